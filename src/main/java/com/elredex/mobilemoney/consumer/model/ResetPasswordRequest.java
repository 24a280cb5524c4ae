/*
 * Carries the email and user type for a password reset request; both are plain strings written
 * under the email and type keys, with no check on either value.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * model for reset password
 */

public class ResetPasswordRequest {
    @SerializedName("email")
    private String email;

    /**
     * user type, "C" for consumer
     */
    @SerializedName("type")
    private String type;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
