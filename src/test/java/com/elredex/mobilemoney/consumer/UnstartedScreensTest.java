package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.BaseActivity;
import com.elredex.mobilemoney.consumer.activity.FollowShopActivity;
import com.elredex.mobilemoney.consumer.activity.MerchantDetailsActivity;
import com.elredex.mobilemoney.consumer.activity.PhotoGalleryActivity;
import com.elredex.mobilemoney.consumer.fragment.FormFragment;
import com.elredex.mobilemoney.consumer.fragment.NoticeFragment;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.model.Photo;
import com.elredex.mobilemoney.consumer.utils.DummyDataGenerator;
import com.elredex.mobilemoney.consumer.widget.TransactionReceiptDialog;
import com.google.gson.Gson;
import com.mzelzoghbi.zgallery.ZGalleryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The screens and parts nothing in the app opens still work when started. */
public class UnstartedScreensTest extends AppTestCase {

    @Test
    public void photoGalleryOpensTheGalleryOverTheSelectedPhotos() {
        app().selectedPhotoList = Arrays.asList(new Photo("http://localhost/a.png"), new Photo("http://localhost/b.png"));
        Intent intent = new Intent(context(), PhotoGalleryActivity.class).putExtra("merchant_name", "Green Cup Juice Bar");
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, intent).setup().get();

        Intent shown = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ZGalleryActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("Green Cup Juice Bar", shown.getStringExtra(ZGalleryActivity.EXTRA_TITLE));
        assertEquals(new ArrayList<>(Arrays.asList("http://localhost/a.png", "http://localhost/b.png")),
                shown.getStringArrayListExtra(ZGalleryActivity.EXTRA_IMAGES));
    }

    @Test
    public void followShopShowsItsLayout() {
        FollowShopActivity follow = Robolectric.buildActivity(FollowShopActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) follow.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(context().getString(R.string.follow_shop), text(layout.getChildAt(0)));
    }

    @Test
    public void noticeFragmentListsTheSampleNotices() {
        View root = host(new NoticeFragment()).getView();
        ListView list = (ListView) root.findViewById(R.id.list_view_notice);
        assertEquals(DummyDataGenerator.getNoticeList().size(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(DummyDataGenerator.getNoticeList().get(0).getMessage(), text(row.findViewById(R.id.txt_message)));
    }

    @Test
    public void formFragmentShowsItsMerchantAndOpensTheFirstSampleMerchant() {
        FormFragment form = new FormFragment();
        host(form);
        View root = form.getView();
        assertEquals("Beard Papa", text(root.findViewById(R.id.txt_title)));

        root.findViewById(R.id.txt_more_info).performClick();
        Intent details = shadowOf(form.getActivity()).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), details.getComponent().getClassName());
        Merchant merchant = new Gson().fromJson(details.getStringExtra("merchant"), Merchant.class);
        assertEquals(DummyDataGenerator.getMerchantList().get(0).getName(), merchant.getName());
    }

    @Test
    public void receiptDialogClosesOnlyThroughOk() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TransactionReceiptDialog dialog = new TransactionReceiptDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Adds the fragment to a plain screen of the app, as a hosting activity would. */
    private static Fragment host(Fragment fragment) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
