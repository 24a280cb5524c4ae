/*
 * Drives FeedbackActivity, the submit-request screen, and reads what the server stored. Spinner
 * positions 1, 2 and 3 pick withdrawal, deposit and complaint. choose idles the main looper after
 * selecting, so the screen reacts before fields are filled. The first test walks a withdrawal
 * through its checks and then sends a complaint. The second sends two money requests from a cached
 * balance and checks their generated titles.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.FeedbackActivity;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.Store;

/** Submit a request; the PIN and balance checks and the amount title of money requests. */
public class FeedbackTest extends MeTabTestCase {

    /**
     * Positions in the request-type spinner, which holds five entries.
     */
    private static final int WITHDRAWAL = 1, DEPOSIT = 2, COMPLAINT = 3;

    @Test
    public void sendsRequest() throws Exception {
        openMeTab("request@example.com");
        FeedbackActivity screen = tapPanel(R.id.panel_feedback);
        assertEquals(string(R.string.toolbar_submit_request),
                ((TextView) screen.findViewById(R.id.txt_toolbar_title)).getText().toString());
        assertEquals(5, ((Spinner) screen.findViewById(R.id.spinner_request_type)).getAdapter().getCount());
        // With nothing chosen or filled, the save tap yields false.
        assertFalse(tapAction(screen, R.id.action_save));

        // a withdrawal needs a numeric amount, a 6-character PIN and enough points
        choose(screen, WITHDRAWAL);
        // A withdrawal hides the title field, and its title is later made from the amount.
        assertEquals(View.GONE, screen.findViewById(R.id.edit_text_title).getVisibility());
        fill(screen, R.id.edit_text_pin_number, "12345");
        // The amount is checked first: "." fails as a number while the PIN is still only five
        // characters.
        fill(screen, R.id.edit_text_amount, ".");
        fill(screen, R.id.edit_text_content, "Cash out");
        assertTrue(tapAction(screen, R.id.action_save));
        assertEquals(string(R.string.request_error_amount_format_msg), closeAlert());
        fill(screen, R.id.edit_text_amount, "10");
        tapAction(screen, R.id.action_save);
        // A numeric amount moves on to the PIN, which must have six characters.
        assertEquals(string(R.string.request_error_pin_number_length_msg), closeAlert());
        fill(screen, R.id.edit_text_pin_number, "123456");
        tapAction(screen, R.id.action_save);
        // The new account's balance is 0.0, so a withdrawal of 10 is refused, with that balance
        // formatted into the message.
        assertEquals(String.format(string(R.string.request_error_balance_insufficient_for_withdrawal), 0.0),
                closeAlert());

        // a complaint is titled by the user
        choose(screen, COMPLAINT);
        // Switching to a complaint hides the PIN field and clears the content typed for the
        // withdrawal.
        assertEquals(View.GONE, screen.findViewById(R.id.edit_text_pin_number).getVisibility());
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_text_content)).getText().toString());
        fill(screen, R.id.edit_text_title, "Late refund");
        fill(screen, R.id.edit_text_content, "Still waiting");
        assertTrue(tapAction(screen, R.id.action_save));
        waitUntil(screen::isFinishing);
        // The server keeps the sender's email, and the category as the spinner's label text.
        Store.Feedback sent = lastSent();
        assertEquals("request@example.com", sent.email);
        assertEquals(string(R.string.request_type_complaint), sent.category);
        assertEquals("Late refund", sent.title);
        assertEquals("Still waiting", sent.content);

        backOnMe(screen);
        assertEquals(string(R.string.dialog_content_send_feedback_success), closeAlert());
    }

    /** Money requests are titled by their amount; a withdrawal may take the whole balance, a deposit exceed it. */
    @Test
    public void moneyRequestsTitledByAmount() throws Exception {
        Login login = signedIn("money@example.com", null);
        // Gives the cached login 20 points, the balance the withdrawal below is checked against.
        login.getUser().getConsumer().setTotalPoints(20);
        CacheHelper.setLogin(context(), login);

        // Withdrawing exactly the whole balance of 20 passes, and the title writes the amount with
        // "RM" and two decimals.
        send(WITHDRAWAL, "20");
        assertEquals("Withdrawal Request For a Total of RM20.00", lastSent().title);
        // A deposit of 500, above the balance of 20, is not refused.
        send(DEPOSIT, "500");
        assertEquals("Deposit Request For a Total of RM500.00", lastSent().title);
    }

    private void send(int type, String amount) throws Exception {
        // Each request uses a fresh screen, so no field carries over between sends.
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        choose(screen, type);
        fill(screen, R.id.edit_text_pin_number, "123456");
        fill(screen, R.id.edit_text_amount, amount);
        fill(screen, R.id.edit_text_content, "Please");
        assertTrue(tapAction(screen, R.id.action_save));
        waitUntil(screen::isFinishing);
    }

    private static Store.Feedback lastSent() {
        // The newest request is the last one in the server's list.
        return server.feedback().get(server.feedback().size() - 1);
    }

    private static void choose(Activity screen, int type) {
        ((Spinner) screen.findViewById(R.id.spinner_request_type)).setSelection(type);
        // Idling lets the spinner's posted selection callback run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
