package com.elredex.mobilemoney.consumer.utils;

import android.content.Context;

import com.elredex.mobilemoney.consumer.model.Login;

/**
 * Generator for referral code
 */

public class ReferralCodeGenerator {


    /**
     * Gets the referral code from the cached login response
     *
     * @return the referral code or NULL
     */
    public static String getReferralCode(Context context) {
        // Returns null when no login is cached. A cached login must have a non-null user and
        // consumer, or this throws.
        String referralCode = null;
        Login consumerLogin = CacheHelper.getLogin(context);

        if (consumerLogin != null) {
            referralCode = consumerLogin.getUser().getConsumer().getReferralCode();
        }

        return referralCode;
    }
}
