/*
 * Initializes the ad SDK from an Android Context. It records the debug flag, checks permissions,
 * reads the PY_ADID, PY_DMP_SOURCE and PY_CLICK_ID manifest meta-data and stores them in the SDK's
 * shared preferences. The outcome is recorded through Tools.initSave, whose return value becomes
 * the result.
 */
package com.bridenia.sdk.ad.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridenia.sdk.ad.util.LogUtils;
import com.bridenia.sdk.ad.util.StringUtils;
import com.bridenia.sdk.ad.util.Tools;

public class PYSDK {

    /**
     * 初始化SDK
     *
     * @param context
     * @return sdk状态为true表示正常；false表示权限不足或AndroidManifest.xml中没有配置PY_ADID等
     */
    public static boolean init(Context context) {
        return init(context, false);
    }

    /**
     * 初始化SDK
     *
     * @param context
     * @param isDebug 是否是测试模式，false为正式运行时使用
     * @return sdk状态为true表示正常；false表示权限不足或AndroidManifest.xml中没有配置PY_ADID等
     */
    public static boolean init(Context context, boolean isDebug) {
        if (null == context) {
            LogUtils.i("PY_SDK", "PYSDK init false ; context is null");
            return false;
        }

        // Set before the permission and manifest checks, so it takes effect even when init then
        // reports false.
        Tools.setDebug(context, isDebug);

        if (!Tools.permissionCheck(context)) {
            return Tools.initSave(context, false);
        }

        String pyAdId = Tools.getManifestApplicationSValue(context, "PY_ADID");
        if (StringUtils.isEmpty(pyAdId)) {
            LogUtils.i("PY_SDK", "PY_ADID没有配置！");
            return Tools.initSave(context, false);
        }

        String pyDmpSource = Tools.getManifestApplicationSValue(
                context, "PY_DMP_SOURCE");
        String pyClickIdName = Tools.getManifestApplicationSValue(
                context, "PY_CLICK_ID");

        SharedPreferences.Editor editor = Tools.getSharedPreferences(context).edit();
        editor.putString("paramA", pyAdId);
        // An absent PY_CLICK_ID falls back to "pyck", and an absent PY_DMP_SOURCE falls back to an
        // empty string.
        editor.putString("pyClickIdName", null == pyClickIdName ? "pyck"
                : pyClickIdName);
        editor.putString("pyDmpSource", null == pyDmpSource ? "" : pyDmpSource);
        // commit writes synchronously, so the values are stored before initSave reports success.
        editor.commit();

        return Tools.initSave(context, true);
    }

    /**
     * 获取sdk版本号
     * @return String
     */
    public static String getVersion() {
        return Tools.getVersion();
    }
}
