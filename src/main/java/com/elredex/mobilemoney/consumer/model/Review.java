/*
 * Holds one merchant review: the reviewing User, a Rating and the message text. Gson builds the
 * nested reviewer and rating objects from their JSON objects, and each stays null when its key is
 * missing.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a review of a merchant
 */

public class Review {
    @SerializedName("reviewer")
    private User reviewer;

    @SerializedName("rating")
    private Rating rating;

    @SerializedName("message")
    private String message;

    public User getReviewer() {
        return reviewer;
    }

    public void setReviewer(User reviewer) {
        this.reviewer = reviewer;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
