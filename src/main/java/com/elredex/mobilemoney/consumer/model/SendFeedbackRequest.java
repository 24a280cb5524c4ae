/*
 * Feedback message sent as JSON, with category, title and content under email_ prefixed keys. Each
 * field is a plain string set through its setter before serialization, with no checks on length or
 * emptiness. By default Gson leaves out fields that are still null, so an unset title sends no
 * email_title key.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * model for send feedback
 */

public class SendFeedbackRequest {
    /**
     * category of the email
     */
    @SerializedName("email_category")
    private String emailCategory;

    /**
     * title of the email
     */
    @SerializedName("email_title")
    private String emailTitle;

    /**
     * content of the email
     */
    @SerializedName("email_content")
    private String emailContent;

    public String getEmailTitle() {
        return emailTitle;
    }

    public void setEmailTitle(String emailTitle) {
        this.emailTitle = emailTitle;
    }

    public String getEmailCategory() {
        return emailCategory;
    }

    public void setEmailCategory(String emailCategory) {
        this.emailCategory = emailCategory;
    }

    public String getEmailContent() {
        return emailContent;
    }

    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }
}
