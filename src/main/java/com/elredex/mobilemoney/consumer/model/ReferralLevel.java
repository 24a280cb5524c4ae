/*
 * Referral reward data decoded by Gson: five numeric totals, one per level, each paired with an
 * array of that level's items under a matching _sum_items key. Getters and setters only copy
 * references, and nothing ties a total to the sum of its items.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for referral reward levels
 */

public class ReferralLevel {
    /**
     * A JSON number is read into this double. When the level1 key is absent the field keeps its
     * default 0.0, so a zero total cannot be told apart from a missing one.
     */
    @SerializedName("level1")
    private double sumLevel1;

    @SerializedName("level2")
    private double sumLevel2;

    @SerializedName("level3")
    private double sumLevel3;

    @SerializedName("level4")
    private double sumLevel4;

    @SerializedName("level5")
    private double sumLevel5;

    /**
     * Declared as Object[], so Gson decodes each element into a generic type: a map for a JSON
     * object and a Double for a number. A missing key leaves the array null, which callers must
     * check.
     */
    @SerializedName("level1_sum_items")
    private Object[] level1Items;

    @SerializedName("level2_sum_items")
    private Object[] level2Items;

    @SerializedName("level3_sum_items")
    private Object[] level3Items;

    @SerializedName("level4_sum_items")
    private Object[] level4Items;

    @SerializedName("level5_sum_items")
    private Object[] level5Items;

    public double getSumLevel1() {
        return sumLevel1;
    }

    public void setSumLevel1(double sumLevel1) {
        this.sumLevel1 = sumLevel1;
    }

    public double getSumLevel2() {
        return sumLevel2;
    }

    public void setSumLevel2(double sumLevel2) {
        this.sumLevel2 = sumLevel2;
    }

    public double getSumLevel3() {
        return sumLevel3;
    }

    public void setSumLevel3(double sumLevel3) {
        this.sumLevel3 = sumLevel3;
    }

    public double getSumLevel4() {
        return sumLevel4;
    }

    public void setSumLevel4(double sumLevel4) {
        this.sumLevel4 = sumLevel4;
    }

    public double getSumLevel5() {
        return sumLevel5;
    }

    public void setSumLevel5(double sumLevel5) {
        this.sumLevel5 = sumLevel5;
    }

    public Object[] getLevel1Items() {
        return level1Items;
    }

    public void setLevel1Items(Object[] level1Items) {
        this.level1Items = level1Items;
    }

    public Object[] getLevel2Items() {
        return level2Items;
    }

    public void setLevel2Items(Object[] level2Items) {
        this.level2Items = level2Items;
    }

    public Object[] getLevel3Items() {
        return level3Items;
    }

    public void setLevel3Items(Object[] level3Items) {
        this.level3Items = level3Items;
    }

    public Object[] getLevel4Items() {
        return level4Items;
    }

    public void setLevel4Items(Object[] level4Items) {
        this.level4Items = level4Items;
    }

    public Object[] getLevel5Items() {
        return level5Items;
    }

    public void setLevel5Items(Object[] level5Items) {
        this.level5Items = level5Items;
    }
}
