/*
 * Holds a friend the user referred: first and last name, joined date and email, each as the raw
 * string from the matching JSON key.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a referred friend
 */

public class ReferredFriend {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * The joined date is not parsed here, so any format the server sends is kept unchanged.
     */
    @SerializedName("joined_date")
    private String joinedDate;

    /**
     * The email is not checked for format.
     */
    @SerializedName("email")
    private String email;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
