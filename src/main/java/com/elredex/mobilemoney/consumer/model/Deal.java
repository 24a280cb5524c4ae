/*
 * Holds one deal as read from JSON: title, description, original and discounted prices, the
 * discount rate and a main photo link. The three numeric values are independent fields; nothing
 * here derives one from the others, so a caller that changes a price must update the rate itself.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a deal
 */

public class Deal {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Prices are doubles, so a missing key leaves 0.0 rather than null, and a zero price cannot be
     * told apart from an absent one.
     */
    @SerializedName("original_price")
    private double originalPrice;

    @SerializedName("discounted_price")
    private double discountedPrice;

    /**
     * discount in percent
     */
    @SerializedName("discount_rate")
    private double discountRate;

    @SerializedName("main_photo_url")
    private String mainPhotoUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public String getMainPhotoUrl() {
        return mainPhotoUrl;
    }

    public void setMainPhotoUrl(String mainPhotoUrl) {
        this.mainPhotoUrl = mainPhotoUrl;
    }
}
