// Stand-in for the ad SDK's log helper (com.bridenia.sdk.ad), used by PYSDK: hands on to
// android.util.Log.
package com.bridenia.sdk.ad.util;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
