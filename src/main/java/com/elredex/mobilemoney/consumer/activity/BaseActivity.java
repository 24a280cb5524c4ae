/*
 * Base class for the app's screens. It sets up the toolbar and an optional back arrow, and
 * switches between loading, empty/error and data panels. It also hides the keyboard and manages
 * the single progress dialog stored in DataController. refreshProfileInfo fetches the user
 * profile, stores it in the cached login and asks DataController to repaint. Subclasses must call
 * setContentView first, then setupToolbar before setToolbarTitle or setupBackButton, and
 * initBasePanel before displayPanel.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.DataController;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.fragment.BaseFragment;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {

    private Handler mHandler;
    private Runnable mPendingRunnable;

    protected LinearLayout panelData;
    protected LinearLayout panelEmpty;
    protected LinearLayout panelLoading;
    protected Button retryBtn;
    private TextView msgTextView;


    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does not call super. Back always finishes this activity, with a slide animation that
     * reverses the enter one.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * The layout must contain all five ids. Otherwise displayPanel fails on the null fields.
     */
    public void initBasePanel() {
        panelEmpty = (LinearLayout) findViewById(R.id.panel_empty);
        panelLoading = (LinearLayout) findViewById(R.id.panel_loading);
        panelData = (LinearLayout) findViewById(R.id.panel_data);

        msgTextView = (TextView) findViewById(R.id.txt_msg);
        retryBtn = (Button) findViewById(R.id.btn_retry);
    }

    /**
     * Shows exactly one of the three panels and hides the retry button in every case. The message
     * is set only for EMPTY_OR_ERROR. A null displayType throws on equals.
     */
    public void displayPanel(BaseFragment.DisplayType displayType, String msgForDisplay) {

        if(displayType.equals(BaseFragment.DisplayType.LOADING)) {
            panelLoading.setVisibility(View.VISIBLE);
            panelEmpty.setVisibility(View.GONE);
            panelData.setVisibility(View.GONE);

            retryBtn.setVisibility(View.GONE);
        } else if(displayType.equals(BaseFragment.DisplayType.EMPTY_OR_ERROR)) {
            panelEmpty.setVisibility(View.VISIBLE);
            msgTextView.setText(msgForDisplay);
            panelLoading.setVisibility(View.GONE);
            panelData.setVisibility(View.GONE);

            retryBtn.setVisibility(View.GONE);
        } else if(displayType.equals(BaseFragment.DisplayType.DATA_LOADED)) {
            panelData.setVisibility(View.VISIBLE);
            panelEmpty.setVisibility(View.GONE);
            panelLoading.setVisibility(View.GONE);

            retryBtn.setVisibility(View.GONE);
        }
    }

    public void hideSoftKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // With nothing focused there is no window token to use, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Stores the toolbar that setToolbarTitle and setupBackButton use later. The built-in up arrow
     * is turned off. A back arrow is added only by setupBackButton.
     */
    public void setupToolbar(String title) {
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        setToolbarTitle(title);
    }

    public void setToolbarTitle(String title) {
        // The title goes into a custom TextView inside the toolbar, not the action bar's own
        // title.
        TextView toolbarTitleTextView = (TextView)toolbar.findViewById(R.id.txt_toolbar_title);
        toolbarTitleTextView.setText(title);
    }

    protected void setupBackButton() {
        // Tapping the navigation icon goes through onBackPressed, so it gets the same finish
        // animation.
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Does nothing if a dialog is already stored. A second call keeps the first dialog and its
     * message. The dialog cannot be cancelled by the user, so it closes only through
     * dismissProgressDialog.
     */
    public void showProgressDialogWithCustomizedMsg(String message) {

        if(((DataController) getApplicationContext()).progressDialog == null) {
            ((DataController) getApplicationContext()).progressDialog = new ProgressDialog(this);
            ((DataController) getApplicationContext()).progressDialog.setMessage(message);
            ((DataController) getApplicationContext()).progressDialog.setCancelable(false);
            ((DataController) getApplicationContext()).progressDialog.setCanceledOnTouchOutside(false);
            ((DataController) getApplicationContext()).progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ((DataController) getApplicationContext()).progressDialog.show();
        }
    }

    /**
     * Any exception from dismiss is swallowed. The finally block clears the field in every case,
     * so the next show call can create a new dialog.
     */
    public void dismissProgressDialog() {
        try {
            if(((DataController) getApplicationContext()).progressDialog != null) {
                ((DataController) getApplicationContext()).progressDialog.dismiss();
                ((DataController) getApplicationContext()).progressDialog = null;
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        } finally {

            ((DataController) getApplicationContext()).progressDialog = null;
        }
    }

    public void launchDashboardActivity() {
        Intent intent = new Intent(BaseActivity.this, DashboardActivity.class);
        // CLEAR_TOP closes any activities above an existing dashboard in the task and brings that
        // dashboard forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Runs asynchronously with the cached authorization header. Only a successful response with a
     * body changes anything. It replaces the user inside the cached login, saves it, and then
     * repaints through DataController. Failures and error responses are ignored.
     */
    public void refreshProfileInfo(){
        API.ProfileAPI service = API.getRetrofitObject(BaseActivity.this).create(API.ProfileAPI.class);

        Call<User> call = service.getProfileInfo(CacheHelper.getAuthorizationHeader(BaseActivity.this));
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if(response.isSuccessful()){
                    User user = response.body();
                    // No login is cached when the user has logged out before this answer came.
                    Login cachedLogin = CacheHelper.getLogin(BaseActivity.this);
                    if (user != null && cachedLogin != null) {
                        cachedLogin.setUser(user);

                        CacheHelper.setLogin(BaseActivity.this, cachedLogin);

                        ((DataController) getApplicationContext()).loadProfileData(BaseActivity.this);

                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
            }
        });

    }

}
