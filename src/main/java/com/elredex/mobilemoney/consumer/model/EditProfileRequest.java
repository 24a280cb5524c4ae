/*
 * Carries the profile fields a user can change (first and last name, email, mobile number and
 * photo link), which Gson writes under the snake_case keys in the annotations.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * model for edit profile
 */

public class EditProfileRequest {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    /**
     * Uses the same mobile_no key as Consumer and is held as a string, so its formatting stays as
     * entered.
     */
    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * link of the profile photo
     */
    @SerializedName("photo_url")
    private String photoURL;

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

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * The getter and setter are spelled photoURL, while the JSON key stays photo_url.
     */
    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }
}
