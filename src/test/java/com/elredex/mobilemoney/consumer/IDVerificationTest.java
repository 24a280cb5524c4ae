/*
 * Checks the ID verification form in both ways it opens: from the Me tab panel of a fresh sign-in,
 * and built directly from a cached login whose consumer record was edited in place. In the first
 * test, the form is filled and saved with the toolbar action, and the result is handed back to the
 * dashboard. The test then checks the server's stored status and the dashboard's alert and status
 * text before reopening the form. Both tests end in assertLocked, which checks the shown values
 * and that all three fields are disabled.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.IDVerificationActivity;
import com.elredex.mobilemoney.consumer.model.Consumer;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ID verification, and the locked form of a submitted or approved record. */
public class IDVerificationTest extends MeTabTestCase {

    /**
     * The steps depend on each other: save must succeed and finish the form before backOnMe, which
     * asserts the form is finishing, and the reopened form reads the record the save stored.
     */
    @Test
    public void submitsIdAndLocksForm() throws Exception {
        openMeTab("id@example.com");
        IDVerificationActivity form = tapPanel(R.id.panel_identification);
        // A consumer who has submitted nothing yet gets the pending remark.
        assertEquals(string(R.string.id_submission_pending_remark), text(form, R.id.txt_id_submission_remark));

        // no country chosen yet: save stays disabled
        ((EditText) form.findViewById(R.id.edit_text_id_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.edit_text_ic_number)).setText(" 900101-14-5678 ");
        // tapAction gives false when the save action is hidden or refuses the tap, so a name and
        // number without a country are not enough.
        assertFalse(tapAction(form, R.id.action_save));
        ((Spinner) form.findViewById(R.id.spinner_citizenship)).setSelection(2);
        // The same spinner position 2 is expected back from the locked form further down.
        assertTrue(tapAction(form, R.id.action_save));
        // Saving ends the activity once the submission is done; waitUntil polls instead of
        // checking at once.
        waitUntil(form::isFinishing);
        // "S" is the status the server records for a submitted but not yet approved ID.
        assertEquals("S", server.findConsumer("id@example.com").getIdVerificationStatus());

        backOnMe(form);
        // closeAlert returns the text of the alert the dashboard raised on receiving the result.
        assertEquals(string(R.string.dialog_content_id_verification_submitted), closeAlert());
        assertEquals(string(R.string.status_id_verification_submitted),
                text(dashboard, R.id.btn_id_verification_status));

        // the submitted record comes back locked, Malaysia still chosen, and cannot be sent again
        form = tapPanel(R.id.panel_identification);
        // The number was typed as " 900101-14-5678 " with spaces, yet comes back as
        // "900101-14-5678", so the stored number is the trimmed one.
        assertLocked(form, "900101-14-5678", 2);
        assertEquals(string(R.string.id_submission_submitted_remark), text(form, R.id.txt_id_submission_remark));
        assertFalse(tapAction(form, R.id.action_save));
    }

    /** Without a cached login the form opens with no save action; an approved record comes locked. */
    @Test
    public void approvedRecordShowsLockedForm() throws Exception {
        // Built before any sign-in in this test, so the form finds no cached login.
        IDVerificationActivity noLogin = Robolectric.buildActivity(IDVerificationActivity.class).setup().get();
        assertFalse(tapAction(noLogin, R.id.action_save));

        // The login that signedIn returns is edited and written back with CacheHelper.setLogin, so
        // the form shows these values instead of asking the server.
        Login login = signedIn("approved@example.com", null);
        Consumer consumer = login.getUser().getConsumer();
        consumer.setIdVerificationStatus("A");
        consumer.setIdNumber("S1234567D");
        consumer.setIdName("Ann Lee");
        consumer.setIdCitizenship("SGP");
        CacheHelper.setLogin(context(), login);

        IDVerificationActivity form = Robolectric.buildActivity(IDVerificationActivity.class).setup().get();
        // Country "SGP" sits at spinner position 3.
        assertLocked(form, "S1234567D", 3);
        assertEquals(string(R.string.id_submission_approved_remark), text(form, R.id.txt_id_submission_remark));
    }

    /**
     * The name is always "Ann Lee" because both tests use it; the single assertFalse over the OR
     * fails if any one of the three fields is still enabled.
     */
    private static void assertLocked(Activity form, String idNumber, int countryPosition) {
        EditText number = (EditText) form.findViewById(R.id.edit_text_ic_number);
        EditText name = (EditText) form.findViewById(R.id.edit_text_id_name);
        Spinner country = (Spinner) form.findViewById(R.id.spinner_citizenship);
        assertEquals(idNumber, number.getText().toString());
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals(countryPosition, country.getSelectedItemPosition());
        assertFalse(number.isEnabled() || name.isEnabled() || country.isEnabled());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
