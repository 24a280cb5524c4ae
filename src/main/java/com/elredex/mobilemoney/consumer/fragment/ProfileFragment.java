/*
 * Profile screen of the consumer app: it hands its header and status views to the application-wide
 * DataController, and that object's loadProfileData fills them from the cached login. initUI
 * stores the views before its first loadProfileData call. Each menu row opens another activity
 * with the same enter/exit animation. Four of them are started for a result, and onActivityResult
 * tells those replies apart by request code to show a success dialog. Pull-to-refresh fetches the
 * user from the profile API, puts it into the cached Login and reloads the shared views through
 * the same loadProfileData call.
 */
package com.elredex.mobilemoney.consumer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.DataController;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.activity.AboutUsActivity;
import com.elredex.mobilemoney.consumer.activity.BaseActivity;
import com.elredex.mobilemoney.consumer.activity.ChangePasswordActivity;
import com.elredex.mobilemoney.consumer.activity.FavouriteMerchantActivity;
import com.elredex.mobilemoney.consumer.activity.FeedbackActivity;
import com.elredex.mobilemoney.consumer.activity.IDVerificationActivity;
import com.elredex.mobilemoney.consumer.activity.OnboardingActivity;
import com.elredex.mobilemoney.consumer.activity.PointsPurchaseAcitivity;
import com.elredex.mobilemoney.consumer.activity.PointsTransactionActivity;
import com.elredex.mobilemoney.consumer.activity.ProfileEditActivity;
import com.elredex.mobilemoney.consumer.activity.ReferralActivity;
import com.elredex.mobilemoney.consumer.activity.ReferralGainActivity;
import com.elredex.mobilemoney.consumer.activity.ReferredFriendsActivity;
import com.elredex.mobilemoney.consumer.activity.SettingsActivity;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses BaseFragment's context field, cast to BaseActivity for transitions and dialogs and, through
 * getApplicationContext, to DataController, so any other host or application class fails those
 * casts at runtime.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Request codes for activities started for a result; onActivityResult tells replies apart only
     * by these values, so each of the four must stay distinct.
     */
    private static final int EDIT_PROFILE_REQUEST_CODE = 200;
    private static final int CHANGE_PASSWORD_REQUEST_CODE = 201;
    private static final int SEND_FEEDBACK_REQUEST_CODE = 202;
    private static final int ID_VERIFICATION_REQUEST_CODE = 203;

    /**
     * Held as a field because the asynchronous refresh callback must stop this layout's spinner
     * once the request ends.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    public ProfileFragment(){

    }

    /**
     * Nothing is passed in through arguments; the profile comes from the cached login and the
     * profile API.
     */
    public static Fragment newInstance(){
        ProfileFragment profileFragment = new ProfileFragment();
        return profileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.profile_fragment,container, false);

        // initUI registers the shared views, loads the profile into them and wires every listener
        // before the root is handed back.
        initUI(root);
        return root;
    }

    /**
     * Stores this layout's header, status, points and panel views in DataController fields, asks
     * DataController to load the profile into them, then attaches a refresh listener to the swipe
     * layout and a click listener to each menu row.
     */
    private void initUI(View root) {
        ((DataController)context.getApplicationContext()).nameTextView = (TextView) root.findViewById(R.id.txt_name);
        ((DataController)context.getApplicationContext()).accountStatusTextView = (TextView) root.findViewById(R.id.txt_acc_status);
        ((DataController)context.getApplicationContext()).referredByTextView = (TextView) root.findViewById(R.id.txt_referred_by);
        ((DataController)context.getApplicationContext()).profilePhotoImageView = (ImageView) root.findViewById(R.id.img_profile_photo);
        ((DataController)context.getApplicationContext()).idVerificationStatusBtn = (TextView) root.findViewById(R.id.btn_id_verification_status);

        ((DataController)context.getApplicationContext()).statusActiveImgView = (ImageView) root.findViewById(R.id.img_status_active);
        ((DataController)context.getApplicationContext()).statusIDVerificationImgView = (ImageView) root.findViewById(R.id.img_status_id_verification);
        ((DataController)context.getApplicationContext()).statusActiveTextView = (TextView) root.findViewById(R.id.txt_status_active);
        ((DataController)context.getApplicationContext()).statusIDVerificationTextView = (TextView) root.findViewById(R.id.txt_status_id_identification);

        ((DataController)context.getApplicationContext()).totalPointsTextView = (TextView) root.findViewById(R.id.txt_total_points_value);

        ((DataController)context.getApplicationContext()).panelAccountStatus = (RelativeLayout) root.findViewById(R.id.panel_account_status);
        ((DataController)context.getApplicationContext()).panelIdVerificationStatus = (RelativeLayout) root.findViewById(R.id.panel_id_verification_status);

        ((DataController)context.getApplicationContext()).loadProfileData(context);

        // Menu rows; each click only forwards to one launch method below, so a row's destination
        // is changed there rather than here.
        RelativeLayout pointsTransactionPanel = (RelativeLayout) root.findViewById(R.id.panel_points_transaction);
        RelativeLayout followPanel = (RelativeLayout) root.findViewById(R.id.panel_follow);
        RelativeLayout feedbackPanel = (RelativeLayout) root.findViewById(R.id.panel_feedback);
        RelativeLayout aboutUsPanel = (RelativeLayout) root.findViewById(R.id.panel_about_us);
        RelativeLayout settingsPanel = (RelativeLayout) root.findViewById(R.id.panel_settings);
        RelativeLayout shareToFriendsPanel = (RelativeLayout) root.findViewById(R.id.panel_share_to_friends);
        RelativeLayout panelProfileInfo = (RelativeLayout) root.findViewById(R.id.panel_edit_profile);
        RelativeLayout panelChangePwd = (RelativeLayout) root.findViewById(R.id.panel_change_pasword);
        RelativeLayout panelReferralGain = (RelativeLayout) root.findViewById(R.id.panel_referral_agin);
        RelativeLayout panelIdentification = (RelativeLayout) root.findViewById(R.id.panel_identification);
        RelativeLayout panelPointsTopup = (RelativeLayout) root.findViewById(R.id.panel_points_topup);
        RelativeLayout panelFriends = (RelativeLayout) root.findViewById(R.id.panel_referred_friends);

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_content);

        // A pull starts refreshProfileInfo; the spinner keeps turning until that request's
        // callback calls setRefreshing(false).
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshProfileInfo();
            }
        });

        pointsTransactionPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPointsTransactionActivity();
            }
        });

        followPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFavouriteMerchantActivity();
            }
        });

        feedbackPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFeedbackActivity();
            }
        });

        aboutUsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAboutActivity();
            }
        });

        settingsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSettingsActivity();
            }
        });

        shareToFriendsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchReferralActivity();
            }
        });

        panelProfileInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchEditProfileActivity();
            }
        });

        panelChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchChangePasswordActivity();
            }
        });

        panelReferralGain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchReferralGainActivity();
            }
        });

        panelIdentification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchIDVerificationActivity();
            }
        });

        panelPointsTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPointsTopupActivity();
            }
        });

        panelFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchReferredFriendsActivity();
            }
        });
    }

    /**
     * Asks the profile API for the current user with the cached authorization header and handles
     * the reply asynchronously through enqueue. A non-successful status or an empty body leaves
     * the cache and views untouched. In every outcome (success, error status or network failure)
     * the spinner is stopped so the pull gesture works again.
     */
    public void refreshProfileInfo(){
        API.ProfileAPI service = API.getRetrofitObject(context).create(API.ProfileAPI.class);
        Call<User> call = service.getProfileInfo(CacheHelper.getAuthorizationHeader(context));

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                // isSuccessful holds only for 2xx codes; for example, a 401 or 500 skips the cache
                // update and only ends the refresh.
                if(response.isSuccessful()){
                    User user = response.body();

                    // Only the user inside the cached login is replaced. The rest of the Login is
                    // kept as it was. No login is cached when the user has logged out meanwhile.
                    Login cachedLogin = CacheHelper.getLogin(context);
                    if(user != null && cachedLogin != null){
                        cachedLogin.setUser(user);
                        CacheHelper.setLogin(context, cachedLogin);

                        ((DataController)context.getApplicationContext()).loadProfileData(context);
                    }
                }

                // Reached for successful and unsuccessful HTTP statuses alike.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Network errors and replies that cannot be converted end here; nothing is retried
                // and no message is shown.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Started through the fragment's startActivityForResult, so its reply is delivered to this
     * fragment's onActivityResult.
     */
    public void launchPointsTopupActivity(){
        Intent intent = new Intent(context, PointsPurchaseAcitivity.class);
        startActivityForResult(intent, ID_VERIFICATION_REQUEST_CODE);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * On a RESULT_OK reply, onActivityResult reloads the profile views and shows the submitted
     * dialog.
     */
    public void launchIDVerificationActivity(){
        Intent intent = new Intent(context, IDVerificationActivity.class);
        startActivityForResult(intent, ID_VERIFICATION_REQUEST_CODE);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * overridePendingTransition takes effect only when called right after starting the activity,
     * which is why every launch method calls it immediately afterwards.
     */
    public void launchFeedbackActivity(){
        Intent intent = new Intent(context, FeedbackActivity.class);
        startActivityForResult(intent, SEND_FEEDBACK_REQUEST_CODE);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Started through the host context with no request code, so this screen's result never reaches
     * onActivityResult; the about, favourite merchant, points transaction and referral launches
     * work the same way.
     */
    public void launchSettingsActivity(){
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void launchAboutActivity(){
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void launchFavouriteMerchantActivity(){
        Intent intent = new Intent(context, FavouriteMerchantActivity.class);
        context.startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void launchPointsTransactionActivity(){
        Intent intent = new Intent(context, PointsTransactionActivity.class);
        context.startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void launchReferralActivity(){
        Intent intent = new Intent(context, ReferralActivity.class);
        context.startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void launchEditProfileActivity(){
        Intent intent = new Intent(context, ProfileEditActivity.class);
        startActivityForResult(intent, EDIT_PROFILE_REQUEST_CODE);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void launchChangePasswordActivity(){
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        startActivityForResult(intent, CHANGE_PASSWORD_REQUEST_CODE);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Uses the fragment's own startActivity, again without a request code or any result handling.
     */
    public void launchReferralGainActivity(){
        Intent intent = new Intent(context, ReferralGainActivity.class);
        startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void launchReferredFriendsActivity(){
        Intent intent = new Intent(context, ReferredFriendsActivity.class);
        startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Removes the cached login, opens onboarding and finishes the hosting activity. With
     * FLAG_ACTIVITY_CLEAR_TOP, if an onboarding instance already sits in the task, the activities
     * above it are closed and it comes to the front.
     */
    public void logoutAndLaunchLandingScreen(){
        CacheHelper.setLogin(context, null);

        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
        ((BaseActivity)context).finish();
    }

    /**
     * Acts only on RESULT_OK. A cancelled child activity or an unknown request code leaves the
     * screen unchanged. Edit profile and ID verification reload the shared profile views before
     * showing their dialog, while change password and feedback only show a dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == EDIT_PROFILE_REQUEST_CODE){

            if(resultCode == Activity.RESULT_OK){
                ((DataController)context.getApplicationContext()).loadProfileData(context);

                // The dialog is built on the host activity, so context must still be a
                // BaseActivity when the result arrives.
                CustomAlertDialog alertDialog = new CustomAlertDialog((BaseActivity)context,
                        context.getString(R.string.dialog_title_edit_profile_success),
                        context.getString(R.string.dialog_content_edit_profile_success));
                alertDialog.show();
            }
        }
        else if(requestCode == CHANGE_PASSWORD_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                CustomAlertDialog alertDialog = new CustomAlertDialog((BaseActivity)context,
                        context.getString(R.string.dialog_title_change_pwd_success),
                        context.getString(R.string.dialog_content_change_pwd_success));
                alertDialog.show();
            }
        }
        else if(requestCode == SEND_FEEDBACK_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                CustomAlertDialog alertDialog = new CustomAlertDialog((BaseActivity)context,
                        context.getString(R.string.dialog_title_send_request_success),
                        context.getString(R.string.dialog_content_send_feedback_success));
                alertDialog.show();
            }
        }
        else if(requestCode == ID_VERIFICATION_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                ((DataController)context.getApplicationContext()).loadProfileData(context);

                CustomAlertDialog alertDialog = new CustomAlertDialog((BaseActivity)context,
                        context.getString(R.string.dialog_title_id_verification_submitted),
                        context.getString(R.string.dialog_content_id_verification_submitted));
                alertDialog.show();
            }
        }

    }
}
