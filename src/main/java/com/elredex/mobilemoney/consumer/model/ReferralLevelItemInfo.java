/*
 * Holds one entry of referral earnings: when it happened, the amount and currency, the buyer's
 * first and last name, and the merchant involved. All values come straight from the JSON keys in
 * the annotations, and the class does no formatting, so joining the buyer's names or showing the
 * amount with its currency is left to callers.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for an item of a referral gain level
 */

public class ReferralLevelItemInfo {
    @SerializedName("date")
    private String date;

    /**
     * The amount is a double with its currency held apart; an absent key gives 0.0.
     */
    @SerializedName("amount")
    private double amount;

    @SerializedName("buyer_first_name")
    private String buyerFirstName;

    @SerializedName("buyer_last_name")
    private String buyerLastName;

    @SerializedName("merchant_name")
    private String merchantName;

    @SerializedName("currency")
    private String currency;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBuyerFirstName() {
        return buyerFirstName;
    }

    public void setBuyerFirstName(String buyerFirstName) {
        this.buyerFirstName = buyerFirstName;
    }

    public String getBuyerLastName() {
        return buyerLastName;
    }

    public void setBuyerLastName(String buyerLastName) {
        this.buyerLastName = buyerLastName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
