package com.elredex.mobilemoney.consumer.model;

/**
 * Model for a rating of a merchant
 */

public class Rating {

    private double rateValue;

    public double getRateValue() {
        return rateValue;
    }

    public void setRateValue(double rateValue) {
        this.rateValue = rateValue;
    }
}
