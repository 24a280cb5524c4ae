package com.elredex.mobilemoney.consumer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.SignUpRequest;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up screen. It collects the new consumer's details, creates the account through the sign-up
 * API and, once the success dialog is closed, moves to the sign-in screen.
 */
public class SignUpActivity extends BaseActivity
{
	private EditText firstNameEditText;
	private EditText lastNameEditText;
	private EditText emailEditText;
	private EditText mobileNumberEditText;
	private EditText passwordEditText;
	private EditText confirmPasswordEditText;
	private EditText referralCodeEditText;
	private Button signUpBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_activity);
		initUI();
	}

	private void initUI()
	{
		ImageView backImgView = (ImageView) findViewById(R.id.img_back);
		backImgView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		firstNameEditText = (EditText) findViewById(R.id.edit_text_first_name);
		lastNameEditText = (EditText) findViewById(R.id.edit_text_last_name);
		emailEditText = (EditText) findViewById(R.id.edit_text_email);
		mobileNumberEditText = (EditText) findViewById(R.id.edit_text_mobile_number);
		passwordEditText = (EditText) findViewById(R.id.edit_text_password);
		confirmPasswordEditText = (EditText) findViewById(R.id.edit_text_confirm_password);
		// Reset font type of the password fields to the default typeface
		passwordEditText.setTypeface(Typeface.DEFAULT);
		confirmPasswordEditText.setTypeface(Typeface.DEFAULT);
		referralCodeEditText = (EditText) findViewById(R.id.edit_text_referral_code);
		signUpBtn = (Button) findViewById(R.id.btn_sign_up);
		// Must run after the button and the fields are assigned, because the watchers read them.
		controlButtonModeOnTextChange();
		// Starts disabled because the fields start empty and the watchers fire only on later edits.
		setSubmitBtnMode(false);

		signUpBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideSoftKeyboard();

				String email = emailEditText.getText().toString().trim();
				String password = passwordEditText.getText().toString().trim();
				String confirmPassword = confirmPasswordEditText.getText().toString().trim();

				// Email format first, then the password checks in the order the change-password
				// screen makes them: mismatch, then length.
				if (!StringHelper.isValidEmail(email))
				{
					new CustomAlertDialog(SignUpActivity.this,
							getString(R.string.dialog_validation_error_title),
							getString(R.string.email_format_invalid)).show();
				}
				else if (!password.equals(confirmPassword))
				{
					new CustomAlertDialog(SignUpActivity.this,
							getString(R.string.dialog_validation_error_title),
							getString(R.string.signup_password_confirmation_not_same)).show();
				}
				else if (password.length() < 6)
				{
					new CustomAlertDialog(SignUpActivity.this,
							getString(R.string.dialog_validation_error_title),
							getString(R.string.signup_password_at_least_6_chars)).show();
				}
				else
				{
					// The referral code is optional. Left empty it is not sent at all.
					String referralCode = referralCodeEditText.getText().toString().trim();
					SignUpRequest signUpRequest = new SignUpRequest(
							firstNameEditText.getText().toString().trim(),
							lastNameEditText.getText().toString().trim(),
							email,
							mobileNumberEditText.getText().toString().trim(),
							password,
							StringHelper.isEmpty(referralCode) ? null : referralCode);

					signUp(signUpRequest);
				}
			}
		});
	}

	private void controlButtonModeOnTextChange()
	{
		// Every required field re-checks all of them, so the button state always reflects the
		// whole form. The optional referral code has no watcher.
		TextWatcher requiredFieldWatcher = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charsequence, int i,
					int j, int k)
			{
			}

			@Override
			public void onTextChanged(CharSequence charsequence, int i, int j,
					int k)
			{
			}

			@Override
			public void afterTextChanged(Editable editable)
			{
				validateRequiredFields();
			}
		};

		firstNameEditText.addTextChangedListener(requiredFieldWatcher);
		lastNameEditText.addTextChangedListener(requiredFieldWatcher);
		emailEditText.addTextChangedListener(requiredFieldWatcher);
		mobileNumberEditText.addTextChangedListener(requiredFieldWatcher);
		passwordEditText.addTextChangedListener(requiredFieldWatcher);
		confirmPasswordEditText.addTextChangedListener(requiredFieldWatcher);
	}

	/**
	 * Create the consumer account on the server
	 *
	 * @param signUpRequest
	 */
	private void signUp(SignUpRequest signUpRequest)
	{
		// Dismissed in both onResponse and onFailure, so every outcome of the call closes it.
		showProgressDialogWithCustomizedMsg(getString(R.string.dialog_progress_signing_up));

		API.SignUpAPI service = API.getRetrofitObject(this).create(
				API.SignUpAPI.class);

		Call<User> call = service.signUp(signUpRequest);

		call.enqueue(new Callback<User>()
		{
			@Override
			public void onResponse(Call<User> call, Response<User> response)
			{
				dismissProgressDialog();
				if (response.isSuccessful())
				{
					CustomAlertDialog successAlertDialog = new CustomAlertDialog(
							SignUpActivity.this,
							getString(R.string.dialog_signup_success_title),
							getString(R.string.dialog_signup_success_msg));
					// The new account signs in on the next screen, reached however the dialog is
					// closed.
					successAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							launchSignInActivity();
						}
					});
					successAlertDialog.show();
				}
				else
				{
					String errorMsg = ApiUtils.getErrorMsg(
							SignUpActivity.this, response.errorBody());
					CustomAlertDialog errorAlertDialog = new CustomAlertDialog(
							SignUpActivity.this,
							getString(R.string.dialog_signup_error_title),
							errorMsg);
					errorAlertDialog.show();
				}
			}

			@Override
			public void onFailure(Call<User> call, Throwable t)
			{
				dismissProgressDialog();
				String errorMsg = ApiUtils.getFailureMsg(SignUpActivity.this, t);
				CustomAlertDialog errorAlertDialog = new CustomAlertDialog(
						SignUpActivity.this,
						getString(R.string.dialog_failure_title), errorMsg);
				errorAlertDialog.show();
			}
		});
	}

	/**
	 * Closes this screen and opens sign-in. CLEAR_TOP brings back a sign-in screen already in the
	 * task instead of stacking a second one.
	 */
	private void launchSignInActivity()
	{
		Intent intent = new Intent(this, SignInActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * The button is enabled only when every required field is non-empty after trimming.
	 */
	private void validateRequiredFields()
	{
		if (StringHelper.isEmpty(firstNameEditText.getText().toString().trim())
				|| StringHelper.isEmpty(lastNameEditText.getText().toString().trim())
				|| StringHelper.isEmpty(emailEditText.getText().toString().trim())
				|| StringHelper.isEmpty(mobileNumberEditText.getText().toString().trim())
				|| StringHelper.isEmpty(passwordEditText.getText().toString().trim())
				|| StringHelper.isEmpty(confirmPasswordEditText.getText().toString().trim()))
		{
			setSubmitBtnMode(false);
		}
		else
		{
			setSubmitBtnMode(true);
		}
	}

	/**
	 * Enable or disable submit button and customise alpha
	 *
	 * @param toBeEnabled
	 */
	private void setSubmitBtnMode(boolean toBeEnabled)
	{
		signUpBtn.setEnabled(toBeEnabled);
		if (toBeEnabled)
		{
			signUpBtn.setAlpha(1.0f);
		}
		else
		{
			signUpBtn.setAlpha(0.6f);
		}
	}
}
