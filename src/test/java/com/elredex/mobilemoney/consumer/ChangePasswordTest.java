/*
 * Drives the change-password screen through its local checks, a refused current password, and a
 * success the server records, then reads the Me tab's confirmation. The fill helper writes the
 * three fields in their on-screen order.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.elredex.mobilemoney.consumer.activity.ChangePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Change password, and the order of its checks. */
public class ChangePasswordTest extends MeTabTestCase {

    @Test
    public void changesPassword() throws Exception {
        openMeTab("password@example.com");
        ChangePasswordActivity screen = tapPanel(R.id.panel_change_pasword);
        // With every field empty, the save tap yields false.
        assertFalse(tapAction(screen, R.id.action_save));

        // Five characters fail the length rule, so the minimum is six.
        fill(screen, "secret1", "abc12", "abc12");
        assertTrue(tapAction(screen, R.id.action_save));
        assertEquals(string(R.string.new_password_at_least_6_chars), closeAlert());

        // Input that passes the local checks reaches the check of the current password, and the
        // refusal leaves the screen open.
        fill(screen, "wrong11", "secret22", "secret22");
        tapAction(screen, R.id.action_save);
        assertEquals("The current password is incorrect.", closeAlert());
        assertFalse(screen.isFinishing());

        fill(screen, "secret1", "secret22", "secret22");
        tapAction(screen, R.id.action_save);
        // On success the screen finishes with RESULT_OK, and the server's stored password is the
        // new one.
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(server.findConsumer("password@example.com").checkPassword("secret22"));

        // The success message shows on the Me tab after returning there, not on this screen.
        backOnMe(screen);
        assertEquals(string(R.string.dialog_content_change_pwd_success), closeAlert());
    }

    /** Short passwords that differ are reported as a mismatch, not as too short. */
    @Test
    public void mismatchIsCheckedBeforeLength() throws Exception {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // "abc" and "abd" are both too short and also differ. The mismatch message wins, which
        // fixes the order of the checks.
        fill(screen, "secret1", "abc", "abd");
        assertTrue(tapAction(screen, R.id.action_save));
        assertEquals(string(R.string.password_confirmation_not_same), closeAlert());
    }

    private static void fill(Activity screen, String current, String password, String confirmation) {
        ((EditText) screen.findViewById(R.id.edit_text_current_password)).setText(current);
        ((EditText) screen.findViewById(R.id.edit_text_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_text_confirm_new_password)).setText(confirmation);
    }
}
