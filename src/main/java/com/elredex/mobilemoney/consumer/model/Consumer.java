/*
 * Holds the consumer part of a user's profile: an activity flag, the points balance, referral
 * data, mobile number, photo link and the identity-document details with their verification
 * status. User nests one of these under the consumer key, and Gson fills each field from the
 * snake_case key in its annotation. The class only holds values; no setter checks or converts its
 * input, so each getter returns exactly what was last read or set.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for the consumer details of a user
 */

public class Consumer {
    /**
     * whether the account is active
     */
    @SerializedName("is_active")
    private boolean active;

    /**
     * points balance
     */
    @SerializedName("total_points")
    private double totalPoints;

    /**
     * name of the user who referred this consumer
     */
    @SerializedName("referrer_user_name")
    private String referrerUserName;

    /**
     * own referral code
     */
    @SerializedName("referral_code")
    private String referralCode;

    /**
     * Kept as a string, so leading zeros and a leading plus sign stay as given.
     */
    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * link of the profile photo
     */
    @SerializedName("photo_url")
    private String photoUrl;

    /**
     * ID verification status code
     */
    @SerializedName("id_verification_status")
    private String idVerificationStatus;

    /**
     * users id num
     */
    @SerializedName("id_number")
    private String idNumber;

    /**
     * official name on the ID
     */
    @SerializedName("id_name")
    private String idName;

    /**
     * citizenship on the ID
     */
    @SerializedName("id_citizenship")
    private String idCitizenship;

    /**
     * Returns false when is_active is absent from the JSON, because a primitive boolean that Gson
     * does not set keeps its default.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Points are a double, so a fractional balance such as 12.5 is kept; an absent total_points
     * reads as 0.0.
     */
    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getReferrerUserName() {
        return referrerUserName;
    }

    public void setReferrerUserName(String referrerUserName) {
        this.referrerUserName = referrerUserName;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * The status is an opaque code string that this class does not interpret.
     */
    public String getIdVerificationStatus() {
        return idVerificationStatus;
    }

    public void setIdVerificationStatus(String idVerificationStatus) {
        this.idVerificationStatus = idVerificationStatus;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdCitizenship() {
        return idCitizenship;
    }

    public void setIdCitizenship(String idCitizenship) {
        this.idCitizenship = idCitizenship;
    }
}
