/*
 * Static helpers for string checks, joining, query-string parsing and full-width conversion.
 * Others report device and app facts such as ANDROID_ID, version name and code, model and OS
 * release, or hide the soft keyboard. Lookups that can fail return an empty string or 0 instead of
 * throwing.
 */
package com.melnovik.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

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

    /**
     * 请求用的随机数
     */
    public static String getRandomNum() {
        // The current millis string followed by a four-digit number from 1000 to 9999.
        return String.valueOf(System.currentTimeMillis()) + (new Random().nextInt(9000) + 1000);
    }

    /**
     * 用分隔符拼接非空的字符串
     */
    public static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Null or empty parts are skipped, and the separator goes only between kept parts:
            // join(",", "a", "", "b") gives a,b.
            if (isEmpty(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context) {
        // Only an Activity has a focused view whose window token can be used. Any other context,
        // or no focused view, does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 版本名称
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 半角转全角，避免TextView提前换行
     */
    public static String toDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                // A space becomes the ideographic space U+3000. Other printable ASCII from 33 to
                // 126 moves up by 65248 into the full-width block, so 'A' (65) becomes U+FF21.
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 解析 a=1&b=2 形式的参数（可带?之前的地址）
     */
    public static Map<String, String> getParams(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (isEmpty(text)) {
            return map;
        }
        // Everything after the first ? is parsed. Pairs without = or with an empty key are
        // dropped, values are not URL-decoded, and a repeated key keeps its last value: x?a=1&b=&c
        // gives a=1 and an empty b.
        String query = text.indexOf('?') >= 0 ? text.substring(text.indexOf('?') + 1) : text;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * 1-12的中文数字
     */
    public static String getChineseNum(int num) {
        String[] nums = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        // Numbers 0 to 12 map into the table; any other number comes back as its digits, so 13
        // gives "13".
        return num >= 0 && num < nums.length ? nums[num] : String.valueOf(num);
    }
}
