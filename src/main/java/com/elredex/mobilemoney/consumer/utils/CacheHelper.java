package com.elredex.mobilemoney.consumer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.elredex.mobilemoney.consumer.model.Login;

/**
 * Helper class for caching in SharedPreferences
 */

public class CacheHelper {

    /**
     * These are the preference file name and key. Changing either makes previously stored logins
     * unreadable.
     */
    private static final String MOBILE_MONEY = "CONSUMER_MOBILE_MONEY";
    private static final String LOGIN = "CONSUMER_LOGIN";

    /**
     * Sets the login for storing in the cache
     *
     * @param login Login
     */
    public static void setLogin(Context context, Login login) {
        SharedPreferences sharedPref = context.getSharedPreferences(MOBILE_MONEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // store the string representation in shared preferences
        editor.putString(LOGIN, new Gson().toJson(login));
        // commit writes synchronously, so the login is persisted before this method returns.
        editor.commit();
    }

    /**
     * Gets the login from the cache
     *
     * @return the login
     */
    public static Login getLogin(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(MOBILE_MONEY, Context.MODE_PRIVATE);
        Login login = null;

        // Null when nothing was stored or the stored string is empty.
        if (sharedPref.contains(LOGIN)) {
            String loginJson = sharedPref.getString(LOGIN, null);
            if (!StringHelper.isEmpty(loginJson)) {
                login = new Gson().fromJson(loginJson, Login.class);
            }
        }
        return login;
    }

    /**
     * Gets the authorization header that needs to be included in every http request for APIs that need authentication
     *
     * @return the authorization header (note: the authorization header uses 'token' instead of 'Bearer')
     */
    public static String getAuthorizationHeader(Context context) {

        Login login = getLogin(context);
        // Example: a token abc123 gives "token abc123". Without a cached login this returns an
        // empty string.
        return (login != null) ? String.format("token %1$s", login.getToken()) : "";
    }
}
