/*
 * Carries the registration data: names, email, mobile number, password and an optional referral
 * code. It is built in one step through the six-argument constructor, and Gson writes each field
 * under its snake_case key.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * model for sign up
 */

public class SignUpRequest {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("password")
    private String password;

    /**
     * optional referral code of the referrer
     */
    @SerializedName("referral_code")
    private String referralCode;

    /**
     * Arguments are stored in the listed order without checks, so swapping email and mobileNo,
     * both strings, would still compile and send each value under the wrong key.
     */
    public SignUpRequest(String firstName, String lastName, String email, String mobileNo, String password, String referralCode) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mobileNo = mobileNo;
        this.password = password;
        this.referralCode = referralCode;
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

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns whatever was passed in, including null or an empty string; nothing here checks the
     * code against any referrer.
     */
    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
