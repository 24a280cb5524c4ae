/*
 * Holds one notice: its message text and a date, both kept as the raw strings from the JSON keys
 * message and date, with no date parsing here.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a notice
 */

public class Notice {
    @SerializedName("message")
    private String message;

    @SerializedName("date")
    private String date;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
