/*
 * Checks the referred-friends screen for a consumer with no referees first, expecting the empty
 * message. After a direct referee and that referee's own referee are created, a pull must list
 * only the direct one. The screen loads asynchronously, so the test waits on panel visibility
 * before reading views.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.ReferredFriendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The empty message, then after a pull the first-level referees only. */
public class ReferredFriendsTest extends AppTestCase {

    @Test
    public void emptyMessageThenFirstLevelRefereesAfterPull() throws Exception {
        signedIn("friends-top@example.com", null);
        final ReferredFriendsActivity friends = Robolectric.buildActivity(ReferredFriendsActivity.class).setup().get();
        // A load that returns no referees shows panel_empty with the empty message.
        waitUntil(() -> friends.findViewById(R.id.panel_empty).getVisibility() == View.VISIBLE);
        assertEquals(context().getString(R.string.msg_empty_referred_friends), text(friends.findViewById(R.id.txt_msg)));

        server.createConsumer("friends-a@example.com", "secret1", "Amy", "Ong", "0123456781",
                server.findConsumer("friends-top@example.com").getReferralCode());
        // A referee of the referee is second level and not listed
        server.createConsumer("friends-b@example.com", "secret1", "Bob", "Tan", "0123456782",
                server.findConsumer("friends-a@example.com").getReferralCode());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) friends.findViewById(R.id.swipe_refresh_content);
        // The new referees appear only after a pull; the screen does not watch the server.
        pullToRefresh(swipe);
        waitUntil(() -> friends.findViewById(R.id.panel_data).getVisibility() == View.VISIBLE);
        // By the time panel_data shows, the refresh indicator has already been turned off.
        assertFalse(swipe.isRefreshing());
        ListView list = (ListView) friends.findViewById(R.id.list_view_referred_friends);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Amy Ong", text(row.findViewById(R.id.txt_friend_name)));
        assertEquals("friends-a@example.com", text(row.findViewById(R.id.txt_email)));
        // The joined date is checked by pattern only, such as 2024-01-02, since it is the
        // account's creation date.
        assertTrue(text(row.findViewById(R.id.txt_date_joined)).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
