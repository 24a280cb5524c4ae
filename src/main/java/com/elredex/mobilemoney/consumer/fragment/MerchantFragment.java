/*
 * Shows the server's merchant listing in a ListView with pull-to-refresh. onCreateView inflates
 * the layout, wires the list and swipe listener, binds the base panels and starts the first load;
 * later loads come from the swipe gesture. Each successful response replaces the list adapter. It
 * also stores the array in the merchantList field of the DataController application object, which
 * is state shared beyond this fragment.
 */
package com.elredex.mobilemoney.consumer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elredex.mobilemoney.consumer.DataController;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.MerchantAdapter;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantFragment extends BaseFragment {

    public static Fragment newInstance() {
        MerchantFragment merchantFragment = new MerchantFragment();
        return merchantFragment;
    }

    private ListView merchantListView;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.merchant_fragment, container, false);

        initUI(root);

        initBasePanel(root);


        // initUI and initBasePanel must run first, because the load touches both the panels and
        // the swipe layout.
        loadMerchantListing(false);

        return root;
    }

    private void initUI(View view) {
        merchantListView = (ListView) view.findViewById(R.id.list_view_merchant);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_content);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMerchantListing(true);
            }
        });

    }

    /**
     * isSwiping separates two kinds of load. The first load drives the loading, data and error
     * panels. A pull-to-refresh leaves the current panel untouched and relies on the swipe spinner
     * alone.
     */
    private void loadMerchantListing(final boolean isSwiping) {
        if (!isSwiping) {
            displayPanel(DisplayType.LOADING, "Loading merchant listing...");
        }


        API.MerchantAPI service = API.getRetrofitObject(context).create(API.MerchantAPI.class);

        // The request is enqueued, so this method returns at once and the callbacks arrive later
        // on the main thread.
        Call<Merchant[]> call = service.getListing(CacheHelper.getAuthorizationHeader(context));

        call.enqueue(new Callback<Merchant[]>() {
            @Override
            public void onResponse(Call<Merchant[]> call, Response<Merchant[]> response) {
                if (response.isSuccessful()) {
                    Merchant[] merchantList = response.body();
                    ((DataController) MerchantFragment.this.context.getApplicationContext()).merchantList = merchantList;
                    // The array is copied into a new ArrayList, and a fresh adapter replaces the
                    // old one on every successful load.
                    MerchantAdapter merchantAdapter = new MerchantAdapter(MerchantFragment.this.context, new ArrayList<>(Arrays.asList(merchantList)));
                    merchantListView.setAdapter(merchantAdapter);
                    merchantAdapter.notifyDataSetChanged();

                    if (!isSwiping) {
                        displayPanel(DisplayType.DATA_LOADED, "");
                    }

                } else {
                    // On a refresh the error text is built but not shown, so the previous listing
                    // stays visible.
                    String errorMsg = ApiUtils.getErrorMsg(context, response.errorBody());


                    if (!isSwiping) {
                        displayPanel(DisplayType.EMPTY_OR_ERROR, errorMsg);
                    }

                }
                // Stops the spinner after a success or a server error alike; onFailure does the
                // same for network errors.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<Merchant[]> call, Throwable t) {
                if (!isSwiping) {
                    displayPanel(DisplayType.EMPTY_OR_ERROR, context.getString(R.string.msg_unexpected_error));
                }
                swipeRefreshLayout.setRefreshing(false);
                if (!isSwiping) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
