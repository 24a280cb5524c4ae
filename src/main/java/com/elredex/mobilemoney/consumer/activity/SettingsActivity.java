/*
 * Settings screen whose one wired action, the logout row, clears the cached login and restarts at
 * the onboarding screen in a fresh task.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        setupToolbar(getString(R.string.title_settings));
        setupBackButton();
        initUI();
    }

    private void initUI() {
        RelativeLayout panelLogout = (RelativeLayout) findViewById(R.id.panel_logout);
        panelLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutAndLaunchLandingScreen();
            }
        });
    }

    /**
     * The cached login is set to null before the new task starts, and finish() then ends this
     * screen as well.
     */
    public void logoutAndLaunchLandingScreen() {
        CacheHelper.setLogin(SettingsActivity.this, null);
        Intent intent = new Intent(SettingsActivity.this , OnboardingActivity.class);

        // to close all activities in the stack, whichever screen the task began with
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The animation applies to this switch to the onboarding screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }
}
