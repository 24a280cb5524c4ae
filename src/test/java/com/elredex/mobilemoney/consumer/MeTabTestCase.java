package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.elredex.mobilemoney.consumer.activity.DashboardActivity;

import org.robolectric.Robolectric;

/**
 * Base of the tests of the screens the Me tab opens: the dashboard shown on its Me tab, toolbar
 * actions tapped as a user taps them.
 */
public abstract class MeTabTestCase extends AppTestCase {

    protected DashboardActivity dashboard;

    /** Signs in as a new consumer and shows the Me tab. */
    protected void openMeTab(String email) throws Exception {
        signedIn(email, null);
        openMeTab();
    }

    /** Opens the dashboard of the cached login and taps the Me tab. */
    protected void openMeTab() {
        showMeTab(Robolectric.buildActivity(DashboardActivity.class).setup().get());
    }

    /** Taps the Me tab of a dashboard already shown. */
    protected void showMeTab(DashboardActivity shown) {
        dashboard = shown;
        ((AHBottomNavigation) dashboard.findViewById(R.id.bottom_navigation)).getViewAtPosition(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a Me tab panel and returns the screen it opens. */
    protected <T extends Activity> T tapPanel(int panelId) {
        dashboard.findViewById(panelId).performClick();
        return next(dashboard);
    }

    /** Hands the finished screen's result back to the Me tab, as closing it does. */
    protected void backOnMe(Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(dashboard).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a toolbar action; a hidden or disabled action does nothing and gives false. */
    protected static boolean tapAction(Activity activity, int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        return menu.findItem(itemId).isVisible() && menu.performIdentifierAction(itemId, 0);
    }

    protected static String string(int id) {
        return context().getString(id);
    }
}
