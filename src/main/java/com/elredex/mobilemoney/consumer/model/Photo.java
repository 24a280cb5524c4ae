/*
 * Wraps a single photo link under the url key; the empty constructor lets Gson create the object,
 * and the one-argument form builds it directly in code.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a photo
 */

public class Photo {
    /**
     * link of the photo
     */
    @SerializedName("url")
    private String url;

    public Photo() {
    }

    public Photo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
