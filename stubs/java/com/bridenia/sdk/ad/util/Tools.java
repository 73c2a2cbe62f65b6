// Stand-in for the ad SDK's helpers (com.bridenia.sdk.ad), used by PYSDK: the SDK's preferences,
// the manifest's meta-data, the permission check and the init state. An ad service is not
// rebuilt: nothing is sent anywhere.
package com.bridenia.sdk.ad.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Tools {
    private static final String PREFS = "py_sdk";
    private static final String VERSION = "1.0";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebug(Context context, boolean debug) {
        getSharedPreferences(context).edit().putBoolean("debug", debug).commit();
    }

    /** Whether the app may use the network. */
    public static boolean permissionCheck(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    /** A string meta-data value of the application in the manifest, or null when absent. */
    public static String getManifestApplicationSValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Records whether init succeeded and returns it. */
    public static boolean initSave(Context context, boolean ok) {
        getSharedPreferences(context).edit().putBoolean("init", ok).commit();
        return ok;
    }

    public static String getVersion() {
        return VERSION;
    }
}
