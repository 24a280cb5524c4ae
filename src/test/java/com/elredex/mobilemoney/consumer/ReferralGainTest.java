/*
 * Builds a three-person referral chain on the test server and checks the referral gain screen. The
 * first test checks the five level sums, that a zero level opens nothing, and the rows behind a
 * non-zero level. The second test decodes rows with Gson the way the app does and passes them to
 * the private getInfoModel through reflection. It checks that conversion stops at the first row
 * with the wrong shape and that null gives an empty list.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.ReferralGainActivity;
import com.elredex.mobilemoney.consumer.activity.ReferralGainLevelInfoActivity;
import com.elredex.mobilemoney.consumer.model.ReferralLevel;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.List;

/** The five level sums and the rows behind a level; rule: the row conversion stops at a bad row. */
public class ReferralGainTest extends AppTestCase {

    @Test
    public void levelSumsShowAndALevelAboveZeroOpensItsRows() throws Exception {
        signedIn("gain-top@example.com", null);
        // Top referred gain-a, and gain-a referred gain-b, so gain-a is top's level 1 and gain-b
        // is level 2.
        server.createConsumer("gain-a@example.com", "secret1", "Amy", "Ong", "0123456781",
                server.findConsumer("gain-top@example.com").getReferralCode());
        server.createConsumer("gain-b@example.com", "secret1", "Bob", "Tan", "0123456782",
                server.findConsumer("gain-a@example.com").getReferralCode());
        server.recordPurchase("gain-a@example.com", 1, 100);  // top's level 1: 5% of 100
        server.recordPurchase("gain-b@example.com", 2, 200);  // top's level 2: 4% of 200

        final ReferralGainActivity gain = Robolectric.buildActivity(ReferralGainActivity.class).setup().get();
        // The screen loads asynchronously and shows panel_data only once the load is done.
        waitUntil(() -> gain.findViewById(R.id.panel_data).getVisibility() == View.VISIBLE);
        assertEquals("Ann Lee", text(gain.findViewById(R.id.txt_own)));
        int[] levelIds = {R.id.txt_level_1, R.id.txt_level_2, R.id.txt_level_3, R.id.txt_level_4, R.id.txt_level_5};
        // Level 1 is 5.00 (5% of 100) and level 2 is 8.00 (4% of 200); levels 3 to 5 have no
        // buyers, so they are 0.00.
        String[] sums = {"5.00", "8.00", "0.00", "0.00", "0.00"};
        for (int i = 0; i < 5; i++) {
            assertEquals("Level " + (i + 1) + ": " + sums[i] + " points", text(gain.findViewById(levelIds[i])));
        }

        // A level at 0 shows no tap hint and opens nothing
        assertEquals(View.GONE, gain.findViewById(R.id.txt_level3_tap_view).getVisibility());
        // A zero level starts no activity, so getNextStartedActivity returns null.
        gain.findViewById(R.id.panel_level3).performClick();
        assertNull(shadowOf(gain).getNextStartedActivity());

        assertEquals(View.VISIBLE, gain.findViewById(R.id.txt_level2_tap_view).getVisibility());
        gain.findViewById(R.id.panel_level2).performClick();
        // next returns the activity the click started, typed as the level info screen.
        ReferralGainLevelInfoActivity info = next(gain);
        ListView list = (ListView) info.findViewById(R.id.list_view_referral_gain_level_info);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob Tan", text(row.findViewById(R.id.txt_buyer)));
        assertEquals("Night Market Snacks", text(row.findViewById(R.id.txt_merchant)));
        // The single row is Bob's purchase, and its amount carries the RM prefix and two decimals.
        assertEquals("RM8.00", text(row.findViewById(R.id.txt_amount)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowConversionKeepsOnlyTheRowsBeforeABadRow() throws Exception {
        // The rows as the app decodes them from the server's answer; the second has five fields
        ReferralLevel level = new Gson().fromJson("{\"level1_sum_items\": ["
                + "[\"2024-01-02 10:00\", 5.0, \"Amy\", \"Ong\", \"Green Cup Juice Bar\", \"RM\"],"
                + "[\"2024-01-03 10:00\", 4.0, \"Bob\", \"Tan\", \"Green Cup Juice Bar\"],"
                + "[\"2024-01-04 10:00\", 3.0, \"Cat\", \"Lim\", \"Green Cup Juice Bar\", \"RM\"]]}",
                ReferralLevel.class);
        // The activity is only constructed and not taken through its lifecycle, since the test
        // only invokes the method.
        ReferralGainActivity gain = Robolectric.buildActivity(ReferralGainActivity.class).get();
        // The method is looked up by its name and an Object[] parameter, so renaming it or
        // changing its parameter breaks this test.
        Method getInfoModel = ReferralGainActivity.class.getDeclaredMethod("getInfoModel", Object[].class);
        getInfoModel.setAccessible(true);

        // The array is cast to Object so that invoke receives it as the one argument instead of
        // spreading it as the varargs array.
        List<Object> rows = (List<Object>) getInfoModel.invoke(gain, (Object) level.getLevel1Items());
        // Only the first row comes back. The five-field second row ends the conversion, so the
        // valid third row after it is dropped as well.
        assertEquals(1, rows.size());
        // A null input yields an empty list rather than null.
        assertEquals(0, ((List<Object>) getInfoModel.invoke(gain, (Object) null)).size());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
