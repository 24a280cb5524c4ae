/*
 * Collects an ID number, ID name and citizenship for identity verification and sends them to the
 * profile API. onCreate fills the country map, then initUI builds the spinner, attaches listeners
 * and reads the cached login. A submitted or approved status fills the fields from the cached
 * consumer and locks them; any other status shows the pending remark. Each edit or spinner change
 * re-runs validation, which stores a flag and invalidates the menu so onPrepareOptionsMenu can
 * enable or dim the save item. Saving posts the request asynchronously, and on success the cached
 * consumer is replaced and the screen finishes with RESULT_OK.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.CountrySpinnerAdapter;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.Consumer;
import com.elredex.mobilemoney.consumer.model.Country;
import com.elredex.mobilemoney.consumer.model.IDVerificationRequest;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class IDVerificationActivity extends BaseActivity {

    private EditText icEditText, nameEditText;
    private Spinner countrySpinner;
    private TextView idSubmissionRemarkTxtView;
    /**
     * Status code read from the cached consumer in initUI. It stays null when there is no cached
     * login, and onCreateOptionsMenu compares it with the pending code.
     */
    private String idSubmissionState;
    /**
     * Result of the last validation. It is false until all three fields pass, and
     * onPrepareOptionsMenu reads it each time the menu is invalidated.
     */
    private boolean menuEnableState;
    /**
     * Insertion order matters: the position of a code among the keys plus one must equal its
     * spinner position in loadCountrySpinnerData, because initUI restores the citizenship by
     * index.
     */
    private LinkedHashMap<String, String> countryRefMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_verification_activity);
        setupToolbar(getString(R.string.toolbar_id_verification));
        setupBackButton();
        // Must run before initUI, which looks up the cached citizenship code among this map's
        // keys.
        loadCountryMap();
        initUI();
    }

    private void initUI() {
        icEditText = findViewById(R.id.edit_text_ic_number);
        countrySpinner = findViewById(R.id.spinner_citizenship);
        nameEditText = findViewById(R.id.edit_text_id_name);
        // The adapter is set before the cached state is restored, so setSelection below has items
        // to select.
        loadCountrySpinnerData();
        idSubmissionRemarkTxtView = findViewById(R.id.txt_id_submission_remark);
        // Watchers are attached before the locked fields are filled, so the setText calls below
        // also trigger validateRequiredFields.
        controlButtonModeOnTextChange();
        Login loginUser = CacheHelper.getLogin(this);
        if (loginUser != null) {
            idSubmissionState = loginUser.getUser().getConsumer().getIdVerificationStatus();
            if (idSubmissionState.equals(getString(R.string.status_id_verification_submitted_code))
                    || idSubmissionState.equals(getString(R.string.status_id_verification_approved_code))) {
                icEditText.setEnabled(false);
                icEditText.setText(loginUser.getUser().getConsumer().getIdNumber());
                icEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_dsiabled));
                nameEditText.setEnabled(false);
                nameEditText.setText(loginUser.getUser().getConsumer().getIdName());
                nameEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_dsiabled));
                countrySpinner.setEnabled(false);
                countrySpinner.setBackground(getResources().getDrawable(R.drawable.edit_text_border_dsiabled));
                List<String> countryCodes = new ArrayList<>(countryRefMap.keySet());
                // For example, a cached citizenship of "MYS" has key index 1 and selects position
                // 2, Malaysia. An unknown code gives indexOf -1 and selects position 0, the
                // default choice.
                countrySpinner.setSelection(countryCodes.indexOf(loginUser.getUser().getConsumer().getIdCitizenship()) + 1);//+1 because of dummy value in spinner
                idSubmissionRemarkTxtView.setText(idSubmissionState.equals(getString(R.string.status_id_verification_submitted_code)) ? getString(R.string.id_submission_submitted_remark) : getString(R.string.id_submission_approved_remark));
            } else
                idSubmissionRemarkTxtView.setText(getString(R.string.id_submission_pending_remark));
        }
        // Rebuilds the menu now that idSubmissionState is known, since onCreateOptionsMenu decides
        // the save item's visibility from it.
        invalidateOptionsMenu();
    }

    private void controlButtonModeOnTextChange() {
        nameEditText.addTextChangedListener(new TextWatcher() {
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
        icEditText.addTextChangedListener(new TextWatcher() {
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

    private void validateRequiredFields() {
        // All three must hold: non-empty name and ID text according to StringHelper, and a
        // selected spinner item id above zero, which the default entry at id 0 does not meet.
        if (!StringHelper.isEmpty(nameEditText.getText().toString()) && !StringHelper.isEmpty(icEditText.getText().toString()) && countrySpinner.getSelectedItemId() > 0) {
            controlBtnEnableMode(true);
        } else controlBtnEnableMode(false);
    }

    /**
     * Only records the flag. The item itself is enabled or dimmed later, when the invalidated menu
     * calls onPrepareOptionsMenu.
     */
    private void controlBtnEnableMode(boolean enabled) {
        menuEnableState = enabled;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the save action is the first item of profile_edit_menu. The icon alpha is 255
        // (opaque) when enabled and 130 (dimmed) when disabled.
        menu.getItem(0).setEnabled(menuEnableState);
        menu.getItem(0).getIcon().setAlpha(menuEnableState ? 255 : 130);
        return true;
    }

    private void triggerIdVerificationRequest(IDVerificationRequest idVerificationRequest) {
        hideSoftKeyboard();
        showProgressDialogWithCustomizedMsg(getString(R.string.dialog_progress_submitting_id_info));
        // A Retrofit service is built for each submission. The cached authorization header is sent
        // with the request.
        API.ProfileAPI service = API.getRetrofitObject(this).create(API.ProfileAPI.class);
        Call<Consumer> call = service.uploadIDPhotoRequest(idVerificationRequest, CacheHelper.getAuthorizationHeader(this));
        call.enqueue(new retrofit2.Callback<Consumer>() {
            @Override
            public void onResponse(Call<Consumer> call, Response<Consumer> response) {
                dismissProgressDialog();
                // The returned consumer replaces the one in the cached login, so later reads of
                // the cache see the new verification status. setResult is called before finish so
                // the caller receives RESULT_OK.
                if (response.isSuccessful()) {
                    Consumer newConsumerObj = response.body();
                    Login loginUser = CacheHelper.getLogin(IDVerificationActivity.this);
                    loginUser.getUser().setConsumer(newConsumerObj);
                    CacheHelper.setLogin(IDVerificationActivity.this, loginUser);
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    // The message is parsed from the error body, and its last character is removed
                    // before it is shown.
                    String errorMsg = ApiUtils.getErrorMsg(IDVerificationActivity.this, response.errorBody());
                    CustomAlertDialog errorAlertDialog = new CustomAlertDialog(IDVerificationActivity.this, getString(R.string.id_verification_save_error_title), StringHelper.removeLastChar(errorMsg));
                    errorAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<Consumer> call, Throwable t) {
                dismissProgressDialog();
                // Covers failures where no HTTP response arrived. It uses a different dialog title
                // from the error-response branch.
                String error = ApiUtils.getFailureMsg(IDVerificationActivity.this, t);
                CustomAlertDialog errorAlertDialog = new CustomAlertDialog(IDVerificationActivity.this, getString(R.string.dialog_id_upload_error_title), error);
                errorAlertDialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_edit_menu, menu);
        MenuItem item = menu.findItem(R.id.action_save);
        // The save action stays visible only while the status equals the pending code. Submitted
        // or approved records can't be resubmitted from here, nor anything without a cached login.
        if (!getString(R.string.status_id_verification_pending_code).equals(idSubmissionState))
            item.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    private void loadCountryMap() {
        countryRefMap.clear();
        countryRefMap.put("KHM", "Cambodia");
        countryRefMap.put("MYS", "Malaysia");
        countryRefMap.put("SGP", "Singapore");
    }

    private void loadCountrySpinnerData() {
        // Position 0 is a placeholder with an empty code. Positions 1 to 3 must keep the same
        // order as the keys of countryRefMap for the index arithmetic in initUI to hold.
        Country[] countryTypeArr = new Country[4];
        Country countryDefault = new Country(0, "", getString(R.string.country_choice_default));
        countryTypeArr[0] = countryDefault;
        Country cambodiaCountry = new Country(1, "KHM", "Cambodia");
        countryTypeArr[1] = cambodiaCountry;
        Country malaysiaCountry = new Country(2, "MYS", "Malaysia");
        countryTypeArr[2] = malaysiaCountry;
        Country singaporeCountry = new Country(3, "SGP", "Singapore");
        countryTypeArr[3] = singaporeCountry;
        CountrySpinnerAdapter countryAdapter = new CountrySpinnerAdapter(this, android.R.layout.simple_spinner_item, countryTypeArr);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                validateRequiredFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Returning false lets the spinner handle the touch and open normally after the keyboard
        // is hidden.
        countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            // A disabled menu item does not fire this callback, so the upload normally runs only
            // after validation has passed.
            uploadIDInfoToServer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void uploadIDInfoToServer() {
        IDVerificationRequest idVerificationRequest = new IDVerificationRequest();
        idVerificationRequest.setIdNumber(icEditText.getText().toString().trim());
        idVerificationRequest.setIdName(nameEditText.getText().toString().trim());
        // The selected item is cast to Country to send its code. The citizenship is left unset
        // only when the spinner has no selection; the default entry would send an empty code.
        if (countrySpinner.getSelectedItem() != null)
            idVerificationRequest.setIdCitizenship(((Country) countrySpinner.getSelectedItem()).getCode());
        triggerIdVerificationRequest(idVerificationRequest);
    }

}
