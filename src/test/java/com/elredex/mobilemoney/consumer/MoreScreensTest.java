/*
 * Covers several Me tab screens: favourites from sample data, about us with its links, log out
 * from settings, and the points top-up grid. Log out is checked three ways: while a dashboard's
 * profile refreshes are still in flight, from a plain settings screen, and from settings opened on
 * a dashboard started by the splash. The last case checks the onboarding intent clears the task.
 * The top-up test seeds a cached balance and checks the grid's package cells and which one is
 * marked selected.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.AboutUsActivity;
import com.elredex.mobilemoney.consumer.activity.DashboardActivity;
import com.elredex.mobilemoney.consumer.activity.FavouriteMerchantActivity;
import com.elredex.mobilemoney.consumer.activity.OnboardingActivity;
import com.elredex.mobilemoney.consumer.activity.PointsPurchaseAcitivity;
import com.elredex.mobilemoney.consumer.activity.SettingsActivity;
import com.elredex.mobilemoney.consumer.activity.SplashActivity;
import com.elredex.mobilemoney.consumer.activity.WebViewActivity;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.utils.DummyDataGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Favourite merchants, about us, settings (log out) and points top-up. */
public class MoreScreensTest extends MeTabTestCase {

    @Test
    public void favouritesListTheFirstFourSampleMerchants() {
        // No login is cached here; the rows match the first four merchants of DummyDataGenerator
        // by name.
        FavouriteMerchantActivity favourites = Robolectric.buildActivity(FavouriteMerchantActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.list_view_merchant);
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(DummyDataGenerator.getMerchantList().get(i).getName(), text(row.findViewById(R.id.txt_title)));
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensItsLinks() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version line joins version name and build number.
        assertEquals("Version 1.0 (build 1)", text(about.findViewById(R.id.txt_version_info)));

        about.findViewById(R.id.txt_rate_us).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link opens the store page for the app's package id.
        assertEquals("market://details?id=com.elredex.mobilemoney.consumer", rate.getDataString());

        about.findViewById(R.id.txt_fb).performClick();
        assertEquals("https://www.facebook.com/example", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.txt_insta).performClick();
        assertEquals("https://www.instagram.com/example", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.txt_official_website).performClick();
        // The official site opens in WebViewActivity, which loads the base URL with a trailing
        // slash.
        WebViewActivity web = next(about);
        assertEquals(context().getString(R.string.about_us_official_website_title),
                text(web.findViewById(R.id.txt_toolbar_title)));
        assertEquals("https://" + context().getString(R.string.app_base_url) + "/",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logOutClearsTheCacheAndOpensOnboarding() throws Exception {
        // log out before the dashboard's profile refreshes (onCreate's and the timer's) are answered
        signedIn("slow-network@example.com", null);
        // Counts requests answered so far. The dashboard is only created, so its profile refreshes
        // are still in flight when logout runs. The test then waits until at least two more
        // requests are answered and no OkHttp request thread is left, and idles so late callbacks
        // run; the cache must still be empty afterwards.
        int answeredBefore = server.answered();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).create();
        settings.findViewById(R.id.panel_logout).performClick();
        waitUntil(() -> server.answered() >= answeredBefore + 2 && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("OkHttp https:")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CacheHelper.getLogin(context()));
        // The half-built dashboard is destroyed so it does not outlive this case.
        dashboard.destroy();

        signedIn("settings@example.com", null);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.panel_logout).performClick();
        assertNull(CacheHelper.getLogin(context()));
        assertEquals(OnboardingActivity.class, next(settings).getClass());
        // Logging out opens onboarding and finishes settings.
        assertTrue(settings.isFinishing());

        // begun at the splash with a cached login, the task's root is the dashboard: it is cleared too
        signedIn("splash-settings@example.com", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The splash starts the dashboard only after its profile refresh, so the test polls for
        // the started intent.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        showMeTab(next(splash));
        settings = tapPanel(R.id.panel_settings);
        settings.findViewById(R.id.panel_logout).performClick();
        assertNull(CacheHelper.getLogin(context()));
        Intent onboarding = shadowOf(settings).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only the two task flags are masked, so other flags on the intent do not matter.
        assertEquals(clearTask, onboarding.getFlags() & clearTask);
    }

    @Test
    public void topUpShowsSixPackagesAndTheBalanceAndSelectsATappedOne() throws Exception {
        // The balance as a profile refresh would have cached it after a purchase earned points
        Login login = signedIn("topup@example.com", null);
        // 12.5 is shown below as "12.50", with two decimals.
        login.getUser().getConsumer().setTotalPoints(12.5);
        CacheHelper.setLogin(context(), login);

        PointsPurchaseAcitivity topUp = Robolectric.buildActivity(PointsPurchaseAcitivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your points balance is 12.50. Choose a package to top up.",
                text(topUp.findViewById(R.id.txt_main_desc)));
        GridView grid = (GridView) topUp.findViewById(R.id.points_purchase_options_gridview);
        // Six packages; index 2 is "Package 3" with 500 points for RM500.00.
        assertEquals(6, grid.getAdapter().getCount());
        View third = grid.getAdapter().getView(2, null, grid);
        assertEquals("Package 3", text(third.findViewById(R.id.txt_package_info)));
        assertEquals("500", text(third.findViewById(R.id.txt_total_points)));
        assertEquals("RM500.00", text(third.findViewById(R.id.txt_price_info)));

        // After the tap, rebuilding every cell shows the active background only at index 2;
        // getCreatedFromResId names the drawable resource each background came from.
        third.findViewById(R.id.panel_main).performClick();
        for (int i = 0; i < 6; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(i == 2 ? R.drawable.points_purchase_option_button_active
                            : R.drawable.points_purchase_option_button_inactive,
                    shadowOf(cell.findViewById(R.id.panel_main).getBackground()).getCreatedFromResId());
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
