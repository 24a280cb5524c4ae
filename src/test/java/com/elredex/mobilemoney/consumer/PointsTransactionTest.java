/*
 * Checks the points transaction screen from the Me tab and the type icon that TransactionAdapter
 * picks. The screen is opened twice: once for a fresh consumer with no records, and once after the
 * server has recorded a referral gain and an own purchase. It ends with a refresh against a
 * stopped server. A second test builds the adapter directly with three types to check icons
 * without any screen.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.PointsTransactionActivity;
import com.elredex.mobilemoney.consumer.adapter.TransactionAdapter;
import com.elredex.mobilemoney.consumer.model.Transaction;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Points transactions, and the icon of each transaction type. */
public class PointsTransactionTest extends MeTabTestCase {

    @Test
    public void listsTransactions() throws Exception {
        openMeTab("points@example.com");
        // A fresh consumer has no transactions, so the empty panel and its message show.
        final PointsTransactionActivity empty = tapPanel(R.id.panel_points_transaction);
        waitUntil(() -> empty.findViewById(R.id.panel_empty).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.msg_no_transaction_record_found), text(empty.findViewById(R.id.panel_empty), R.id.txt_msg));

        // a friend's purchase gives a referral gain, then an own purchase
        String code = server.findConsumer("points@example.com").getReferralCode();
        // The friend signs up with this consumer's referral code, so the friend's purchase earns
        // this consumer a referral gain.
        server.createConsumer("points.friend@example.com", "secret1", "Bo", "Tan", "0111111111", code);
        server.recordPurchase("points.friend@example.com", 1, 100);
        // A purchase of 50 gives 5.00 points, a tenth of the amount.
        server.recordPurchase("points@example.com", 2, 50);

        // Reopening the panel loads again; the own purchase, recorded last, is row 0 and the
        // referral gain row 1.
        final PointsTransactionActivity screen = tapPanel(R.id.panel_points_transaction);
        final ListView list = (ListView) screen.findViewById(R.id.list_view_points_transaction);
        waitUntil(() -> screen.findViewById(R.id.panel_data).getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        // The expected date uses the same dd-MM-yyyy pattern in UTC as the row.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy");
        dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String today = dayFormat.format(new Date());

        View purchase = list.getAdapter().getView(0, null, list);
        assertEquals("Consumer Purchase", text(purchase, R.id.txt_point_type));
        assertEquals(today, text(purchase, R.id.txt_date));
        assertEquals("5.00", text(purchase, R.id.txt_total_points));
        assertEquals("Note: Purchase of RM50.00 at Night Market Snacks", text(purchase, R.id.txt_note));
        assertEquals(R.mipmap.consumer_purchase, icon(purchase));
        View gain = list.getAdapter().getView(1, null, list);
        assertEquals("5.00", text(gain, R.id.txt_total_points));
        assertEquals(R.mipmap.referral_gain, icon(gain));

        // a refresh that fails keeps the loaded list
        stopServer();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_content);
        // With the server stopped the refresh fails, yet the loaded list stays shown.
        pullToRefresh(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.panel_data).getVisibility());
    }

    /** Wallet top-ups and admin credits show the add icon, admin debits the minus icon, in any case. */
    @Test
    public void iconPerType() {
        List<Transaction> transactions = new ArrayList<>();
        // "wp" is lower case while the admin types are upper case, so the type match ignores case.
        for (String type : new String[]{"wp", "ACI", "ACO"}) {
            Transaction transaction = new Transaction();
            transaction.setType(type);
            transactions.add(transaction);
        }
        // getView is called with a null parent and no convert view, so each call inflates a new
        // row.
        TransactionAdapter adapter = new TransactionAdapter(context(), transactions);
        assertEquals(R.mipmap.points_add, icon(adapter.getView(0, null, null)));
        assertEquals(R.mipmap.points_add, icon(adapter.getView(1, null, null)));
        assertEquals(R.mipmap.points_minus, icon(adapter.getView(2, null, null)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the type icon's drawable was created from.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_points_type)).getDrawable()).getCreatedFromResId();
    }
}
