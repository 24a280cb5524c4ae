/*
 * Shows the signed-in consumer's referral earnings across five down-line levels and lets the user
 * open the details of any level that has earned something. onCreate binds the views, sets up the
 * shared status panel, then starts one asynchronous profile request. Its callback fills in each
 * level's text, and only for levels whose sum is above zero does it attach a click handler and
 * show the tap hint. A click converts that level's raw item array into typed rows with
 * getInfoModel, and launchLevelInfoActivity passes them as JSON to the detail screen. The status
 * panel moves from LOADING to DATA_LOADED or EMPTY_OR_ERROR when the request ends.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.fragment.BaseFragment;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.ReferralLevel;
import com.elredex.mobilemoney.consumer.model.ReferralLevelItemInfo;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralGainActivity extends BaseActivity {
    /**
     * The name line plus one summary line per level; each gets its text only after a successful
     * response, and only when a login is cached.
     */
    private TextView ownTextView;
    private TextView level1TextView;
    private TextView level2TextView;
    private TextView level3TextView;
    private TextView level4TextView;
    private TextView level5TextView;

    /**
     * Tappable rows, one per level; this code attaches a click listener to a row only when that
     * level's sum is positive.
     */
    private LinearLayout level1Panel;
    private LinearLayout level2Panel;
    private LinearLayout level3Panel;
    private LinearLayout level4Panel;
    private LinearLayout level5Panel;
    /**
     * Hints that a row can be tapped; each is shown or hidden together with the attaching of its
     * panel's listener.
     */
    private TextView level1TapView;
    private TextView level2TapView;
    private TextView level3TapView;
    private TextView level4TapView;
    private TextView level5TapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_gain_activity);

        setupToolbar(getString(R.string.toolbar_referral_gain));
        setupBackButton();
        initUI();

        // initUI has to run before the request starts, because the callback writes to the view
        // fields it assigns; initBasePanel also has to come first, since the load shows the
        // loading state right away.
        initBasePanel();
        loadReferralDownLevelInfo();
    }

    private void initUI() {
        ownTextView = (TextView) findViewById(R.id.txt_own);
        level1TextView = (TextView) findViewById(R.id.txt_level_1);
        level2TextView = (TextView) findViewById(R.id.txt_level_2);
        level3TextView = (TextView) findViewById(R.id.txt_level_3);
        level4TextView = (TextView) findViewById(R.id.txt_level_4);
        level5TextView = (TextView) findViewById(R.id.txt_level_5);

        level1Panel = (LinearLayout) findViewById(R.id.panel_level1);
        level2Panel = (LinearLayout) findViewById(R.id.panel_level2);
        level3Panel = (LinearLayout) findViewById(R.id.panel_level3);
        level4Panel = (LinearLayout) findViewById(R.id.panel_level4);
        level5Panel = (LinearLayout) findViewById(R.id.panel_level5);

        level1TapView = (TextView) findViewById(R.id.txt_level1_tap_view);
        level2TapView = (TextView) findViewById(R.id.txt_level2_tap_view);
        level3TapView = (TextView) findViewById(R.id.txt_level3_tap_view);
        level4TapView = (TextView) findViewById(R.id.txt_level4_tap_view);
        level5TapView = (TextView) findViewById(R.id.txt_level5_tap_view);
    }

    /**
     * Called once from onCreate; it fetches the per-level sums and items with the cached
     * authorization header and renders them when the call completes.
     */
    private void loadReferralDownLevelInfo() {
        displayPanel(BaseFragment.DisplayType.LOADING, getString(R.string.msg_loading_referral_gain_info));

        API.ProfileAPI profileApi = API.getRetrofitObject(this).create(API.ProfileAPI.class);
        final Call<ReferralLevel> call = profileApi.getDownLevelsReferralInfo(CacheHelper.getAuthorizationHeader(this));

        // Retrofit runs the call in the background and delivers onResponse or onFailure on the
        // main thread, which is why the callbacks can update views directly.
        call.enqueue (new Callback<ReferralLevel>() {
            @Override
            public void onResponse(Call<ReferralLevel> call, Response<ReferralLevel> response) {
                if (response.isSuccessful()) {
                    // Kept final so the click handlers created below can read each level's items
                    // when the user taps, long after this callback has returned.
                    final ReferralLevel leveledReferralInfo = response.body();

                    double level1ReferralGain = leveledReferralInfo.getSumLevel1();
                    double level2ReferralGain = leveledReferralInfo.getSumLevel2();
                    double level3ReferralGain = leveledReferralInfo.getSumLevel3();
                    double level4ReferralGain = leveledReferralInfo.getSumLevel4();
                    double level5ReferralGain = leveledReferralInfo.getSumLevel5();

                    // If no login is cached, every text and handler below is skipped, yet the
                    // panel still switches to DATA_LOADED and the layout's default content is
                    // shown.
                    Login consumerLogin = CacheHelper.getLogin(ReferralGainActivity.this);

                    if (consumerLogin != null) {
                        ownTextView.setText(String.format("%1$s %2$s", consumerLogin.getUser().getFirstName(),
                                consumerLogin.getUser().getLastName()));

                        // Each level's sum is formatted as a double into its own string resource.
                        // For example, a sum of 12.5 shows the hint and opens that level's details
                        // on tap, while a sum of 0 or below hides the hint and attaches no
                        // listener from this code.
                        level1TextView.setText(String.format(getString(R.string.referral_level_1_desc),
                                level1ReferralGain));
                        if (level1ReferralGain > 0) {
                            level1Panel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launchLevelInfoActivity(getInfoModel(leveledReferralInfo.getLevel1Items()));
                                }
                            });
                            level1TapView.setVisibility(View.VISIBLE);
                        } else {
                            level1TapView.setVisibility(View.GONE);
                        }

                        level2TextView.setText(String.format(getString(R.string.referral_level_2_desc),
                                level2ReferralGain));
                        if (level2ReferralGain > 0) {
                            level2Panel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launchLevelInfoActivity(getInfoModel(leveledReferralInfo.getLevel2Items()));
                                }
                            });
                            level2TapView.setVisibility(View.VISIBLE);
                        } else {
                            level2TapView.setVisibility(View.GONE);
                        }

                        level3TextView.setText(String.format(getString(R.string.referral_level_3_desc),
                                level3ReferralGain));
                        if (level3ReferralGain > 0) {
                            level3Panel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launchLevelInfoActivity(getInfoModel(leveledReferralInfo.getLevel3Items()));
                                }
                            });
                            level3TapView.setVisibility(View.VISIBLE);
                        } else {
                            level3TapView.setVisibility(View.GONE);
                        }

                        level4TextView.setText(String.format(getString(R.string.referral_level_4_desc),
                                level4ReferralGain));
                        if (level4ReferralGain > 0) {
                            level4Panel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launchLevelInfoActivity(getInfoModel(leveledReferralInfo.getLevel4Items()));
                                }
                            });
                            level4TapView.setVisibility(View.VISIBLE);
                        } else {
                            level4TapView.setVisibility(View.GONE);
                        }

                        level5TextView.setText(String.format(getString(R.string.referral_level_5_desc),
                                level5ReferralGain));
                        if (level5ReferralGain > 0) {
                            level5Panel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launchLevelInfoActivity(getInfoModel(leveledReferralInfo.getLevel5Items()));
                                }
                            });
                            level5TapView.setVisibility(View.VISIBLE);
                        } else {
                            level5TapView.setVisibility(View.GONE);
                        }

                    }

                    // Reached on every successful response, whether or not a login was cached.
                    displayPanel(BaseFragment.DisplayType.DATA_LOADED, "");
                } else {
                    // For a non-2xx response, the error body is turned into the message shown in
                    // the error panel.
                    String errorMsg = ApiUtils.getErrorMsg(ReferralGainActivity.this, response.errorBody());
                    displayPanel(BaseFragment.DisplayType.EMPTY_OR_ERROR, errorMsg);
                }
            }

            @Override
            public void onFailure(Call<ReferralLevel> call, Throwable t) {
                // Network or conversion failure; the throwable is mapped to a user-facing message
                // for the same error panel.
                String error = ApiUtils.getFailureMsg(ReferralGainActivity.this, t);
                displayPanel(BaseFragment.DisplayType.EMPTY_OR_ERROR, error);
            }
        });
    }

    /**
     * Turns a level's untyped items into ReferralLevelItemInfo objects. Each element must be a
     * List whose positions 0 to 5 hold, in order, the date string, a Double amount, the buyer's
     * first name, the buyer's last name, the merchant name and the currency. A null or empty array
     * gives an empty list.
     */
    private List<ReferralLevelItemInfo> getInfoModel(Object[] levelInfoArr) {
        List<ReferralLevelItemInfo> itemList = new ArrayList<>();

        if (levelInfoArr != null && levelInfoArr.length > 0) {
            // A failed cast or a row that is too short ends the conversion at that element; rows
            // converted before it are kept and returned, and later ones are dropped. For example,
            // with three items where the second has only four entries, the result holds only the
            // first.
            try {
                for (Object objItem : levelInfoArr) {
                    List<Object> objList = (List<Object>) objItem;
                    ReferralLevelItemInfo info = new ReferralLevelItemInfo();

                    info.setDate((String) objList.get(0));
                    // The amount must arrive as a Double object; an Integer or a Long here throws
                    // ClassCastException and ends the loop.
                    info.setAmount((Double) objList.get(1));
                    info.setBuyerFirstName((String) objList.get(2));
                    info.setBuyerLastName((String) objList.get(3));
                    info.setMerchantName((String) objList.get(4));
                    info.setCurrency((String) objList.get(5));

                    itemList.add(info);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        return itemList;
    }

    /**
     * Passes the rows as a JSON string under the key "info", which ReferralGainLevelInfoActivity
     * reads back as a list of the same element type, so both sides must use that key.
     */
    private void launchLevelInfoActivity(List<ReferralLevelItemInfo> info) {
        Intent intent = new Intent(this, ReferralGainLevelInfoActivity.class);
        intent.putExtra("info", new Gson().toJson(info));
        startActivity(intent);
        // Applies the enter and exit animations to the transition just started, so the call has to
        // follow startActivity.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
