package com.elredex.mobilemoney.consumer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.elredex.mobilemoney.consumer.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Utils for handling files in assets directory
 */

public class AssetUtils {

    /**
     * Loads the resource id of the mipmap resource with the given name
     *
     * @param context      Context
     * @param mipmapName the mipmap name
     * @return the resource id of the mipmap, or 0 when no resource has that name
     */
    public static int loadResourceIdByMipmapName(Context context, String mipmapName) {
        int resourceId = context.getResources().getIdentifier(mipmapName, "mipmap", context.getPackageName());
        return resourceId;
    }

    /**
     * readLine drops line breaks, so the lines are joined with no separator. After a read error,
     * whatever was read so far is returned.
     */
    private static String getStringFromInputStream(InputStream is) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();

        try {
            String s;
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            while ((s = bufferedReader.readLine()) != null) {
                sb.append(s);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    // the code to get the path of the selected image
    public static String getPath(Uri uri, Context context) {
        String path = null;
        if (uri != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = ((BaseActivity) context).managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            } else
                path = uri.getPath();
        }
        return path;
    }
}
