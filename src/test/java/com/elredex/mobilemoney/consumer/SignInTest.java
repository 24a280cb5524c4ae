/*
 * Walks the sign-in screen through a malformed email, a wrong password and a correct one. The
 * first two end in dialogs and leave nothing cached. The last one caches the login with the
 * server's token and the user, finishes sign-in and starts the dashboard.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.elredex.mobilemoney.consumer.activity.DashboardActivity;
import com.elredex.mobilemoney.consumer.activity.SignInActivity;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Signing in caches the login and opens the dashboard; a bad email and a refused password show dialogs. */
public class SignInTest extends AppTestCase {

    @Test
    public void signInCachesLoginAndOpensDashboard() throws Exception {
        server.createConsumer("ann@example.com", "secret1", "Ann", "Lee", "0123", null);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        EditText email = signIn.findViewById(R.id.edit_text_email);
        EditText password = signIn.findViewById(R.id.edit_text_password);

        email.setText("ann.example.com");
        password.setText("secret1");
        signIn.findViewById(R.id.btn_login).performClick();
        assertEquals(signIn.getString(R.string.email_format_invalid), closeAlert());

        // The email keeps its surrounding spaces for the rest of the test, and the later sign-in
        // still succeeds. Spaces therefore pass both the format check and the server.
        email.setText(" ann@example.com ");
        password.setText("wrong-one");
        signIn.findViewById(R.id.btn_login).performClick();
        // The server's refusal text is shown as is, with its trailing newline.
        assertEquals("Unable to log in with provided credentials.\n", closeAlert());
        // A failed sign-in caches no login.
        assertNull(CacheHelper.getLogin(signIn));

        password.setText("secret1");
        signIn.findViewById(R.id.btn_login).performClick();
        // Sign-in finishes only after a successful login, so the cache checks below run after it.
        waitUntil(signIn::isFinishing);
        Login login = CacheHelper.getLogin(signIn);
        assertEquals(server.findConsumer("ann@example.com").getToken(), login.getToken());
        assertEquals("Ann", login.getUser().getFirstName());
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }
}
