/*
 * Describes one kind of request by numeric id, short code and description; it is built by the
 * constructor or filled by Gson from the id, code and desc keys.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a request type
 */

public class RequestType {
    @SerializedName("id")
    private int id;

    @SerializedName("code")
    private String code;

    @SerializedName("desc")
    private String desc;

    /**
     * Gson does not call this constructor when reading JSON, because the class lacks a no-argument
     * one.
     */
    public RequestType(int id, String code, String desc) {
        this.id = id;
        this.code = code;
        this.desc = desc;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
