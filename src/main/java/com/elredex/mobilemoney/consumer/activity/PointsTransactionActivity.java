/*
 * Fetches the user's points transaction history from the profile API, with the cached
 * authorization header, and shows it in a list. A swipe-to-refresh gesture runs the same fetch
 * again. The first load, started from onCreate, also switches the base panel between loaded, empty
 * and error states; a refresh only replaces the list. Every response or failure stops the refresh
 * spinner.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.TransactionAdapter;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.fragment.BaseFragment;
import com.elredex.mobilemoney.consumer.model.Transaction;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class PointsTransactionActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView transactionListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_transaction_activity);
        setupToolbar(getString(R.string.profile_points_transactions));
        setupBackButton();
        initUI();
        // The base panel is set up before the first load is started, because that load's callbacks
        // call displayPanel.
        initBasePanel();
        // false marks this as the first load, so its outcome decides which panel state the screen
        // shows.
        loadPointsTransactionHistory(false);
    }

    /**
     * The refresh listener is registered here, so a swipe calls the loader with refresh true.
     */
    private void initUI() {
        transactionListView=(ListView)findViewById(R.id.list_view_points_transaction);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_content);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPointsTransactionHistory(true);
            }
        });
    }

    /**
     * refresh is true only when the load comes from a swipe. In that case a response updates just
     * the list, and an error or a failure leaves the panel, and the loaded list, as they are.
     */
    private void loadPointsTransactionHistory(final boolean refresh){
        // prepare call in Retrofit
        API.ProfileAPI service = API.getRetrofitObject(this).create(API.ProfileAPI.class);
        // The header is read from the cache each time a load starts, so a refresh sends whatever
        // header is stored at that moment.
        Call<Transaction[]> call = service.getPointsTransactionHistory(CacheHelper.getAuthorizationHeader(this));
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, where touching views is allowed.
        call.enqueue(new retrofit2.Callback<Transaction[]>() {
            @Override
            public void onResponse(Call<Transaction[]> call, Response<Transaction[]> response) {
                // The body is read before the success check, and only the successful branch uses
                // it.
                Transaction[] transactionList=response.body();
                if(response.isSuccessful()){
                    if(transactionList!=null && transactionList.length>0){
                        // A new adapter is built on every successful non-empty response, from a
                        // fresh ArrayList copy of the returned array, so each refresh replaces the
                        // whole list.
                        TransactionAdapter transactionAdapter=new TransactionAdapter(PointsTransactionActivity.this,new ArrayList<>(Arrays.asList(transactionList)));
                        transactionListView.setAdapter(transactionAdapter);
                        transactionAdapter.notifyDataSetChanged();
                        if(!refresh){
                            displayPanel(BaseFragment.DisplayType.DATA_LOADED,"");
                        }

                    }else{
                        // An empty or null list during a refresh changes nothing, so the rows
                        // loaded before stay on screen.
                        if(!refresh){
                            displayPanel(BaseFragment.DisplayType.EMPTY_OR_ERROR,getString(R.string.msg_no_transaction_record_found));
                        }
                    }
                }else{
                    String errorMsg=ApiUtils.getErrorMsg(PointsTransactionActivity.this, response.errorBody());
                    if(!refresh) displayPanel(BaseFragment.DisplayType.EMPTY_OR_ERROR,errorMsg);
                }
                // Runs after every branch of onResponse, so the spinner stops whether the result
                // was data, empty or an error.
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(Call<Transaction[]> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                String error=ApiUtils.getFailureMsg(PointsTransactionActivity.this,t);
                if(!refresh) displayPanel(BaseFragment.DisplayType.EMPTY_OR_ERROR,error);
            }
        });
    }

}
