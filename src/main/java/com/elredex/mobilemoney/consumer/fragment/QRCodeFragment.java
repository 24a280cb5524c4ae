/*
 * Shows the consumer's personal QR code and whether it can be used yet. onCreateView reads the
 * cached login and registers the two status panels on the application-wide DataController. It then
 * sets the not-activated panel from the ID verification status and draws a QR image of the user id
 * and full name, with a caption that contains the name. Pull-to-refresh fetches the user again,
 * stores it in the cached login, repeats the panel check and reloads the shared profile views.
 * onDestroyView drops the shared panel references; after that the panel check returns without
 * doing anything.
 */
package com.elredex.mobilemoney.consumer.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.elredex.mobilemoney.consumer.DataController;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.utils.QRCodeHelper;
import com.elredex.mobilemoney.consumer.utils.StringHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView qrCodeDescTextView;

    public QRCodeFragment(){

    }

    public static Fragment newInstance(){
        QRCodeFragment fragment = new QRCodeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.qr_code_fragment,container, false);

        // This one cached login feeds both the panel check and the QR content.
        Login consumerLogin = CacheHelper.getLogin(context);

        ((DataController)context.getApplicationContext()).activatedPanel = (RelativeLayout) root.findViewById(R.id.panel_activated);
        ((DataController)context.getApplicationContext()).nonActivatedPanel = (RelativeLayout) root.findViewById(R.id.panel_not_activated);

        // Kept as fields because the refresh callback needs the spinner.
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_content);
        qrCodeDescTextView = (TextView) root.findViewById(R.id.txt_qr_code_desc);

        controlQRCodePanel(consumerLogin);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshProfileInfo();
            }
        });

        // The outer catch lets the view still be returned when drawing fails; the image and
        // caption then keep whatever the layout defines.
        ImageView imageView = null;
        try {
            imageView = (ImageView) root.findViewById(R.id.img_qr_code);

            try {
                String userId = String.valueOf(consumerLogin.getUser().getId());
                String name = String.format("%1$s %2$s", consumerLogin.getUser().getFirstName(), consumerLogin.getUser().getLastName());

                // QR payload is "<user id>|<full name>"
                String qrCodeContent = String.format("%1$s|%2$s", userId, name);
                Bitmap bitmap = QRCodeHelper.encodeAsBitmap(qrCodeContent);

                imageView.setImageBitmap(bitmap);

                qrCodeDescTextView.setText(String.format(getString(R.string.qr_code_desc), name));

            } catch (WriterException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }

        initUI(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The application must not keep this view's panels, and their activity, once it is gone.
        ((DataController) context.getApplicationContext()).activatedPanel = null;
        ((DataController) context.getApplicationContext()).nonActivatedPanel = null;
    }

    /**
     * Shows the not-activated panel unless the verification status equals the submitted code or
     * the approved code from string resources, and an empty status counts as neither. Example: a
     * status equal to the approved code hides the panel, while any other non-empty value shows it.
     * isAdded guards getString, which needs an attached fragment, so a reply arriving after detach
     * leaves the panel as it is.
     */
    public void controlQRCodePanel(Login consumerLogin){
        if(isAdded()){
            if(StringHelper.isEmpty(consumerLogin.getUser().getConsumer().getIdVerificationStatus())
                    || (!consumerLogin.getUser().getConsumer().getIdVerificationStatus().equals(getString(R.string.status_id_verification_submitted_code)) &&
                    !consumerLogin.getUser().getConsumer().getIdVerificationStatus().equals(getString(R.string.status_id_verification_approved_code)))){

                enableQRCodePanel(false);
            }
            else{
                enableQRCodePanel(true);

            }
        }
    }

    /**
     * Only the not-activated panel changes: GONE when enabled, VISIBLE otherwise. The early return
     * covers a missing context and the cleared reference after onDestroyView.
     */
    private void enableQRCodePanel(boolean enabled){

        if(context == null || ((DataController)context.getApplicationContext()).nonActivatedPanel == null){
            return;
        }

        if(enabled){
            ((DataController)context.getApplicationContext()).nonActivatedPanel.setVisibility(View.GONE);
        }
        else{
            ((DataController)context.getApplicationContext()).nonActivatedPanel.setVisibility(View.VISIBLE);
        }
    }

    private void initUI(View root){

    }

    /**
     * When the reply is successful, has a body and a login is still cached, the user is stored,
     * the panel is checked again from it and the shared profile views are reloaded. The spinner
     * stops in every outcome.
     */
    public void refreshProfileInfo(){
        API.ProfileAPI service = API.getRetrofitObject(context).create(API.ProfileAPI.class);
        Call<User> call = service.getProfileInfo(CacheHelper.getAuthorizationHeader(context));

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if(response.isSuccessful()){
                    User user = response.body();

                    // No login is cached when the user has logged out before this answer came.
                    Login cachedLogin = CacheHelper.getLogin(context);
                    if(user != null && cachedLogin != null){
                        cachedLogin.setUser(user);
                        CacheHelper.setLogin(context, cachedLogin);

                        controlQRCodePanel(cachedLogin);

                        ((DataController)context.getApplicationContext()).loadProfileData(context);
                    }
                }

                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
