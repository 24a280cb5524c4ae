/*
 * Shows the user's referral code and builds a signup link and a share message from it. The copy
 * icon puts the link on the clipboard, and four share icons send the message through Facebook
 * Messenger, Gmail, a messaging app chosen by package name, and SMS. Each action is handed to
 * ShareContentHelper with the strings built here.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.utils.ReferralCodeGenerator;
import com.elredex.mobilemoney.consumer.utils.ShareContentHelper;

public class ReferralActivity extends BaseActivity {
    private ImageView copyAction;
    private FrameLayout fbShareAction;
    private FrameLayout gmailShareAction;
    private FrameLayout whatsappShareAction;
    private FrameLayout smsShareAction;
    private TextView referralCodeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_activity);
        setupToolbar(getString(R.string.toolbar_title_referral_a_friend));
        setupBackButton();
        initUI();
    }

    private void initUI() {
        // The code is fetched once and captured by every listener, so all actions share the same
        // value.
        final String referralCode= ReferralCodeGenerator.getReferralCode(this);
        copyAction=(ImageView)findViewById(R.id.img_copy);
        fbShareAction=(FrameLayout)findViewById(R.id.icon_fb);
        gmailShareAction=(FrameLayout)findViewById(R.id.icon_gmail);
        whatsappShareAction=(FrameLayout)findViewById(R.id.icon_whatsapp);
        smsShareAction=(FrameLayout)findViewById(R.id.icon_sms);
        referralCodeTextView=(TextView)findViewById(R.id.txt_referral_code);
        referralCodeTextView.setText(referralCode);
        // signup_referred_url is filled with the base domain first and the referral code second,
        // so its placeholders must follow that order.
        final String referralLink=String.format(getString(R.string.signup_referred_url),getString(R.string.app_base_domain),referralCode);
        // The share message wraps the full link, so the message actions send the link too.
        final String shareReferralCodeMsg=String.format(getString(R.string.share_referral_code_msg),referralLink);
        copyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy puts only the link on the clipboard, not the longer share message.
                ShareContentHelper.copyToClipboard(ReferralActivity.this,referralLink);
            }
        });
        fbShareAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareContentHelper.shareOnFacebookMessenger(ReferralActivity.this,shareReferralCodeMsg);
            }
        });
        gmailShareAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareContentHelper.sendGmail(ReferralActivity.this,"You are invited to Join PayDay"
                            ,shareReferralCodeMsg);
            }
        });

        whatsappShareAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the package of the target app, com.whatsapp, followed by a
                // subject line and the message.
                ShareContentHelper.SharingToSocialMedia("com.whatsapp",ReferralActivity.this,"You are invited to Join PayDay"
                        ,shareReferralCodeMsg);
            }
        });
        smsShareAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This helper takes the message before the context, the reverse of the other
                // helpers.
                ShareContentHelper.sendSms(shareReferralCodeMsg, ReferralActivity.this);
            }
        });

    }


}
