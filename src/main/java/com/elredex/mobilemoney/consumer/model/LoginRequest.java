/*
 * Carries the login credentials; the username key holds the email, and both fields are passed on
 * exactly as set, without trimming or checks.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for the login request
 */

public class LoginRequest {
    /**
     * email of the user
     */
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
