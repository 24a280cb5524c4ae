/*
 * Request body for an identity check, with four string fields that Gson writes under the
 * snake_case keys from their SerializedName annotations. Plain getters and setters store values
 * without validation, so null or empty values pass through as set.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * By default Gson skips null fields when writing JSON, so a field never set sends no key at all
 * rather than a null value.
 */
public class IDVerificationRequest {
    /**
     * link of the ID photo
     */
    @SerializedName("id_photo_url")
    private String idPhotoUrl;
    /**
     * users id num
     */
    @SerializedName("id_number")
    private String idNumber;
    /**
     * citizenship on the ID
     */
    @SerializedName("id_citizenship")
    private String idCitizenship;
    /**
     * official name on the ID
     */
    @SerializedName("id_name")
    private String idName;

    public String getIdPhotoUrl() {
        return idPhotoUrl;
    }

    public void setIdPhotoUrl(String idPhotoUrl) {
        this.idPhotoUrl = idPhotoUrl;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdCitizenship() {
        return idCitizenship;
    }

    public void setIdCitizenship(String idCitizenship) {
        this.idCitizenship = idCitizenship;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }
}
