package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for the login response: the auth token and the signed-in user
 */

public class Login {
    /**
     * token sent back in the Authorization header
     */
    @SerializedName("token")
    private String token;

    /**
     * the signed-in user
     */
    @SerializedName("user")
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
