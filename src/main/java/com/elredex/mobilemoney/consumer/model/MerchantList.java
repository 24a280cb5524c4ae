package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for the list of merchants
 */

public class MerchantList {
    /**
     * the list of merchants
     */
    @SerializedName("merchant_list")
    private Merchant[] merchantList;

    /**
     * Null when the JSON lacks merchant_list; returns the held array itself, not a copy.
     */
    public Merchant[] getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(Merchant[] merchantList) {
        this.merchantList = merchantList;
    }
}
