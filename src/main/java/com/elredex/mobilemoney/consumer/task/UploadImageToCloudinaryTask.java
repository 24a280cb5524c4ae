/*
 * Uploads a local photo to Cloudinary off the main thread and shows the hosted result in an
 * ImageView. onPreExecute shows the host activity's progress message, and doInBackground builds a
 * client from string resources and uploads the path given as the first parameter. onPostExecute
 * then loads the returned url with Picasso and stores it as the view's tag. Both UI callbacks cast
 * the context to BaseActivity, so it must be one. Any upload exception ends as a null result and a
 * failure toast.
 */
package com.elredex.mobilemoney.consumer.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.activity.BaseActivity;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Task for uploading image to cloudinary
 */

public class UploadImageToCloudinaryTask extends AsyncTask<Object, Integer, Map> {

    private static final String KEY_CLOUD_NAME = "cloud_name";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_API_SECRET = "api_secret";

    private Context context;
    private ImageView imageView;
    private ProgressDialog dialog;

    public UploadImageToCloudinaryTask(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        ((BaseActivity) context).showProgressDialogWithCustomizedMsg(context.getString(R.string.msg_uploading_photo));
    }

    @Override
    protected Map doInBackground(Object... params) {
        Map result = null;
        // This cast sits outside the try, so a first parameter that is not a String throws here
        // instead of being caught below.
        String filePath = (String) params[0];

        try {
            Map config = new HashMap();
            config.put(KEY_CLOUD_NAME, context.getString(R.string.cloudinary_cloud_name));
            config.put(KEY_API_KEY, context.getString(R.string.cloudinary_api_key));
            config.put("upload_prefix", context.getString(R.string.upload_prefix));
            Cloudinary cloudinary = new Cloudinary(config);
            File fileToUpload = null;
            // An empty or null path leaves fileToUpload null, and it is still handed to the
            // uploader.
            if (!StringHelper.isEmpty(filePath)) {
                fileToUpload = new File(filePath);
            }
            // Blocking network call, allowed here because doInBackground runs off the main thread.
            // Unsigned, through the account's upload preset, so the app holds no API secret. The
            // returned map carries the hosted image's url.
            result = cloudinary.uploader().unsignedUpload(fileToUpload, context.getString(R.string.cloudinary_upload_preset), ObjectUtils.emptyMap());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            // Every failure is only logged; result stays null, which onPostExecute reports as an
            // upload failure.
            ex.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Map result) {
        String url = "";

        // Success needs a non-empty url entry in the upload response; a null map, a missing key or
        // an empty value all take the failure branch.
        if (result != null && result.containsKey("url") && !StringHelper.isEmpty(result.get("url").toString())) {
            url = result.get("url").toString();
            // use Picasso to load the image from web url
            Picasso.with(context).load(url).fit().centerInside().into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // close the progress dialog here
                    dialog.dismiss();
                    Toast.makeText(context, context.getString(R.string.msg_photo_upload_success), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError() {
                    dialog.dismiss();
                    Toast.makeText(context, context.getString(R.string.msg_image_display_error), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            dialog.dismiss();
            Toast.makeText(context, context.getString(R.string.msg_photo_upload_failure), Toast.LENGTH_LONG).show();
        }

        // This is set as soon as onPostExecute runs, before Picasso has loaded anything. The tag
        // holds the url even when display later fails in onError, and holds the empty string after
        // a failed upload.
        imageView.setTag(url);
        ((BaseActivity) context).dismissProgressDialog();
    }
}
