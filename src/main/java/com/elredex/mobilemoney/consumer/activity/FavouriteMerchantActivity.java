/*
 * Shows the first four merchants from DummyDataGenerator through MerchantAdapter, under a titled
 * toolbar with a back button.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.MerchantAdapter;
import com.elredex.mobilemoney.consumer.utils.DummyDataGenerator;

public class FavouriteMerchantActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_merchant_activity);
        setupToolbar(getString(R.string.favourite_merchant));
        setupBackButton();
        initUI();
    }

    private void initUI() {
        ListView merchantListView = (ListView) findViewById(R.id.list_view_merchant);
        // subList(0, 4) is a view of entries 0 to 3; it throws IndexOutOfBoundsException if the
        // generated list has fewer than four.
        MerchantAdapter merchantAdapter = new MerchantAdapter(this, DummyDataGenerator.getMerchantList().subList(0,4) );
        merchantListView.setAdapter(merchantAdapter);
        merchantAdapter.notifyDataSetChanged();
    }
}
