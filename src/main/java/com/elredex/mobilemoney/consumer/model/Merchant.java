/*
 * Holds a merchant's profile as read from JSON: name, description, phone, coordinates, location
 * names, opening hours, three kinds of photo links and a nested main Branch. Gson maps each field
 * from the key in its annotation and builds the Branch from the nested main_branch object. Values
 * are stored unchanged; the gallery list in particular stays a single delimited string that
 * callers must split themselves.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a merchant
 */

public class Merchant {
    @SerializedName("name")
    private String name;

    /**
     * description of the merchant
     */
    @SerializedName("desc")
    private String desc;

    /**
     * contact number of the outlet
     */
    @SerializedName("tel")
    private String tel;

    /**
     * Latitude and longitude are doubles; when either key is absent it reads as 0.0, which is a
     * real coordinate rather than a missing one.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * short name of the location, e.g. the mall
     */
    @SerializedName("location_short_name")
    private String locationShortName;

    /**
     * full address
     */
    @SerializedName("location")
    private String location;

    /**
     * Opening hours are one free-form string; nothing here parses them into times.
     */
    @SerializedName("business_operation_hours")
    private String businessOperationHours;

    /**
     * link of the logo
     */
    @SerializedName("main_photo_url")
    private String mainPhotoUrl;

    /**
     * link of the cover photo
     */
    @SerializedName("cover_photo_url")
    private String coverPhotoUrl;

    /**
     * gallery photos as "name[-]url|name[-]url"
     */
    @SerializedName("gallery_photos")
    private String galleryPhotos;

    /**
     * Stays null when main_branch is absent or null in the JSON, so callers must check it before
     * reading the branch's city or address.
     */
    @SerializedName("main_branch")
    private Branch mainBranch;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationShortName() {
        return locationShortName;
    }

    public void setLocationShortName(String locationShortName) {
        this.locationShortName = locationShortName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBusinessOperationHours() {
        return businessOperationHours;
    }

    public void setBusinessOperationHours(String businessOperationHours) {
        this.businessOperationHours = businessOperationHours;
    }

    public String getMainPhotoUrl() {
        return mainPhotoUrl;
    }

    public void setMainPhotoUrl(String mainPhotoUrl) {
        this.mainPhotoUrl = mainPhotoUrl;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        this.coverPhotoUrl = coverPhotoUrl;
    }

    /**
     * With the documented format, "a[-]x|b[-]y" holds two entries: photo a with link x and photo b
     * with link y.
     */
    public String getGalleryPhotos() {
        return galleryPhotos;
    }

    public void setGalleryPhotos(String galleryPhotos) {
        this.galleryPhotos = galleryPhotos;
    }

    public Branch getMainBranch() {
        return mainBranch;
    }

    public void setMainBranch(Branch mainBranch) {
        this.mainBranch = mainBranch;
    }
}
