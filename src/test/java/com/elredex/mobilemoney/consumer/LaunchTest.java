package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elredex.mobilemoney.consumer.activity.DashboardActivity;
import com.elredex.mobilemoney.consumer.activity.OnboardingActivity;
import com.elredex.mobilemoney.consumer.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Job 1: the splash routes to onboarding without a cached login and to the dashboard with one. */
public class LaunchTest extends AppTestCase {

    @Test
    public void splashOpensOnboardingWithoutLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(OnboardingActivity.class, next(splash).getClass());
    }

    @Test
    public void splashOpensDashboardWithCachedLogin() throws Exception {
        signedIn("launch@example.com", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DashboardActivity dashboard = next(splash);
        assertEquals(DashboardActivity.class, dashboard.getClass());
    }
}
