/*
 * Shared app-wide state that lives as long as the process. It holds one progress dialog that
 * screens open and close through BaseActivity. It also keeps references to dashboard views and
 * fragments, which other classes assign to its public fields. loadProfileData reads the cached
 * login and repaints those views, so it can be re-run from any screen, for example after a profile
 * refresh. The views must be assigned before that call, or the repaint is skipped.
 */
package com.elredex.mobilemoney.consumer;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.fragment.NearbyMerchantFragment;
import com.elredex.mobilemoney.consumer.fragment.QRCodeFragment;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.model.Photo;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DataController extends Application {

    // Progress dialog
    public ProgressDialog progressDialog;

    public TextView accountStatusTextView;

    /**
     * Array of merchants held in memory for the screens that read it.
     */
    public Merchant[] merchantList;
    public List<Photo> selectedPhotoList;

    public QRCodeFragment qrCodeFragment;

    public NearbyMerchantFragment nearbyMerchantFragment;

    /**
     * The view fields below are assigned from outside this class, so loadProfileData can repaint
     * them without holding an activity reference.
     */
    public RelativeLayout panelIdVerificationStatus, panelAccountStatus;
    public TextView statusIDVerificationTextView, statusActiveTextView, idVerificationStatusBtn;
    public ImageView statusIDVerificationImgView, statusActiveImgView;

    public RelativeLayout activatedPanel, nonActivatedPanel;

    public ImageView profilePhotoImageView;

    public TextView nameTextView, totalPointsTextView, referredByTextView;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Paints the profile from the login cached by CacheHelper. If no login is cached, it returns
     * without touching anything. The QR panel is updated even when the login has no user. The
     * other views are updated only when nameTextView is set. nameTextView is the only field
     * checked, so every view used below must be assigned together with it.
     */
    public void loadProfileData(Context context) {
        Login login = CacheHelper.getLogin(context);

        if(login != null) {
            User user = login.getUser();

            if(qrCodeFragment != null) {
                qrCodeFragment.controlQRCodePanel(login);
            }

            if(user != null) {

                if(nameTextView != null) {

                    // getConsumer() is used here and below without a null check, so a cached user
                    // needs a consumer record.
                    boolean accountActiveStatus = user.getConsumer().isActive();

                    accountStatusTextView.setText(accountActiveStatus ? getString(R.string.account_active_desc) : getString(R.string.account_inactive_desc));
                    accountStatusTextView.setTextColor(accountActiveStatus ?
                            getResources().getColor(R.color.color_status_complete) : getResources().getColor(R.color.color_status_incomplete));

                    // Upper-cases both names and joins them with one space. For example, "Ana" and
                    // "Lee" become "ANA LEE".
                    String name = String.format("%1$s %2$s", user.getFirstName().toUpperCase(), user.getLastName().toUpperCase());
                    // Formats the points to two decimals in the default locale, so 12.5 shows as
                    // "12.50".
                    totalPointsTextView.setText(String.format("%.2f", user.getConsumer().getTotalPoints()));
                    nameTextView.setText(name);
                    totalPointsTextView.setVisibility(View.VISIBLE);

                    // An empty referrer hides the line instead of leaving earlier text visible.
                    if(!StringHelper.isEmpty(user.getConsumer().getReferrerUserName())) {
                        referredByTextView.setText(String.format("Referred by %1$s", user.getConsumer().getReferrerUserName()));
                        referredByTextView.setVisibility(View.VISIBLE);
                    } else {
                        referredByTextView.setVisibility(View.GONE);
                    }

                    if(!StringHelper.isEmpty(user.getConsumer().getPhotoUrl())) {
                        Picasso.with(context)
                                .load(user.getConsumer().getPhotoUrl())
                                .fit()
                                .centerCrop()
                                .into(profilePhotoImageView);

                        // The view's tag records the URL that was loaded. The default-image branch
                        // below leaves any earlier tag in place.
                        profilePhotoImageView.setTag(user.getConsumer().getPhotoUrl());

                    } else {
                        Picasso.with(context)
                                .load(R.mipmap.img_icon_accountdefault)
                                .fit()
                                .centerCrop()
                                .into(profilePhotoImageView);
                    }

                    // Compares the status code against string resources. A code that is neither
                    // pending nor submitted, including an unknown one, is shown as approved. The
                    // status must be non-null because equals is called on it. Every branch hides
                    // the account-status panel and shows the ID-verification panel.
                    if(user.getConsumer().getIdVerificationStatus().equals(getString(R.string.status_id_verification_pending_code))) {
                        idVerificationStatusBtn.setText(getString(R.string.status_id_verification_pending));
                        idVerificationStatusBtn.setBackground(getResources().getDrawable(R.drawable.button_status_pending));
                        idVerificationStatusBtn.setTextColor(getResources().getColor(R.color.color_status_pending));
                        statusIDVerificationTextView.setText(getString(R.string.status_id_verification_pending_desc));
                        statusIDVerificationTextView.setTextColor(getResources().getColor(R.color.color_status_pending));
                        statusIDVerificationImgView.setImageResource(R.mipmap.status_incomplete);

                        panelAccountStatus.setVisibility(View.GONE);
                        panelIdVerificationStatus.setVisibility(View.VISIBLE);
                    } else if(user.getConsumer().getIdVerificationStatus().equals(getString(R.string.status_id_verification_submitted_code))) {
                        idVerificationStatusBtn.setText(getString(R.string.status_id_verification_submitted));
                        idVerificationStatusBtn.setBackground(getResources().getDrawable(R.drawable.button_status_submitted));
                        idVerificationStatusBtn.setTextColor(getResources().getColor(R.color.color_status_submitted));
                        statusIDVerificationTextView.setText(getString(R.string.status_id_verification_submitted_desc));
                        statusIDVerificationTextView.setTextColor(getResources().getColor(R.color.color_status_approved));
                        statusIDVerificationImgView.setImageResource(R.mipmap.status_completed);

                        panelAccountStatus.setVisibility(View.GONE);
                        panelIdVerificationStatus.setVisibility(View.VISIBLE);
                    } else {
                        idVerificationStatusBtn.setText(getString(R.string.status_id_verification_approved));
                        idVerificationStatusBtn.setBackground(getResources().getDrawable(R.drawable.button_status_approved));
                        idVerificationStatusBtn.setTextColor(getResources().getColor(R.color.color_status_approved));
                        statusIDVerificationTextView.setText(getString(R.string.status_id_verification_submitted_desc));
                        statusIDVerificationTextView.setTextColor(getResources().getColor(R.color.color_status_complete));
                        statusIDVerificationImgView.setImageResource(R.mipmap.status_completed);

                        panelAccountStatus.setVisibility(View.GONE);
                        panelIdVerificationStatus.setVisibility(View.VISIBLE);
                    }

                    // The active row is painted separately from the ID row. It reads the same
                    // isActive flag as the account-status text above.
                    if (user.getConsumer().isActive()) {
                        statusActiveTextView.setText(getString(R.string.status_active_completed_desc));
                        statusActiveTextView.setTextColor(getResources().getColor(R.color.color_status_approved));
                        statusActiveImgView.setImageResource(R.mipmap.status_completed);
                    } else {
                        statusActiveTextView.setText(getString(R.string.status_active_incomplete_desc));
                        statusActiveTextView.setTextColor(getResources().getColor(R.color.color_status_pending));
                        statusActiveImgView.setImageResource(R.mipmap.status_incomplete);
                    }
                }
            }

        }
    }
}
