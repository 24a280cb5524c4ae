/*
 * Fills the sign-up form and submits it three times. A mismatched confirmation is caught with a
 * local dialog. An unknown referral code is refused by the server. A valid code succeeds, shows
 * the success dialog, starts sign-in and finishes sign-up. Signing in afterwards confirms the
 * stored password, the mobile number and the referrer's name.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elredex.mobilemoney.consumer.activity.SignInActivity;
import com.elredex.mobilemoney.consumer.activity.SignUpActivity;
import com.elredex.mobilemoney.consumer.model.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Signing up with a referral code creates the consumer under its referrer, then opens sign in. */
public class SignUpTest extends AppTestCase {

    @Test
    public void signUpWithReferralCodeThenSignIn() throws Exception {
        String code = server.createConsumer("referrer@example.com", "secret1", "Rob", "Tan", "0111", null)
                .getReferralCode();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The button starts disabled on the empty form and is enabled once every field is filled,
        // even with a bad code and a mismatched confirmation.
        assertFalse(signUp.findViewById(R.id.btn_sign_up).isEnabled());

        type(signUp, R.id.edit_text_first_name, "Sue");
        type(signUp, R.id.edit_text_last_name, "Lim");
        type(signUp, R.id.edit_text_email, "sue@example.com");
        type(signUp, R.id.edit_text_mobile_number, "0122");
        type(signUp, R.id.edit_text_password, "secret1");
        type(signUp, R.id.edit_text_confirm_password, "secret2");
        type(signUp, R.id.edit_text_referral_code, "NOSUCHCODE");
        assertTrue(signUp.findViewById(R.id.btn_sign_up).isEnabled());

        signUp.findViewById(R.id.btn_sign_up).performClick();
        // The mismatched confirmation gives the local dialog first, before the referral code is
        // ever judged.
        assertEquals(signUp.getString(R.string.signup_password_confirmation_not_same), closeAlert());

        type(signUp, R.id.edit_text_confirm_password, "secret1");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        // The unknown code is refused by the server, and its message is shown with a trailing
        // newline.
        assertEquals("The referral code is not valid.\n", closeAlert());

        type(signUp, R.id.edit_text_referral_code, code);
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(signUp.getString(R.string.dialog_signup_success_msg), closeAlert());
        // next returns the activity sign-up started, which must be sign-in.
        assertEquals(SignInActivity.class, next(signUp).getClass());
        assertTrue(signUp.isFinishing());

        // The server holds the account with its password, under the referrer.
        assertTrue(server.findConsumer("sue@example.com").checkPassword("secret1"));
        // signIn comes from the test base; its body's user carries the referrer's full name, "Rob
        // Tan", from the consumer created at the top.
        Login login = signIn("sue@example.com", "secret1").body();
        assertEquals("Lim", login.getUser().getLastName());
        assertEquals("0122", login.getUser().getConsumer().getMobileNo());
        assertEquals("Rob Tan", login.getUser().getConsumer().getReferrerUserName());
    }

    /**
     * Sets the field's text directly, with no focus change or key events.
     */
    private static void type(SignUpActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
