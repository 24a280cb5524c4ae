/*
 * Lists the referral gain rows of one level, as sent by ReferralGainActivity. The rows arrive as a
 * JSON string in the "info" extra, are rebuilt into a typed list by Gson with a TypeToken, and are
 * bound to the ListView through ReferralGainLevelInfoAdapter.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.ReferralGainLevelInfoAdapter;
import com.elredex.mobilemoney.consumer.model.ReferralLevelItemInfo;

import java.lang.reflect.Type;
import java.util.List;

public class ReferralGainLevelInfoActivity extends BaseActivity {

    private ListView referralGainLevelInfoListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_gain_level_info_activity);

        setupToolbar(getString(R.string.toolbar_referral_gain_level_info));
        setupBackButton();
        initUI();

        // Without the "info" extra no adapter is set, and the list stays empty.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("info")) {
            String jsonStr = getIntent().getExtras().getString("info");
            // The TypeToken keeps the generic element type, so Gson builds ReferralLevelItemInfo
            // objects rather than untyped maps.
            Type refTypeToken = new TypeToken<List<ReferralLevelItemInfo>>(){}.getType();
            List<ReferralLevelItemInfo> list = new Gson().fromJson(jsonStr, refTypeToken);

            ReferralGainLevelInfoAdapter adapter = new ReferralGainLevelInfoAdapter(this, list);
            referralGainLevelInfoListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void initUI() {
        referralGainLevelInfoListView = (ListView) findViewById(R.id.list_view_referral_gain_level_info);
    }
}
