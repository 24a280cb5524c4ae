/*
 * Shows the people the signed-in consumer has referred, with pull-to-refresh. onCreate shows the
 * loading panel and starts the first request; later pulls run the same request without showing the
 * loading panel. The callback turns the raw array into ReferredFriend rows and binds a new
 * adapter. It then chooses DATA_LOADED, an empty-list message or an error message, and in every
 * outcome it stops the refresh spinner.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.ReferredFriendAdapter;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.fragment.BaseFragment;
import com.elredex.mobilemoney.consumer.model.ReferredFriend;
import com.elredex.mobilemoney.consumer.model.ReferredFriendList;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferredFriendsActivity extends BaseActivity {
    private ListView referredFriendsListView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_referred_friends_activity);

        setupToolbar(getString(R.string.toolbar_referred_friends));
        setupBackButton();
        initUI();

        initBasePanel();
        displayPanel(BaseFragment.DisplayType.LOADING, getString(R.string.msg_loading_referred_friends));
        loadMyReferredFriends();
    }

    private void initUI() {
        referredFriendsListView = (ListView) findViewById(R.id.list_view_referred_friends);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_content);
        // Each pull calls loadMyReferredFriends directly; both callbacks turn the spinner off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyReferredFriends();
            }
        });
    }

    /**
     * Requests the list with the cached authorization header. Each call starts a new request, so
     * if two overlap, the one that finishes last sets the adapter and the panel.
     */
    private void loadMyReferredFriends() {
        API.ProfileAPI profileApi = API.getRetrofitObject(this).create(API.ProfileAPI.class);
        final Call<ReferredFriendList> call = profileApi.getReferredFriends(CacheHelper.getAuthorizationHeader(this));

        call.enqueue(new Callback<ReferredFriendList>() {
            @Override
            public void onResponse(Call<ReferredFriendList> call, Response<ReferredFriendList> response) {
                if (response.isSuccessful()) {
                    ReferredFriendList referredFriendList = response.body();
                    Object[] referredFriendsArr = referredFriendList.getReferredFriends();
                    // A missing or empty array shows the empty-list message and sets no adapter,
                    // so any adapter from an earlier load stays attached behind that panel.
                    if (referredFriendsArr != null && referredFriendsArr.length > 0) {
                        List<ReferredFriend> referredFriendsList = getReferredFriendList(referredFriendsArr);
                        // A new adapter is built for each response instead of updating the
                        // existing one.
                        ReferredFriendAdapter friendsAdapter = new ReferredFriendAdapter(ReferredFriendsActivity.this, referredFriendsList);
                        referredFriendsListView.setAdapter(friendsAdapter);
                        friendsAdapter.notifyDataSetChanged();

                        displayPanel(BaseFragment.DisplayType.DATA_LOADED, "");
                    } else {
                        displayPanel(BaseFragment.DisplayType.EMPTY_OR_ERROR, getString(R.string.msg_empty_referred_friends));
                    }
                } else {
                    String errorMsg = ApiUtils.getErrorMsg(ReferredFriendsActivity.this, response.errorBody());
                    displayPanel(BaseFragment.DisplayType.EMPTY_OR_ERROR, errorMsg);
                }

                // Runs after every onResponse branch, so the spinner never stays on after a
                // response.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ReferredFriendList> call, Throwable t) {
                String error = ApiUtils.getFailureMsg(ReferredFriendsActivity.this, t);
                displayPanel(BaseFragment.DisplayType.EMPTY_OR_ERROR, error);

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Maps each element, a List holding the first name, last name, joined date and email at
     * positions 0 to 3, to a ReferredFriend. A bad element stops the loop, and the rows already
     * built are returned. For example, if the first element is not a List, the result is empty,
     * and because the caller has already checked that the array is non-empty, the screen still
     * shows DATA_LOADED with an empty list.
     */
    private List<ReferredFriend> getReferredFriendList(Object[] friendInfoArr) {
        List<ReferredFriend> itemList = new ArrayList<>();

        if (friendInfoArr != null && friendInfoArr.length > 0) {
            try {
                for (Object objItem : friendInfoArr) {
                    List<Object> objList = (List<Object>) objItem;
                    ReferredFriend friendItem = new ReferredFriend();

                    friendItem.setFirstName((String) objList.get(0));
                    friendItem.setLastName((String) objList.get(1));
                    friendItem.setJoinedDate((String) objList.get(2));
                    friendItem.setEmail((String) objList.get(3));

                    itemList.add(friendItem);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        return itemList;
    }
}
