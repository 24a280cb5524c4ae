/*
 * Declares the server's HTTP endpoints as Retrofit interfaces grouped by feature, and builds the
 * Retrofit client that turns them into working services. A caller gets a client from
 * getRetrofitObject, calls create with one of the interfaces, then enqueues or executes the
 * returned Call. Gson converts request bodies to JSON and response JSON into the model types.
 * Endpoints that need a logged-in user take the Authorization header value as a parameter on each
 * call rather than having it attached centrally.
 */
package com.elredex.mobilemoney.consumer.api;

import android.content.Context;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.ChangePasswordRequest;
import com.elredex.mobilemoney.consumer.model.Consumer;
import com.elredex.mobilemoney.consumer.model.EditProfileRequest;
import com.elredex.mobilemoney.consumer.model.GetReferralCodeRequest;
import com.elredex.mobilemoney.consumer.model.IDVerificationRequest;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.LoginRequest;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.model.MerchantList;
import com.elredex.mobilemoney.consumer.model.ReferralLevel;
import com.elredex.mobilemoney.consumer.model.ReferredFriendList;
import com.elredex.mobilemoney.consumer.model.ResetPasswordRequest;
import com.elredex.mobilemoney.consumer.model.SendFeedbackRequest;
import com.elredex.mobilemoney.consumer.model.SignUpRequest;
import com.elredex.mobilemoney.consumer.model.Transaction;
import com.elredex.mobilemoney.consumer.model.User;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

/**
 * A static helper class that allow other classes to easily make HTTP request via the Retrofit library to our API server.
 */
public class API {

    public interface LoginAPI {
        /**
         * Relative paths without a leading slash resolve beneath the base URL, so this posts to
         * consumer_login/ under the /core/ path of the configured host.
         */
        @POST("consumer_login/")
        Call<Login> authenticate(@Body LoginRequest loginRequest);
    }

    public interface SignUpAPI {
        @POST("create_consumer/")
        Call<User> signUp(@Body SignUpRequest consumer);

        @POST("get_referral_code_by_id/")
        Call<GetReferralCodeRequest> getReferralCodeById(@Body GetReferralCodeRequest getReferralCodeRequest);
    }

    public interface MerchantAPI {
        @GET("merchant_list/")
        Call<Merchant[]> getListing(@Header("Authorization") String authHeader);

        /**
         * This path and several below have no trailing slash, unlike the listing call; Retrofit
         * requests each path exactly as written.
         */
        @GET("get_favourite_merchant_list")
        Call<MerchantList> getFavouriteMerchantList(@Header("Authorization") String authHeader);

    }

    public interface ProfileAPI {
        @GET("get_consumer_profile_info")
        Call<User> getProfileInfo(@Header("Authorization") String authHeader);

        @GET("get_consumer_points_transaction_history")
        Call<Transaction[]> getPointsTransactionHistory(@Header("Authorization") String authHeader);

        @POST("update_consumer_profile/")
        Call<User> editConsumerProfile(@Body EditProfileRequest editProfileRequest, @Header("Authorization") String authHeader);

        @POST("update_id_info/")
        Call<Consumer> uploadIDPhotoRequest(@Body IDVerificationRequest idVerificationRequest, @Header("Authorization") String authHeader);

        @PATCH("change_password/")
        Call<ChangePasswordRequest> changePassword(@Body ChangePasswordRequest changePasswordRequest, @Header("Authorization") String authHeader);



        /**
         * Sends no Authorization header, like the login and sign-up calls.
         */
        @PATCH("reset_password/")
        Call<ResetPasswordRequest> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

        @POST("send_feedback/")
        Call<SendFeedbackRequest> sendFeedback(@Body SendFeedbackRequest sendFeedbackRequest, @Header("Authorization") String authHeader);

        @GET("fetch_first_level_direct_referees")
        Call<ReferredFriendList> getReferredFriends(@Header("Authorization") String authHeader);

        @GET("fetch_user_referral_downline")
        Call<ReferralLevel> getDownLevelsReferralInfo(@Header("Authorization") String authHeader);


    }



    /**
     * Builds a new Retrofit instance on every call. The host comes from the app_base_url string
     * resource and is placed between the https scheme and /core/. The trailing slash after core is
     * what lets the relative endpoint paths resolve beneath it instead of replacing it.
     */
    public static Retrofit getRetrofitObject(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(String.format("https://%1$s/core/", context.getString(R.string.app_base_url)))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }
}
