/*
 * Process-wide logging switch: output stays off until setShowLog(true), and each method forwards
 * to android.util.Log only while it is on.
 */
package com.melnovik.common.util;

import android.util.Log;

/**
 * 日志工具类，由IS_SHOW_LOG开关控制是否输出
 */
public class CMLog {
    private static boolean showLog = false;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            // String.valueOf passes a null message as the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (showLog) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (showLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
