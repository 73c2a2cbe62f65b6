package com.melnovik.common.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 字符串是否为空（null或长度为0）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 两个字符串是否相等，null与null相等
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 取设备标识，取不到时返回空串
     */
    public static String getPhoneImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
