/*
 * Lets a consumer request a password reset by email. The submit button is dimmed and disabled
 * while the field is blank, and it is enabled again once the field holds text other than spaces. A
 * click still checks the email format before anything is sent. A valid address is wrapped in a
 * ResetPasswordRequest and posted asynchronously behind a progress dialog, and the result
 * (success, server error or failure) is shown in a CustomAlertDialog.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.ResetPasswordRequest;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends BaseActivity {

    private EditText emailEditText;
    private Button resetPasswordBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_activity);

        initUI();
    }

    private void initUI() {
        // No toolbar is set up on this screen; the back image simply delegates to onBackPressed.
        ImageView backImgView = (ImageView) findViewById(R.id.img_back);
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        emailEditText = (EditText) findViewById(R.id.edit_text_email);
        resetPasswordBtn = (Button) findViewById(R.id.btn_reset_password);
        // The watcher fires only on text changes, so until the user types, the button keeps
        // whatever enabled state the layout gives it.
        controlButtonModeOnTextChange();

        resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before either the progress dialog or the error dialog
                // appears.
                hideSoftKeyboard();

                // Spaces around the address are trimmed before validation, and the trimmed value
                // is the one sent.
                String email = emailEditText.getText().toString().trim();
                if (StringHelper.isValidEmail(email)) {
                    ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
                    resetPasswordRequest.setEmail(email);
                    resetPasswordRequest.setType("C");

                    triggerResetPasswordRequest(resetPasswordRequest);
                } else {
                    CustomAlertDialog errorAlertDialog = new CustomAlertDialog(ResetPasswordActivity.this,
                            getString(R.string.dialog_reset_password_error_title),
                            getString(R.string.email_format_invalid));
                    errorAlertDialog.show();
                }
            }
        });
    }

    /**
     * Shows a progress dialog and then posts the request. Each callback dismisses the dialog
     * before showing its own alert, so the progress dialog never remains after the call completes.
     */
    private void triggerResetPasswordRequest(ResetPasswordRequest resetPasswordRequest) {
        showProgressDialogWithCustomizedMsg(getString(R.string.dialog_progress_submitting_request));

        API.ProfileAPI profileApi = API.getRetrofitObject(this).create(API.ProfileAPI.class);
        final Call<ResetPasswordRequest> call = profileApi.resetPassword(resetPasswordRequest);

        call.enqueue (new Callback<ResetPasswordRequest>() {
            @Override
            public void onResponse(Call<ResetPasswordRequest> call, Response<ResetPasswordRequest> response) {
                dismissProgressDialog();

                if (response.isSuccessful()) {
                    // Clearing the field fires the text watcher, which disables and dims the
                    // button until a new address is typed.
                    emailEditText.setText("");

                    CustomAlertDialog successAlertDialog = new CustomAlertDialog(ResetPasswordActivity.this,
                            getString(R.string.dialog_reset_password_success_title),
                            getString(R.string.dialog_reset_password_success_msg));
                    successAlertDialog.show();
                } else {
                    // For a non-2xx response, the server's error body becomes the alert text.
                    String errorMsg = ApiUtils.getErrorMsg(ResetPasswordActivity.this, response.errorBody());
                    CustomAlertDialog errorAlertDialog = new CustomAlertDialog(ResetPasswordActivity.this,
                            getString(R.string.dialog_reset_password_error_title),
                            errorMsg);
                    errorAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ResetPasswordRequest> call, Throwable t) {
                dismissProgressDialog();
                // Network or conversion failure, reported under the same error title as a server
                // error.
                String errorMsg = ApiUtils.getFailureMsg(ResetPasswordActivity.this, t);
                CustomAlertDialog errorAlertDialog = new CustomAlertDialog(ResetPasswordActivity.this,
                        getString(R.string.dialog_reset_password_error_title),
                        errorMsg);
                errorAlertDialog.show();
            }
        });
    }

    private void controlButtonModeOnTextChange() {
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // handle for text change
                validateRequiredFields();
            }
        });
    }

    /**
     * Checks only that the trimmed text is not empty. For example, "  " disables the button, while
     * "abc" enables it even though the click handler will reject it as an invalid email.
     */
    private void validateRequiredFields() {
        if (StringHelper.isEmpty(emailEditText.getText().toString().trim())) {
            setSubmitBtnMode(false);
        } else {
            setSubmitBtnMode(true);
        }
    }

    /**
     * A disabled button is drawn at 60% opacity and an enabled one at full opacity.
     */
    private void setSubmitBtnMode(boolean enable) {
        resetPasswordBtn.setEnabled(enable);
        if (enable) {
            resetPasswordBtn.setAlpha(1.0f);
        } else {
            resetPasswordBtn.setAlpha(0.6f);
        }
    }
}
