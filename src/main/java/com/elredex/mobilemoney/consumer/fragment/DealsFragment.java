/*
 * Builds the deals tab. onCreateView inflates deals_fragment, and initUI attaches a new
 * DealAdapter to the list view inside it. Each time the view is recreated, the list is rebuilt
 * from a new call to DummyDataGenerator.getDealList.
 */
package com.elredex.mobilemoney.consumer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.DealAdapter;
import com.elredex.mobilemoney.consumer.utils.DummyDataGenerator;

/**
 * Deals tab. It lists the sample deals, which come from DummyDataGenerator rather than the server.
 */
public class DealsFragment extends BaseFragment {

    /**
     * Returns an instance with no arguments. TabFragmentViewPagerAdapter uses it for page 1.
     */
    public static Fragment newInstance() {
        DealsFragment dealsFragment = new DealsFragment();
        return dealsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.deals_fragment, container, false);

        initUI(root);

        return root;
    }

    /**
     * Called with the freshly inflated root, before onCreateView returns it, so the list view is
     * found inside this fragment's own layout.
     */
    private void initUI(View view) {
        ListView dealListView = (ListView) view.findViewById(R.id.list_view_deal);

        DealAdapter dealAdapter = new DealAdapter(this.context, DummyDataGenerator.getDealList());
        dealListView.setAdapter(dealAdapter);
        dealAdapter.notifyDataSetChanged();
    }
}
