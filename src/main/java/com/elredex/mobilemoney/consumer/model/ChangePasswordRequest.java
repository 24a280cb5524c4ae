/*
 * Carries the old and new password for a password change, which Gson writes under the snake_case
 * keys old_password and new_password; neither value is checked here.
 */
package com.elredex.mobilemoney.consumer.model;

import com.google.gson.annotations.SerializedName;

/**
 * model for change password
 */

public class ChangePasswordRequest {
    @SerializedName("old_password")
    private String oldPassword;

    @SerializedName("new_password")
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
