/*
 * Holds one branch location of a merchant as two plain strings read from the JSON keys city and
 * address; Merchant holds one of these as its main branch.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a branch of a merchant
 */

public class Branch {
    @SerializedName("city")
    private String city;

    @SerializedName("address")
    private String address;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
