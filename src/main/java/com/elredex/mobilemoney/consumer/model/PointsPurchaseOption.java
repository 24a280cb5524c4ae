/*
 * Describes one points package offered for purchase: id, description, currency, total price and a
 * selected flag. Gson fills each field from its key, and setSelected can also flip the flag, so a
 * list of these can carry the user's current choice.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a points purchase option
 */

public class PointsPurchaseOption {
    @SerializedName("id")
    private int id;

    /**
     * total points of the package
     */
    @SerializedName("desc")
    private String desc;

    @SerializedName("currency")
    private String currency;

    /**
     * The price is a double paired with a separate currency string, and the two are stored
     * independently.
     */
    @SerializedName("total_amount")
    private double totalAmount;

    @SerializedName("selected")
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
