/*
 * Checks that a login written by CacheHelper reads back with its user, and that the authorization
 * header is built from the cached token.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import org.junit.Test;

/** The rule every signed-in call rests on: the cached login and the "token <key>" header made from it. */
public class CacheHelperTest extends AppTestCase {

    @Test
    public void loginRoundTripAndAuthorizationHeader() {
        // With nothing cached, getLogin gives null and the header is empty.
        assertNull(CacheHelper.getLogin(context()));
        assertEquals("", CacheHelper.getAuthorizationHeader(context()));

        Login login = new Login();
        login.setToken("abc123");
        User user = new User();
        user.setEmail("ann@example.com");
        login.setUser(user);
        CacheHelper.setLogin(context(), login);

        assertEquals("ann@example.com", CacheHelper.getLogin(context()).getUser().getEmail());
        // The header is "token " followed by the token.
        assertEquals("token abc123", CacheHelper.getAuthorizationHeader(context()));
    }
}
