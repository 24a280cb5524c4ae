/*
 * Opens the dashboard on the QR tab and decodes the shown QR bitmap with ZXing to check its
 * payload and caption. It also checks that the not-activated cover stays until the ID is approved.
 * decode reads the ImageView's bitmap into ARGB pixels, turns them into luminance and a binary
 * bitmap, and reads the QR text from that. The approval shows only after a pull on the QR
 * fragment's own swipe layout.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.elredex.mobilemoney.consumer.activity.DashboardActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The QR code of "<user id>|<first> <last>"; the not-activated panel until the ID is approved, seen after a pull. */
public class QRCodeTest extends AppTestCase {

    @Test
    public void qrTabShowsCodeAndHidesNotActivatedPanelOnceApproved() throws Exception {
        signedIn("qr@example.com", null);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((AHBottomNavigation) dashboard.findViewById(R.id.bottom_navigation)).getViewAtPosition(2).performClick();
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(context().getString(R.string.toolbar_title_qr_code),
                ((TextView) dashboard.findViewById(R.id.txt_toolbar_title)).getText().toString());

        final View qr = app().qrCodeFragment.getView();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        // The payload is the consumer id, a '|', then first and last name joined by a space; for
        // example, id 7 gives "7|Ann Lee".
        assertEquals(server.findConsumer("qr@example.com").getId() + "|Ann Lee", decode(code));
        assertEquals(context().getString(R.string.qr_code_desc, "Ann Lee"),
                ((TextView) qr.findViewById(R.id.txt_qr_code_desc)).getText().toString());
        // The ID is still pending: the code is covered.
        assertEquals(View.VISIBLE, qr.findViewById(R.id.panel_not_activated).getVisibility());

        server.approveId("qr@example.com");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) qr.findViewById(R.id.swipe_refresh_content);
        // Approval on the server does not reach the screen by itself; the pull reloads it, and the
        // wait ends when the refresh indicator stops.
        pullToRefresh(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(View.GONE, qr.findViewById(R.id.panel_not_activated).getVisibility());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // The array holds one int per pixel. getPixels with stride equal to the width fills it row
        // by row, which is the layout RGBLuminanceSource expects. If no code is found,
        // QRCodeReader throws and the test fails.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
