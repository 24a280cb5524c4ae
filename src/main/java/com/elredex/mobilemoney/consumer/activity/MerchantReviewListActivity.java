/*
 * Lists merchant reviews in a ListView filled through MerchantReviewAdapter from
 * DummyDataGenerator's review list, under a toolbar titled with the reviews string and with a back
 * button.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.MerchantReviewAdapter;
import com.elredex.mobilemoney.consumer.utils.DummyDataGenerator;

public class MerchantReviewListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_review_list_activity);
        initUI();
        setupToolbar(getString(R.string.title_reviews));
        setupBackButton();
    }

    private void initUI() {
        ListView merchantReviewListView = (ListView) findViewById(R.id.list_view_merchant_review_list);
        // The list is built once, on creation, and never reloaded while the activity lives.
        MerchantReviewAdapter reviewAdapter = new MerchantReviewAdapter(this, DummyDataGenerator.getReviewList(this));
        merchantReviewListView.setAdapter(reviewAdapter);
        reviewAdapter.notifyDataSetChanged();
    }

}
