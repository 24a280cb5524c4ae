package com.elredex.mobilemoney.consumer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class VersionUtils {

    private VersionUtils() {
        // hide constructor
    }

    /**
     * Gets the version code of a package
     *
     * @param context Context
     * @return version code
     */
    public static int getVersionCode(Context context) {
        // Falls back to 0 if the package lookup fails. The lookup targets this app's own package.
        int version = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // skip for now
        }

        return version;
    }

    /**
     * Gets the version name of a package
     *
     * @param context context
     * @return the name of the version
     */
    public static String getVersionName(Context context) {
        // Falls back to an empty string if the lookup fails. versionName itself can still be null
        // when the manifest sets no version name.
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // skip for now
        }

        return versionName;
    }
}
