/*
 * Exercises DashboardActivity: the profile refresh at start, the mapping from tab to page and
 * title, the leave confirmation on Back, the end of its timer thread on destroy, and the static
 * sortLocations. The first test signs in, changes the account on the server, then waits on the
 * cached login to see the refresh arrive. The second test sorts hand-built locations around two
 * points.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.elredex.mobilemoney.consumer.activity.DashboardActivity;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The four tabs switch pages and titles, the profile is refreshed, Back asks to leave; rule sortLocations. */
public class DashboardTest extends AppTestCase {

    @Test
    public void tabsSwitchPagesAndTitlesProfileIsRefreshedAndBackAsksToLeave() throws Exception {
        signedIn("dashboard@example.com", null);
        // The approval comes after signedIn cached the login, so the cached status can become "A"
        // only through the dashboard's own refresh.
        server.approveId("dashboard@example.com");
        // Snapshot of the threads alive before the dashboard starts, so that only threads it
        // creates are checked after destroy.
        final Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        final DashboardActivity dashboard = controller.get();
        // The refresh at start brings the status the server now holds into the cached login.
        waitUntil(() -> "A".equals(CacheHelper.getLogin(dashboard).getUser().getConsumer().getIdVerificationStatus()));

        AHBottomNavigation tabs = (AHBottomNavigation) dashboard.findViewById(R.id.bottom_navigation);
        ViewPager pager = (ViewPager) dashboard.findViewById(R.id.view_pager);
        TextView title = (TextView) dashboard.findViewById(R.id.txt_toolbar_title);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(context().getString(R.string.toolbar_title_home), title.getText().toString());
        // Tab positions and pager pages differ: tabs 1, 2, 3 and 0 open pages 1, 3, 4 and 0, so
        // these taps never land on page 2. Each step also checks the toolbar title.
        int[] pages = {1, 3, 4, 0};
        int[] titles = {R.string.toolbar_title_deals, R.string.toolbar_title_qr_code, R.string.toolbar_title_me,
                R.string.toolbar_title_home};
        int[] tabOrder = {1, 2, 3, 0};
        for (int i = 0; i < tabOrder.length; i++) {
            tabs.getViewAtPosition(tabOrder[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(context().getString(titles[i]), title.getText().toString());
        }

        dashboard.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.msg_exit_app_confirmation),
                shadowOf(leave).getMessage().toString());
        // Confirming leaves by starting the home screen, and the dashboard itself is not finished.
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(dashboard.isFinishing());

        // Destroyed, the dashboard stops its refresh timer's thread.
        controller.destroy();
        // A java.util.Timer thread is named "Timer-" plus a number by default. No new thread with
        // that prefix means the dashboard's timer thread has ended.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> !threadsBefore.contains(thread) && thread.getName().startsWith("Timer-")));
    }

    @Test
    public void sortLocationsOrdersTheGivenListNearestFirst() {
        // Only latitude differs, so the order follows latitude distance. From 3.14 the points lie
        // 0.16 (far), 0.01 (near) and 0.06 (middle) away.
        Location far = location("far", 3.30, 101.70);
        Location near = location("near", 3.15, 101.70);
        Location middle = location("middle", 3.20, 101.70);
        List<Location> locations = Arrays.asList(far, near, middle);

        List<Location> sorted = DashboardActivity.sortLocations(locations, 3.14, 101.70);

        // The list is sorted in place and returned, not copied. From 3.40 the distances become
        // 0.10, 0.20 and 0.25, giving the reverse order.
        assertSame(locations, sorted);
        assertEquals(Arrays.asList(near, middle, far), sorted);
        // From the other side the order turns round.
        assertEquals(Arrays.asList(far, middle, near), DashboardActivity.sortLocations(locations, 3.40, 101.70));
    }

    /**
     * Builds a Location holding only a provider name and coordinates.
     */
    private static Location location(String name, double latitude, double longitude) {
        Location location = new Location(name);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
