/*
 * Reads values about the running app through the App singleton: its package name, and one string
 * from the manifest's meta-data.
 */
package com.jalnoren.qyl.utils.tools;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalnoren.qyl.app.App;

public class AppUtils {
    /**
     * Key of the manifest's meta-data that the web view's user agent carries.
     */
    private static final String META_DATA_KEY = "APP_CHANNEL";

    public static String getAppPackageName() {
        return App.getInstance().getPackageName();
    }

    /**
     * Gives an empty string rather than null in every failure case: no meta-data bundle, the key
     * absent, or the package lookup throwing.
     */
    public static String getAppMetaData() {
        try {
            ApplicationInfo info = App.getInstance().getPackageManager()
                    .getApplicationInfo(getAppPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString(META_DATA_KEY, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
