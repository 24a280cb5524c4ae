/*
 * Change-password screen. A save menu item is enabled only while all three fields contain
 * non-blank text. Each edit updates a flag and invalidates the menu, and onPrepareOptionsMenu
 * reads the flag. On save, the new and confirmation fields must match and be at least six
 * characters before the request is sent. Success finishes with RESULT_OK; an error response or a
 * network failure is shown in an alert dialog.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.ChangePasswordRequest;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {

    private EditText currentPasswordEditText, newPasswordEditText, confirmNewPasswordEditText;

    /**
     * Read by onPrepareOptionsMenu. It is only changed through controlBtnEnableMode so the menu is
     * redrawn each time.
     */
    private boolean changePasswordMenuEnableState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_pwd_activity);

        setupToolbar(getString(R.string.toolbar_title_change_pwd));
        setupBackButton();

        initUI();
    }

    private void initUI() {

        currentPasswordEditText = (EditText) findViewById(R.id.edit_text_current_password);
        // Sets the fields' font back to the default typeface.
        currentPasswordEditText.setTypeface(Typeface.DEFAULT);
        newPasswordEditText = (EditText) findViewById(R.id.edit_text_new_password);
        newPasswordEditText.setTypeface(Typeface.DEFAULT);
        confirmNewPasswordEditText = (EditText) findViewById(R.id.edit_text_confirm_new_password);
        confirmNewPasswordEditText.setTypeface(Typeface.DEFAULT);

        controlButtonModeOnTextChange();

        // Starts disabled because all fields begin empty.
        controlBtnEnableMode(false);
    }

    /**
     * validate current password, new password, and confirm password fields
     */
    private void validateRequiredFields() {

        // Each value is trimmed, so a field holding only spaces counts as empty.
        if(StringHelper.isEmpty(currentPasswordEditText.getText().toString().trim())
                || StringHelper.isEmpty(newPasswordEditText.getText().toString().trim())
                || StringHelper.isEmpty(confirmNewPasswordEditText.getText().toString().trim())) {
            controlBtnEnableMode(false);
        } else {
            controlBtnEnableMode(true);
        }

    }

    /**
     * controlling save button state based on text change
     */
    private void controlButtonModeOnTextChange() {
        // All three watchers re-run the same check after every edit, so the save state follows
        // whichever field changed last.
        currentPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {

                validateRequiredFields();

            }
        });

        newPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {

                validateRequiredFields();

            }
        });

        confirmNewPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {

                validateRequiredFields();

            }
        });

    }

    private void triggerChangePasswordRequest(ChangePasswordRequest changePasswordRequest) {
        // The progress dialog opens before the call, and both callbacks dismiss it before doing
        // anything else.
        showProgressDialogWithCustomizedMsg(getString(R.string.dialog_progress_updating_profile_info));

        API.ProfileAPI service = API.getRetrofitObject(ChangePasswordActivity.this).create(API.ProfileAPI.class);

        // The response body is declared as ChangePasswordRequest but is never read. Only the
        // success status matters.
        Call<ChangePasswordRequest> call = service.changePassword(changePasswordRequest, CacheHelper.getAuthorizationHeader(ChangePasswordActivity.this));
        call.enqueue(new Callback<ChangePasswordRequest>() {
            @Override
            public void onResponse(Call<ChangePasswordRequest> call, Response<ChangePasswordRequest> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // Returns RESULT_OK to the starting activity before closing this screen.
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    String errorMsg = ApiUtils.getErrorMsg(ChangePasswordActivity.this, response.errorBody());
                    CustomAlertDialog errorAlertDialog = new CustomAlertDialog(ChangePasswordActivity.this, getString(R.string.dialog_change_password_title),
                            StringHelper.removeLastChar(errorMsg));
                    errorAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordRequest> call, Throwable t) {
                dismissProgressDialog();
                // Network or parsing failures get a separate title and message from the
                // error-response path.
                String error = ApiUtils.getFailureMsg(ChangePasswordActivity.this, t);
                CustomAlertDialog errorAlertDialog = new CustomAlertDialog(ChangePasswordActivity.this, getString(R.string.dialog_failure_title), error);
                errorAlertDialog.show();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_edit_menu, menu);
        // The menu is redrawn through onPrepareOptionsMenu, which sets the save item's state.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    /*
     * get the ID of the currently selected menu item
     */
        int selectedItem = item.getItemId();

        if (selectedItem == R.id.action_save) {

            // The match is checked first, so the length check on the confirmation field also
            // covers the new password. For example, "abc12" in both fields fails the length check
            // with 5 characters, while "abc123" is sent. Values are trimmed before comparing and
            // sending.
            if (!newPasswordEditText.getText().toString().trim().equals(confirmNewPasswordEditText.getText().toString().trim())) {
                new CustomAlertDialog(ChangePasswordActivity.this,
                        getString(R.string.dialog_validation_error_title),
                        getString(R.string.password_confirmation_not_same)).show();
            } else if (confirmNewPasswordEditText.getText().toString().trim().length() < 6) {
                new CustomAlertDialog(ChangePasswordActivity.this,
                        getString(R.string.dialog_validation_error_title),
                        getString(R.string.new_password_at_least_6_chars)).show();
            } else {

                // Only the old and new passwords are sent. The confirmation stays on the device.
                ChangePasswordRequest changePassword = new ChangePasswordRequest();
                changePassword.setOldPassword(currentPasswordEditText.getText().toString().trim());
                changePassword.setNewPassword(newPasswordEditText.getText().toString().trim());

                triggerChangePasswordRequest(changePassword);
            }

            // Returning true marks the save tap as handled even when validation fails.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    /*
     * disable or enable the menu item, depending on the re-password fields are filled up
     */
        menu.getItem(0).setEnabled(changePasswordMenuEnableState);

    /*
     * alter the visual look of the button, depending on the state
     */
        menu.getItem(0).getIcon().setAlpha(changePasswordMenuEnableState ? 255 : 130);

        return true;
    }

    /**
     * invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which applies the
     * new flag.
     */
    private void controlBtnEnableMode(boolean enabled) {
        changePasswordMenuEnableState = enabled;
        invalidateOptionsMenu();
    }
}
