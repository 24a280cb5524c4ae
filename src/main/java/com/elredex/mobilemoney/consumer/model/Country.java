/*
 * Describes a country by numeric id, ISO code and display name; it can be built through the
 * three-argument constructor or filled by Gson from the id, code and name keys.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a country
 */

public class Country {
    @SerializedName("id")
    private int id;

    /**
     * ISO code, e.g. MYS
     */
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    /**
     * The class has no no-argument constructor, so Gson creates instances without running this
     * one, and only the JSON supplies the values.
     */
    public Country(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
