/*
 * Response listing the user's first-level referees, decoded by Gson together with a status code.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for the referred friend list of a user
 */

public class ReferredFriendList {
    /**
     * Held as a double, so a code of 200 arrives as 200.0; compare it numerically, not as text.
     */
    @SerializedName("status_code")
    private double statusCode;

    @SerializedName("first_level_referees")
    private Object[] referredFriends;

    public double getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(double statusCode) {
        this.statusCode = statusCode;
    }

    public Object[] getReferredFriends() {
        return referredFriends;
    }

    public void setReferredFriends(Object[] referredFriends) {
        this.referredFriends = referredFriends;
    }
}
