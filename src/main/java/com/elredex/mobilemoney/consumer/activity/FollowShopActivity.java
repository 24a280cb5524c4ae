/*
 * Inflates follow_shop_activity as its content and does nothing else: no toolbar, back button,
 * views or data are set up.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;

import com.elredex.mobilemoney.consumer.R;

public class FollowShopActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_shop_activity);

    }
}
