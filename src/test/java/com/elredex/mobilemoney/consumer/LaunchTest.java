/*
 * Starts the splash with and without a cached login and checks which screen it launches next. The
 * paused main looper is advanced by 500 ms so the splash's delayed routing can run. With a login,
 * the test also waits for the cached profile to pick up points the server recorded before launch.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elredex.mobilemoney.consumer.activity.DashboardActivity;
import com.elredex.mobilemoney.consumer.activity.OnboardingActivity;
import com.elredex.mobilemoney.consumer.activity.SplashActivity;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The splash routes to onboarding without a cached login, and with one refreshes the profile and opens the dashboard. */
public class LaunchTest extends AppTestCase {

    @Test
    public void splashOpensOnboardingWithoutLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor runs the main-thread tasks due within the next 500 ms of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(OnboardingActivity.class, next(splash).getClass());
    }

    @Test
    public void splashRefreshesProfileAndOpensDashboardWithCachedLogin() throws Exception {
        signedIn("launch@example.com", null);
        // A purchase of 100 gives the 10 points checked below, so points are a tenth of the
        // amount.
        server.recordPurchase("launch@example.com", 1, 100);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The splash refreshes the cached profile: the purchase's 10 points arrive.
        waitUntil(() -> CacheHelper.getLogin(splash).getUser().getConsumer().getTotalPoints() == 10);
        // The dashboard is read only after the refresh shows, since the cached login must hold the
        // new total first.
        DashboardActivity dashboard = next(splash);
        assertEquals(DashboardActivity.class, dashboard.getClass());
    }
}
