/*
 * Drives the merchant screens against the test server. These are the Home tab list held by the
 * dashboard's MerchantFragment, MerchantDetailsActivity built from a merchant serialized with Gson
 * under the "merchant" extra, and the review list. Started screens are mostly checked through the
 * next started intent rather than run; next() builds the started activity where one is needed. The
 * helpers work together: details() builds the screen from JSON, and merchantWithGallery() supplies
 * JSON with only a name and a gallery string. url() makes image links from app_base_url, and
 * shown() moves the paused clock forward so image loads can land.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.DashboardActivity;
import com.elredex.mobilemoney.consumer.activity.MerchantDetailsActivity;
import com.elredex.mobilemoney.consumer.activity.MerchantReviewListActivity;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.fragment.MerchantFragment;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.google.gson.Gson;
import com.mzelzoghbi.zgallery.ZGalleryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** The Home tab's merchant list, a merchant's details, its reviews; rule: the gallery string and "N +". */
public class MerchantTest extends AppTestCase {

    @Test
    public void homeListShowsErrorThenMerchantsRefreshesAndOpensDetails() throws Exception {
        // The cached token is swapped for "expired" and written back, so the listing request is
        // refused and the Home tab shows the server's message in its empty panel.
        Login login = signedIn("list@example.com", null);
        login.setToken("expired");
        CacheHelper.setLogin(context(), login);
        final View stale = homeTab(Robolectric.buildActivity(DashboardActivity.class).setup().get());
        waitUntil(() -> stale.findViewById(R.id.panel_empty).getVisibility() == View.VISIBLE);
        assertEquals("Invalid token.", text(stale, R.id.txt_msg).trim());

        // A second sign-in caches a valid login, so the new dashboard loads the list.
        signedIn("list2@example.com", null);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        final View home = homeTab(dashboard);
        waitUntil(() -> home.findViewById(R.id.panel_data).getVisibility() == View.VISIBLE);
        final ListView list = (ListView) home.findViewById(R.id.list_view_merchant);
        // The server's listing holds five merchants, one row each.
        assertEquals(5, list.getAdapter().getCount());

        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh_content);
        // A refresh puts in a new adapter, so waiting for a different adapter shows the list was
        // actually rebuilt and not only that the spinner stopped.
        final Object before = list.getAdapter();
        pullToRefresh(swipe);
        waitUntil(() -> !swipe.isRefreshing() && list.getAdapter() != before);
        assertEquals(5, list.getAdapter().getCount());

        // getView builds the row for position 1 without scrolling; its click starts the details
        // screen with the merchant as JSON, decoded here to compare the name.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Night Market Snacks", text(row, R.id.txt_title));
        assertEquals("Hillside Sample Mall", text(row, R.id.txt_address));
        row.findViewById(R.id.panel_merchant_item).performClick();
        Intent details = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Night Market Snacks", new Gson().fromJson(details.getStringExtra("merchant"), Merchant.class).getName());

        // With the server gone, a failed refresh keeps the list, also when it fails after the screen has closed.
        stopServer();
        // The first failed refresh runs with the screen alive: the loaded list stays shown.
        pullToRefresh(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.panel_data).getVisibility());
        // The second refresh is started and the dashboard destroyed before it can fail; the test
        // requires only that the spinner stops afterwards.
        pullToRefresh(swipe);
        controller.destroy();
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void detailsShowMerchantAndOpenGalleryDialerMapsAndReviews() throws Exception {
        signedIn("details@example.com", null);
        // The listing is fetched directly with the app's own Retrofit setup and authorization
        // header, and its first merchant feeds the details screen; an empty listing would throw
        // here.
        Merchant merchant = API.getRetrofitObject(context()).create(API.MerchantAPI.class)
                .getListing(CacheHelper.getAuthorizationHeader(context())).execute().body()[0];
        final MerchantDetailsActivity details = details(new Gson().toJson(merchant));

        assertEquals("Green Cup Juice Bar", ((CollapsingToolbarLayout) details.findViewById(R.id.flexible_example_collapsing)).getTitle());
        assertEquals("Avenue Sample Mall", text(details, R.id.txt_mall));
        assertEquals(merchant.getDesc(), text(details, R.id.txt_desc));
        assertEquals(merchant.getLocation(), text(details, R.id.txt_location));
        // Operating hours are shown as one formatted line from the merchant's data.
        assertEquals("Mon - Sun: 10:00 AM - 10:00 PM", text(details, R.id.txt_operating_hours));
        // Logo and cover come from the server.
        waitUntil(() -> shown(details, R.id.flexible_example_fab) && shown(details, R.id.backdrop_img));

        details.findViewById(R.id.photo_1).performClick();
        Intent gallery = shadowOf(details).getNextStartedActivity();
        assertEquals(ZGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Green Cup Juice Bar", gallery.getStringExtra(ZGalleryActivity.EXTRA_TITLE));
        // The gallery gets the merchant name as its title and all four image URLs of this
        // merchant.
        assertEquals(4, gallery.getStringArrayListExtra(ZGalleryActivity.EXTRA_IMAGES).size());

        // The dialer needs no phone permission, and none is granted here.
        details.findViewById(R.id.panel_call_outlet).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The outlet number is passed as a tel: URI.
        assertEquals("tel:+60312345601", dial.getDataString());

        details.findViewById(R.id.panel_get_direction).performClick();
        Intent maps = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The map link puts latitude and longitude after "loc:" and the mall name in brackets.
        assertEquals("http://maps.google.com/maps?q=loc:3.1589,101.7128 (Avenue Sample Mall)", maps.getDataString());

        details.findViewById(R.id.txt_reviews_view_all).performClick();
        assertEquals(MerchantReviewListActivity.class, next(details).getClass());

        // An outlet with no number and no map position, opened through start(): dialogs instead.
        MerchantDetailsActivity.start(details, new Gson().fromJson("{\"name\":\"Pop-up Stall\"}", Merchant.class));
        // start() puts the merchant into the intent it launches; building the activity from that
        // intent shows the extra is what the screen reads. The JSON has only a name, so number,
        // coordinates and gallery are absent.
        MerchantDetailsActivity popUp = Robolectric.buildActivity(MerchantDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Pop-up Stall", ((CollapsingToolbarLayout) popUp.findViewById(R.id.flexible_example_collapsing)).getTitle());
        popUp.findViewById(R.id.panel_call_outlet).performClick();
        assertEquals(context().getString(R.string.contact_num_not_found_content), closeAlert());
        popUp.findViewById(R.id.panel_get_direction).performClick();
        assertEquals(context().getString(R.string.coordinates_not_found_content), closeAlert());
        // Neither tap started anything, since each showed a dialog instead.
        assertNull(shadowOf(popUp).getNextStartedActivity());
        // With no gallery string, the photos card is hidden entirely.
        assertEquals(View.GONE, popUp.findViewById(R.id.card_photos).getVisibility());
    }

    @Test
    public void reviewListShowsTheSampleReviews() {
        // Built with no extras or login: the reviews are the app's sample content, seven of them.
        MerchantReviewListActivity reviews = Robolectric.buildActivity(MerchantReviewListActivity.class).setup().get();
        assertEquals(context().getString(R.string.title_reviews), text(reviews, R.id.txt_toolbar_title));
        ListView list = (ListView) reviews.findViewById(R.id.list_view_merchant_review_list);
        assertEquals(7, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice Harper", text(row, R.id.txt_name));
        // A delta of 0 means the rating must be exactly 4.
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.rating_bar)).getRating(), 0f);
        assertEquals(context().getString(R.string.dummy_super_long_content), text(row, R.id.txt_message));
    }

    @Test
    public void galleryStringGivesThumbnailsAndRemainingCount() {
        // Items are "name[-]url"; one without the separator is skipped, so five photos remain.
        MerchantDetailsActivity five = details(merchantWithGallery(
                "A[-]" + url(1) + "|broken|B[-]" + url(2) + "|C[-]" + url(3) + "|D[-]" + url(4) + "|E[-]" + url(5)));
        assertEquals(View.VISIBLE, five.findViewById(R.id.photo_3).getVisibility());
        assertEquals("2 +", text(five, R.id.txt_total_remaining_photo));
        five.findViewById(R.id.photo_3_overlay).performClick();
        assertEquals(Arrays.asList(url(1), url(2), url(3), url(4), url(5)),
                shadowOf(five).getNextStartedActivity().getStringArrayListExtra(ZGalleryActivity.EXTRA_IMAGES));

        // Exactly three: no count, the third thumbnail itself opens the gallery.
        MerchantDetailsActivity three = details(merchantWithGallery(
                "A[-]" + url(1) + "|B[-]" + url(2) + "|C[-]" + url(3)));
        // With three photos, none remain beyond the thumbnails, so overlay and count stay hidden.
        assertEquals(View.GONE, three.findViewById(R.id.photo_3_overlay).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.txt_total_remaining_photo).getVisibility());
        three.findViewById(R.id.photo_3).performClick();
        assertEquals(3, shadowOf(three).getNextStartedActivity().getStringArrayListExtra(ZGalleryActivity.EXTRA_IMAGES).size());

        // One photo: one thumbnail; the card shows.
        MerchantDetailsActivity one = details(merchantWithGallery("A[-]" + url(1)));
        assertEquals(View.VISIBLE, one.findViewById(R.id.card_photos).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.photo_1).getVisibility());
        // INVISIBLE, not GONE: the empty slot keeps its space in the row.
        assertEquals(View.INVISIBLE, one.findViewById(R.id.photo_2).getVisibility());
    }

    /**
     * Finds the Home tab by scanning the dashboard's fragments for a MerchantFragment; fails the
     * test if none is attached.
     */
    private static View homeTab(DashboardActivity dashboard) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MerchantFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Home tab");
    }

    /** Whether Picasso has put a picture in; it hands its results over in batches 200 ms apart on the paused clock. */
    private static boolean shown(Activity activity, int imageViewId) {
        // Each call moves the clock 100 ms, so the waitUntil loop keeps advancing time until both
        // images are set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ImageView) activity.findViewById(imageViewId)).getDrawable() != null;
    }

    /**
     * setup() takes the activity through create, start and resume, so the views are filled when
     * this returns.
     */
    private static MerchantDetailsActivity details(String merchantJson) {
        Intent intent = new Intent(context(), MerchantDetailsActivity.class).putExtra("merchant", merchantJson);
        return Robolectric.buildActivity(MerchantDetailsActivity.class, intent).setup().get();
    }

    /**
     * Only name and gallery are set; Gson leaves the null fields out of the JSON by default.
     */
    private static String merchantWithGallery(String galleryPhotos) {
        Merchant merchant = new Merchant();
        merchant.setName("Gallery Cafe");
        merchant.setGalleryPhotos(galleryPhotos);
        return new Gson().toJson(merchant);
    }

    private static String url(int n) {
        return "https://" + context().getString(R.string.app_base_url) + "/cloudinary/files/sample" + n + ".png";
    }

    /**
     * Reads a TextView inside a row or fragment view; the overload below reads one from an
     * activity.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
