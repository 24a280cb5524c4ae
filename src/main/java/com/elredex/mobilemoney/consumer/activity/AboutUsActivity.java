/*
 * About screen. It shows the app's version name and code and wires four text links: a store rating
 * page, the official website in an in-app web view, and Facebook and Instagram intents built by
 * ShareContentHelper.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.utils.ShareContentHelper;
import com.elredex.mobilemoney.consumer.utils.VersionUtils;

public class AboutUsActivity extends BaseActivity {

    private TextView rateUsTextView, officialWebsiteTextView, versionInfoTextView, facebookTextView, instaTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupToolbar, because setupToolbar looks up the toolbar in
        // it.
        setContentView(R.layout.about_us_activity);

        setupToolbar(getString(R.string.title_about_us));

        setupBackButton();

        initUI();
    }

    private void initUI() {

        rateUsTextView = (TextView) findViewById(R.id.txt_rate_us);
        officialWebsiteTextView = (TextView) findViewById(R.id.txt_official_website);
        facebookTextView = (TextView) findViewById(R.id.txt_fb);
        instaTextView = (TextView) findViewById(R.id.txt_insta);

        versionInfoTextView = (TextView) findViewById(R.id.txt_version_info);
        // Fills the version format resource with the version name and the version code, which is
        // passed as text.
        versionInfoTextView.setText(String.format(getString(R.string.version_info_display), VersionUtils.getVersionName(AboutUsActivity.this),
                String.valueOf(VersionUtils.getVersionCode(AboutUsActivity.this))));

        rateUsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this package through the market URI scheme.
                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elredex.mobilemoney.consumer")));
            }
        });

        officialWebsiteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                // Builds the website URL by putting the app's base URL into the format resource.
                // The URL and the title go to WebViewActivity as the "url" and "title" extras.
                browserIntent.putExtra("url", String.format(getString(R.string.about_us_official_website_url), getString(R.string.app_base_url)));
                browserIntent.putExtra("title", getString(R.string.about_us_official_website_title));
                startActivity(browserIntent);
                // Called right after startActivity so the enter/exit animation applies to this
                // transition.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        facebookTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent's target is chosen by ShareContentHelper. This screen only starts it.
                Intent facebookIntent = ShareContentHelper.getMobileMoneyFacebookIntent(AboutUsActivity.this);
                startActivity(facebookIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        instaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent instagramIntent = ShareContentHelper.getMobileMoneyInstagramIntent(AboutUsActivity.this);
                startActivity(instagramIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
    }
}
