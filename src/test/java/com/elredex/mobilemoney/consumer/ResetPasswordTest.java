/*
 * Opens the reset screen from sign-in's forgot password link and sends three requests. A malformed
 * email gets the local format dialog. An unknown email gets the server's message, shown as is with
 * a trailing newline. A known email succeeds, clears the field and leaves the test server holding
 * a newly mailed password.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elredex.mobilemoney.consumer.activity.ResetPasswordActivity;
import com.elredex.mobilemoney.consumer.activity.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** From sign in, a reset request for a known email succeeds; a bad format and an unknown email show dialogs. */
public class ResetPasswordTest extends AppTestCase {

    @Test
    public void resetPasswordFromSignIn() throws Exception {
        server.createConsumer("reset@example.com", "secret1", "Ann", "Lee", "0123", null);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.txt_forgot_password).performClick();
        ResetPasswordActivity reset = next(signIn);
        EditText email = reset.findViewById(R.id.edit_text_email);

        email.setText("reset.example.com");
        reset.findViewById(R.id.btn_reset_password).performClick();
        assertEquals(reset.getString(R.string.email_format_invalid), closeAlert());

        email.setText("nobody@example.com");
        reset.findViewById(R.id.btn_reset_password).performClick();
        // The server's error text is shown as is, including its trailing newline.
        assertEquals("No account is registered with this email address.\n", closeAlert());

        email.setText("reset@example.com");
        reset.findViewById(R.id.btn_reset_password).performClick();
        assertEquals(reset.getString(R.string.dialog_reset_password_success_msg), closeAlert());
        // The email field is emptied after a success.
        assertEquals("", email.getText().toString());
        // The test server records the password it mailed; that password passing checkPassword
        // shows the reset replaced the account's password.
        String mailed = server.findConsumer("reset@example.com").getMailedPassword();
        assertTrue(server.findConsumer("reset@example.com").checkPassword(mailed));
    }
}
