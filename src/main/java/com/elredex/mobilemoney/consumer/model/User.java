/*
 * Holds a user's account profile (id, names, email and photo link) and nests a Consumer object
 * with the consumer details. Gson builds both from the JSON keys in the annotations, and Login and
 * Review both carry a User of this type.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a user
 */

public class User {
    /**
     * users id
     */
    @SerializedName("id")
    private int id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    /**
     * link of the profile photo
     */
    @SerializedName("profile_photo_url")
    private String profilePhotoUrl;

    /**
     * consumer details of the user
     */
    @SerializedName("consumer")
    private Consumer consumer;

    /**
     * An id absent from the JSON reads as 0, since the field is a primitive int.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }

    public void setProfilePhotoUrl(String profilePhotoUrl) {
        this.profilePhotoUrl = profilePhotoUrl;
    }

    /**
     * Null when the consumer key is missing, so callers must check it before reading points or
     * referral data through it.
     */
    public Consumer getConsumer() {
        return consumer;
    }

    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }
}
