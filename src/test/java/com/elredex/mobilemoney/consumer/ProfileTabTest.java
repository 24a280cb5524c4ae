/*
 * Checks the dashboard's Me tab in two tests. The first covers the header built from the user and
 * the referrer, the points total loaded at start and again on pull, and the screen each panel
 * opens. The second covers the ID verification labels for pending, submitted and approved. Data is
 * changed on the test server first; pull then finds the SwipeRefreshLayout above the name view,
 * triggers it and waits for it to stop before views are read. assertStatus checks the Me tab
 * labels and the QR tab's not-activated panel together, since one profile load sets both.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.AboutUsActivity;
import com.elredex.mobilemoney.consumer.activity.ChangePasswordActivity;
import com.elredex.mobilemoney.consumer.activity.FavouriteMerchantActivity;
import com.elredex.mobilemoney.consumer.activity.FeedbackActivity;
import com.elredex.mobilemoney.consumer.activity.IDVerificationActivity;
import com.elredex.mobilemoney.consumer.activity.PointsPurchaseAcitivity;
import com.elredex.mobilemoney.consumer.activity.PointsTransactionActivity;
import com.elredex.mobilemoney.consumer.activity.ProfileEditActivity;
import com.elredex.mobilemoney.consumer.activity.ReferralActivity;
import com.elredex.mobilemoney.consumer.activity.ReferralGainActivity;
import com.elredex.mobilemoney.consumer.activity.ReferredFriendsActivity;
import com.elredex.mobilemoney.consumer.activity.SettingsActivity;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.IDVerificationRequest;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import org.junit.Test;

import java.time.Duration;

/** The Me tab's profile, pull to refresh and panels; rule: loadProfileData's three ID status branches. */
public class ProfileTabTest extends MeTabTestCase {

    @Test
    public void meTabShowsProfileRefreshesOnPullAndPanelsOpenTheirScreens() throws Exception {
        // The referrer is created first so that its referral code can be passed to signedIn; that
        // link produces the "Referred by Ben Tan" line.
        String code = server.createConsumer("me-referrer@example.com", "secret1", "Ben", "Tan", "0123456780", null)
                .getReferralCode();
        signedIn("me@example.com", code);
        server.recordPurchase("me@example.com", 1, 125);
        openMeTab();
        // openMeTab leaves the view pager on page 4.
        assertEquals(4, ((ViewPager) dashboard.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(context().getString(R.string.toolbar_title_me), text(R.id.txt_toolbar_title));
        assertEquals("ANN LEE", text(R.id.txt_name));
        assertEquals("Referred by Ben Tan", text(R.id.txt_referred_by));
        // The refresh at start brings the purchase's points; Picasso puts in the default photo,
        // handing it over 200 ms later on the paused clock.
        waitUntil(() -> {
            // Each poll advances the paused main looper by 100 ms so that delayed posts get to
            // run. The lambda is true only once both the points total and the photo drawable are
            // in place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "12.50".equals(text(R.id.txt_total_points_value))
                    && ((ImageView) dashboard.findViewById(R.id.img_profile_photo)).getDrawable() != null;
        });

        // The second purchase raises the total by 10.00, from 12.50 to 22.50, and shows only after
        // the pull.
        server.recordPurchase("me@example.com", 1, 100);
        pull();
        assertEquals("22.50", text(R.id.txt_total_points_value));

        // panels and screens are parallel arrays: the panel at index i must open the screen at
        // index i, so a new panel needs an entry at the same position in both.
        int[] panels = {R.id.panel_points_transaction, R.id.panel_follow, R.id.panel_feedback, R.id.panel_about_us,
                R.id.panel_settings, R.id.panel_share_to_friends, R.id.panel_edit_profile, R.id.panel_change_pasword,
                R.id.panel_referral_agin, R.id.panel_identification, R.id.panel_points_topup, R.id.panel_referred_friends};
        Class<?>[] screens = {PointsTransactionActivity.class, FavouriteMerchantActivity.class, FeedbackActivity.class,
                AboutUsActivity.class, SettingsActivity.class, ReferralActivity.class, ProfileEditActivity.class,
                ChangePasswordActivity.class, ReferralGainActivity.class, IDVerificationActivity.class,
                PointsPurchaseAcitivity.class, ReferredFriendsActivity.class};
        for (int i = 0; i < panels.length; i++) {
            dashboard.findViewById(panels[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // the intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void idStatusPendingSubmittedAndApprovedShowTheirLabels() throws Exception {
        // Passing null as the referral code leaves the account without a referrer.
        signedIn("status@example.com", null);
        openMeTab();
        // No referrer: no referred-by line.
        assertEquals(View.GONE, dashboard.findViewById(R.id.txt_referred_by).getVisibility());
        // In the pending branch the QR tab's not-activated panel is visible; in both later
        // branches it is gone.
        assertStatus(R.string.status_id_verification_pending, R.string.status_id_verification_pending_desc, View.VISIBLE);

        // The ID request is sent straight through the API with the cached auth header, skipping
        // the verification screen. The pull that follows reloads the profile.
        IDVerificationRequest request = new IDVerificationRequest();
        request.setIdNumber("900101-14-5678");
        request.setIdName("Ann Lee");
        request.setIdCitizenship("Malaysian");
        API.getRetrofitObject(context()).create(API.ProfileAPI.class)
                .uploadIDPhotoRequest(request, CacheHelper.getAuthorizationHeader(context())).execute();
        pull();
        assertStatus(R.string.status_id_verification_submitted, R.string.status_id_verification_submitted_desc, View.GONE);

        server.approveId("status@example.com");
        pull();
        // The approved branch keeps the submitted description string and changes only the label.
        assertStatus(R.string.status_id_verification_approved, R.string.status_id_verification_submitted_desc, View.GONE);
    }

    /** The Me tab's status labels, and the QR tab's not-activated panel that the same load sets. */
    private void assertStatus(int label, int description, int qrNotActivated) {
        assertEquals(context().getString(label), text(R.id.btn_id_verification_status));
        assertEquals(context().getString(description), text(R.id.txt_status_id_identification));
        // In all three branches the verification status panel is visible and the account status
        // panel is gone.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.panel_id_verification_status).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.panel_account_status).getVisibility());
        assertEquals(qrNotActivated, dashboard.findViewById(R.id.panel_not_activated).getVisibility());
    }

    private void pull() throws Exception {
        // Starts at the app's name view and climbs parents until it reaches a SwipeRefreshLayout.
        // If none lies above the view, the climb reaches the root and fails.
        View view = app().nameTextView;
        while (!(view instanceof SwipeRefreshLayout)) {
            view = (View) view.getParent();
        }
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) view;
        pullToRefresh(swipe);
        // The refresh indicator turns off when the reload ends, so returning after this means the
        // views hold the new data.
        waitUntil(() -> !swipe.isRefreshing());
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }
}
