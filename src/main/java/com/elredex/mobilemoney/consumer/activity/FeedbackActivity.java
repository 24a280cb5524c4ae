/*
 * Lets the user pick a request type from a spinner, fill the fields that type needs, and send the
 * result to the server as a feedback email. The spinner choice sets selectedItemId and shows or
 * hides the title, PIN and amount fields. Every edit to those fields re-runs
 * validateRequiredFields, which sets sendFeedbackMenuEnableState and invalidates the menu, so
 * onPrepareOptionsMenu enables or dims the send item. Pressing send validates amount, PIN and
 * balance where needed, then builds a SendFeedbackRequest and posts it through Retrofit. Success
 * closes the activity with RESULT_OK; errors show a dialog.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.RequestTypeSpinnerAdapter;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.RequestType;
import com.elredex.mobilemoney.consumer.model.SendFeedbackRequest;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity {
    /**
     * Request type ids. loadRequestTypeSpinner lists them in id order, so each id also equals its
     * spinner position. Id 0 is the placeholder choice, for which validateRequiredFields never
     * enables sending.
     */
    private static final int REQUEST_DEFAULT_INDEX = 0;
    private static final int REQUEST_WITHDRAWAL_INDEX = 1;
    private static final int REQUEST_COMPLAINT_INDEX = 3;
    private static final int REQUEST_DEPOSIT_INDEX = 2;
    private static final int REQUEST_FEEDBACK_INDEX = 4;

    /**
     * Read by onPrepareOptionsMenu. Change it only through controlBtnEnableMode, which also
     * invalidates the menu so the new state is drawn.
     */
    private boolean sendFeedbackMenuEnableState;
    private int selectedItemId;
    private String selectedItemCode;
    /**
     * Description of the chosen type. It is sent as the email category and, for deposit and
     * withdrawal, also prefixes the title.
     */
    private String selectedItemDesc;
    private EditText titleEditText;
    private EditText contentEditText;
    private EditText pinNumberEditText;
    private EditText amountEditText;

    private RequestTypeSpinnerAdapter requestTypeAdapter;
    private Spinner requestTypeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        setupToolbar(getString(R.string.toolbar_submit_request));
        setupBackButton();
        initUI();
    }

    private void initUI() {
        titleEditText = (EditText)findViewById(R.id.edit_text_title);
        contentEditText = (EditText)findViewById(R.id.edit_text_content);
        requestTypeSpinner = (Spinner)findViewById(R.id.spinner_request_type);
        pinNumberEditText = (EditText)findViewById(R.id.edit_text_pin_number);
        amountEditText = (EditText)findViewById(R.id.edit_text_amount);
        // The watchers are attached before the spinner adapter is set, so the field resets in
        // onItemSelected already re-run validation.
        controlButtonModeOnTextChange();
        controlBtnEnableMode(false);
        loadRequestTypeSpinner();
    }

    private void loadRequestTypeSpinner() {
        RequestType[] requestTypeArr = new RequestType[]{
                new RequestType(REQUEST_DEFAULT_INDEX, "", getString(R.string.request_type_default)),
                new RequestType(REQUEST_WITHDRAWAL_INDEX, "", getString(R.string.request_type_withdrawal)),
                new RequestType(REQUEST_DEPOSIT_INDEX, "", getString(R.string.request_type_deposit)),
                new RequestType(REQUEST_COMPLAINT_INDEX, "", getString(R.string.request_type_complaint)),
                new RequestType(REQUEST_FEEDBACK_INDEX, "", getString(R.string.request_type_feedback))
        };



        requestTypeAdapter = new RequestTypeSpinnerAdapter(this,
                android.R.layout.simple_spinner_item,
                requestTypeArr
                );
        requestTypeSpinner.setAdapter(requestTypeAdapter);
        requestTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                hideSoftKeyboard();
                controlBtnEnableMode(false);
                RequestType type = requestTypeAdapter.getItem(position);
                // selectedItemId is assigned before any field is cleared. Each setText("") below
                // fires a TextWatcher, and validateRequiredFields must see the new type.
                FeedbackActivity.this.selectedItemId = type.getId();
                selectedItemCode = type.getCode();
                selectedItemDesc = type.getDesc();
                contentEditText.setText("");
                //Depending on selected item to show/hide pin number & amount field
                if(selectedItemId == REQUEST_DEFAULT_INDEX) {
                    // Placeholder: the title, PIN and amount fields are hidden; the content
                    // field's visibility is left as it is.
                    titleEditText.setVisibility(View.GONE);
                    pinNumberEditText.setVisibility(View.GONE);
                    amountEditText.setVisibility(View.GONE);
                } else if(selectedItemId == REQUEST_DEPOSIT_INDEX || selectedItemId == REQUEST_WITHDRAWAL_INDEX) {
                    // Deposit and withdrawal: show empty PIN and amount fields and hide the title.
                    pinNumberEditText.setVisibility(View.VISIBLE);
                    pinNumberEditText.setText("");//reset the pin number value
                    amountEditText.setVisibility(View.VISIBLE);
                    amountEditText.setText("");//reset the amount value
                    titleEditText.setVisibility(View.GONE);
                } else {
                    // Complaint and feedback: show an empty title field in place of PIN and
                    // amount.
                    pinNumberEditText.setVisibility(View.GONE);
                    amountEditText.setVisibility(View.GONE);
                    titleEditText.setVisibility(View.VISIBLE);
                    titleEditText.setText("");//reset the title value
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    /**
     * Deposit and withdrawal need PIN, amount and content; complaint and feedback need title and
     * content; the placeholder never enables sending. Fields hidden for the current type are not
     * checked, and every value is trimmed before the check.
     */
    private void validateRequiredFields() {
        //Enable the send button only when the required fields are filled in
        if (selectedItemId == REQUEST_DEFAULT_INDEX) {
            controlBtnEnableMode(false);
        } else if (selectedItemId == REQUEST_DEPOSIT_INDEX || selectedItemId == REQUEST_WITHDRAWAL_INDEX) {//validate pin number & amount
            if (!StringHelper.isEmpty(pinNumberEditText.getText().toString().trim()) &&
                    !StringHelper.isEmpty(amountEditText.getText().toString().trim()) &&
                    !StringHelper.isEmpty(contentEditText.getText().toString().trim())
                    ) {
                controlBtnEnableMode(true);
            } else {
                controlBtnEnableMode(false);
            }
        } else {
            if (!StringHelper.isEmpty(titleEditText.getText().toString().trim())
                    && !StringHelper.isEmpty(contentEditText.getText().toString().trim())) {
                controlBtnEnableMode(true);
            } else {
                controlBtnEnableMode(false);
            }
        }
    }


    /**
     * Sends the request asynchronously with the cached authorization header while a progress
     * dialog shows. Retrofit calls back on the main thread, and both callbacks dismiss the dialog.
     * A 2xx response finishes the activity with RESULT_OK and a custom transition. An error
     * response shows the server message with its last character removed. A network or conversion
     * failure shows the text from ApiUtils.getFailureMsg.
     */
    private void sendFeedbackAction(SendFeedbackRequest sendFeedbackRequest) {
        hideSoftKeyboard();
        showProgressDialogWithCustomizedMsg(getString(R.string.dialog_progress_submitting_request));
        API.ProfileAPI service =  API.getRetrofitObject(this).create(API.ProfileAPI.class);
        Call<SendFeedbackRequest> call = service.sendFeedback(
                sendFeedbackRequest,
                CacheHelper.getAuthorizationHeader(this)
        );
        call.enqueue(new Callback<SendFeedbackRequest>() {
            @Override
            public void onResponse(Call<SendFeedbackRequest> call, Response<SendFeedbackRequest> response) {
                dismissProgressDialog();
                if(response.isSuccessful()) {
                    //Update current activity result status
                    setResult(RESULT_OK);
                    FeedbackActivity.this.finish();
                    FeedbackActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                } else {
                    String errorMsg = ApiUtils.getErrorMsg(FeedbackActivity.this, response.errorBody());
                    CustomAlertDialog errorAlertDialog = new CustomAlertDialog(
                            FeedbackActivity.this,
                            getString(R.string.dialog_feedback_submission_title),
                            StringHelper.removeLastChar(errorMsg)
                    );
                    errorAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<SendFeedbackRequest> call, Throwable t) {
                dismissProgressDialog();
                String error = ApiUtils.getFailureMsg(FeedbackActivity.this, t);
                CustomAlertDialog errorAlertDialog = new CustomAlertDialog(
                        FeedbackActivity.this,
                        getString(R.string.dialog_failure_title),
                        error
                );
                errorAlertDialog.show();
            }
        });
    }

    /**
     * All four inputs get the same watcher logic: after every change, validateRequiredFields
     * recomputes the send item's state.
     */
    private void controlButtonModeOnTextChange() {
        pinNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateRequiredFields();
            }
        });
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateRequiredFields();
            }
        });
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateRequiredFields();
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateRequiredFields();
            }
        });
    }

    /**
     * Reuses the profile edit menu, whose action_save item acts as the send action here;
     * onPrepareOptionsMenu toggles the item at index 0.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.action_save) {
            String title = "";
            String msg = "";
            // Deposit and withdrawal build the title from the amount. An amount that is not a
            // number, such as ".", stops the send with a dialog. A PIN shorter than 6
            // characters stops the send with a dialog, and so does a withdrawal larger than the
            // cached points balance. Deposits skip the balance check.
            if(selectedItemId == REQUEST_WITHDRAWAL_INDEX || selectedItemId == REQUEST_DEPOSIT_INDEX) {
                String pinNumber = pinNumberEditText.getText().toString().trim();
                Double totalPoints;
                try {
                    totalPoints = Double.valueOf(amountEditText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    CustomAlertDialog amountErrorDialog = new CustomAlertDialog(
                            this,
                            getString(R.string.request_error_validation_title),
                            getString(R.string.request_error_amount_format_msg)
                    );
                    amountErrorDialog.show();
                    // Returning true marks the menu event as consumed, and nothing is sent.
                    return true;
                }

                // Only the PIN's length is checked, so any six or more characters pass.
                if (pinNumber.length() < 6) {
                    CustomAlertDialog pinNumberErrorDialog = new CustomAlertDialog(
                            this,
                            getString(R.string.request_error_validation_title),
                            getString(R.string.request_error_pin_number_length_msg)
                    );
                    pinNumberErrorDialog.show();
                    return true;
                }
                //verify balance
                if(selectedItemId == REQUEST_WITHDRAWAL_INDEX) {
                    // The balance comes from CacheHelper's stored login. Example: with a balance
                    // of 10.0, an amount of 12.5 shows the insufficient-balance dialog with 10.0
                    // formatted into it. An amount equal to the balance passes.
                    Login consumerLogin = CacheHelper.getLogin(this);
                    double currentPointsBalance = consumerLogin.getUser().getConsumer().getTotalPoints();
                    if( totalPoints > currentPointsBalance) {
                        CustomAlertDialog pointsInsufficientDialog = new CustomAlertDialog(
                                this,
                                getString(R.string.request_error_validation_title),
                                String.format(getString(R.string.request_error_balance_insufficient_for_withdrawal), currentPointsBalance)
                        );
                        pointsInsufficientDialog.show();
                        return true;
                    }
                }
                // Example: amount "12.5" parses to 12.5 and formats as "12.50", giving a title of
                // the form "<desc> Request For a Total of RM12.50". %.2f rounds to two places, and
                // String.format uses the default locale, so the decimal separator follows the
                // device.
                String totalPointsFormatted = String.format("%.2f", totalPoints);
                title = String.format("%1$s Request For a Total of RM%2$s", selectedItemDesc,totalPointsFormatted );
                msg = contentEditText.getText().toString().trim();
            }else { // common feedback, enquiry or complaint
                title = titleEditText.getText().toString().trim();
                msg = contentEditText.getText().toString().trim();
            }
            // For every type, the category is the chosen type's description and the content is the
            // trimmed content field.
            SendFeedbackRequest sendFeedbackRequest = new SendFeedbackRequest();
            sendFeedbackRequest.setEmailTitle(title);
            sendFeedbackRequest.setEmailCategory(selectedItemDesc);
            sendFeedbackRequest.setEmailContent(msg);
            sendFeedbackAction(sendFeedbackRequest);
            handled = true;
        } else {
            // Any other menu item is left to the base class.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item 0 is enabled or disabled, and its icon is drawn at alpha 255 when enabled or 130
        // when disabled; returning true keeps the menu shown.
        menu.getItem(0).setEnabled( sendFeedbackMenuEnableState );
        menu.getItem(0).getIcon().setAlpha( sendFeedbackMenuEnableState  ? 255 : 130);
        return true;
    }

    /**
     * invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which applies the
     * stored state.
     */
    private void controlBtnEnableMode(boolean enableState) {
        sendFeedbackMenuEnableState = enableState;
        invalidateOptionsMenu();
    }

}
