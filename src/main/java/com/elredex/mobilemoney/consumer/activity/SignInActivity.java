/*
 * Shows the sign-in screen: an email field, a password field, a login button, and links to the
 * sign-up and password-reset screens. Text watchers on both fields re-check the fields after every
 * edit and enable the button only while both hold non-blank text. Pressing login hides the
 * keyboard and checks the email format with StringHelper. It then either shows an alert or sends a
 * LoginRequest through Retrofit's LoginAPI without blocking. A successful response is cached with
 * CacheHelper, after which the screen finishes and the dashboard opens. HTTP errors and transport
 * failures are turned into a message by ApiUtils and shown in a dialog.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.LoginRequest;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends BaseActivity
{
	/**
	 * Kept as fields so the text watchers, click handlers and validateRequiredFields all read the
	 * same live views.
	 */
	private EditText emailEditText;
	private EditText passwordEditText;
	private Button loginBtn;
	private TextView forgotPasswordTextView;
	private TextView signUpTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin_activity);
		initUI(); 
	}
	
	/**
	 * Must run after setContentView, since every findViewById here depends on the inflated
	 * signin_activity layout.
	 */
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
		emailEditText = (EditText) findViewById(R.id.edit_text_email);
		passwordEditText = (EditText) findViewById(R.id.edit_text_password);
		// Reset font type of the password field to the default typeface
		passwordEditText.setTypeface(Typeface.DEFAULT);
		forgotPasswordTextView = (TextView) findViewById(R.id.txt_forgot_password);
		loginBtn = (Button) findViewById(R.id.btn_login);
		// Runs before any text is typed, so every later edit re-evaluates the button state. Until
		// the first edit, the button keeps whatever state the layout gives it.
		controlButtonModeOnTextChange();
		signUpTextView = (TextView) findViewById(R.id.txt_signup);

		signUpTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				launchSignUpActivity();
			}
		});

		loginBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                hideSoftKeyboard();
                
				// Only the email is trimmed. The password is sent exactly as typed, so leading or
				// trailing spaces become part of it.
				String username = emailEditText.getText().toString().trim();
				String password = passwordEditText.getText().toString();
				// Check if input email format is valid
				if (StringHelper.isValidEmail(username))
				{
					// Prepare data for authenticate request
					LoginRequest loginRequest = new LoginRequest();
					loginRequest.setUsername(username);
					loginRequest.setPassword(password);

					// Send auth request
					authenticate(loginRequest);
				}
				// Show error dialog
				else
				{
					CustomAlertDialog alertDialog = new CustomAlertDialog(
							SignInActivity.this,
							getString(R.string.dialog_login_title),
							getString(R.string.email_format_invalid));
					alertDialog.show();
				}
			}
		});

		forgotPasswordTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				launchForgotPasswordActivity();
			}
		});

	}
	
	private void launchForgotPasswordActivity()
	{
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	private void controlButtonModeOnTextChange()
	{
		// Add event listeners
		emailEditText.addTextChangedListener(new TextWatcher()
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
		});

		passwordEditText.addTextChangedListener(new TextWatcher()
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
		});
	}

	public void launchSignUpActivity()
	{
		Intent intent = new Intent(this,
				SignUpActivity.class);
		// With CLEAR_TOP, a SignUpActivity already in the task is brought to the front and the
		// activities above it are closed, instead of a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * Authenticate with the server
	 * 
	 * @param loginRequest
	 */
	private void authenticate(LoginRequest loginRequest)
	{
		// The progress dialog is shown before the call, and both onResponse and onFailure dismiss
		// it, so it closes whatever the outcome.
		showProgressDialogWithCustomizedMsg(getString(R.string.dialog_progress_authenticate_msg));

		// Initiate retrofit object
		API.LoginAPI service = API.getRetrofitObject(this).create(
				API.LoginAPI.class);

		// Initiate REST call
		Call<Login> call = service.authenticate(loginRequest);

		// Async call
		call.enqueue(new Callback<Login>()
		{
			@Override
			public void onResponse(Call<Login> call, Response<Login> response)
			{
				dismissProgressDialog();
				// isSuccessful is true only for HTTP status codes 200 to 299. Any other status,
				// such as 401, goes to the error branch with the server's error body.
				if (response.isSuccessful())
				{
					// Store to cache
					Login login = response.body();
					CacheHelper.setLogin(SignInActivity.this, login);

					dismissProgressDialog();
					
					// Close sign-in screen once authenticated
					finish();
					
					// Navigate to dashboard screen
					launchDashboardActivity();
				}
				else
				{
					// The raw error body is handed to ApiUtils, which turns it into the text shown
					// to the user.
					String errorMsg = ApiUtils.getErrorMsg(
							SignInActivity.this, response.errorBody());
					// Show error dialog
					CustomAlertDialog errorAlertDialog = new CustomAlertDialog(
							SignInActivity.this,
							getString(R.string.dialog_signin_error_title),
							errorMsg);
					errorAlertDialog.show();
				}
			}

			// Called when no HTTP response arrives at all, for example when there is no network,
			// or when the body cannot be converted into a Login.
			@Override
			public void onFailure(Call<Login> call, Throwable t)
			{
				dismissProgressDialog();
				String errorMsg = ApiUtils.getFailureMsg(SignInActivity.this, t);
				// Show error dialog
				CustomAlertDialog errorAlertDialog = new CustomAlertDialog(
						SignInActivity.this,
						getString(R.string.dialog_signin_error_title), errorMsg);
				errorAlertDialog.show();
			}
		});

	}

	/**
	 * Check to see if all the required fields are valid
	 */
	private void validateRequiredFields()
	{
		// Both fields are trimmed for this check, so whitespace-only input keeps the button
		// disabled. For example, a password of three spaces disables the button, even though a
		// non-blank password is sent untrimmed.
		if (StringHelper.isEmpty(emailEditText.getText().toString().trim())
				|| StringHelper
						.isEmpty(passwordEditText.getText().toString().trim()))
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
		// A disabled button ignores taps. The alpha drops to 0.6 so the disabled state is also
		// visible.
		loginBtn.setEnabled(toBeEnabled);
		if (toBeEnabled)
		{
			loginBtn.setAlpha(1.0f);
		}
		else
		{
			loginBtn.setAlpha(0.6f);
		}
	}
		
}
