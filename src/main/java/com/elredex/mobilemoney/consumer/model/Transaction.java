/*
 * Holds one points transaction: its type code with a display label, the date, the points involved
 * and a remark. Each value is stored as read from its JSON key, and the class neither checks the
 * code against the listed types nor parses the date.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a points transaction
 */

public class Transaction {
    /**
     * type code: CO, RG, WP, ACI or ACO
     */
    @SerializedName("type")
    private String type;

    /**
     * display name of the type
     */
    @SerializedName("type_label")
    private String typeLabel;

    /**
     * date as yyyy-MM-dd...
     */
    @SerializedName("date")
    private String date;

    /**
     * Points are a double, so an absent key reads as 0.0.
     */
    @SerializedName("total_points")
    private double totalPoints;

    @SerializedName("remark")
    private String remark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
