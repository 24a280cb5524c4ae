package com.elredex.mobilemoney.consumer.utils;

import android.content.Context;

import com.elredex.mobilemoney.consumer.R;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for API call related functions
 */

public class ApiUtils {

    /**
     * Gets error message when accessing API fails
     * @param context Context
     * @param t Throwable
     * @return error message
     */
    public static String getFailureMsg(Context context, Throwable t) {
        String errorMsg = context.getString(R.string.msg_unexpected_error);

        try {
            // Takes the message of the cause, not of t itself. A null cause throws
            // NullPointerException, which the catch swallows, so the default message is kept.
            errorMsg = t.getCause().getMessage();
        } catch (Exception ex) {
            // skip
        }

        return errorMsg;
    }

    /**
     * Gets error message returned from API
     * @return the error message
     */
    public static String getErrorMsg(Context context, ResponseBody responseBody) {
        String errorMsg = "";

        try {
            // responseBody.string() consumes the body, so it can be read only once.
            JSONObject jObjError = new JSONObject(responseBody.string());

            // Iterate over keys and values
            Iterator<String> keys = jObjError.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    Object value = jObjError.get(key);
                    // A scalar value adds one line and an array adds one line per element.
                    // Example: {"email":["a","b"],"detail":"x"} gives lines a, b and x, in key
                    // iteration order.
                    if (value == null || !(value instanceof JSONArray)) {
                        errorMsg += value + "\n";
                    } else {
                        JSONArray jsonArray = jObjError.optJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            errorMsg += jsonArray.get(i) + "\n";
                        }
                    }
                } catch (JSONException ex) {
                    //Not key with value expected if binding failed will land here
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            // ignore, falls back to the default message
        }

        // Empty when the body is not JSON or has no keys, so the generic message is used.
        if (StringHelper.isEmpty(errorMsg)) {
            errorMsg = context.getString(R.string.msg_unexpected_error);
        }

        return errorMsg;
    }
}
