/*
 * Checks for a connected network by delegating to NetworkUtils.hasNetwork.
 */
package com.melnovik.common.util;

import android.content.Context;

/**
 * 网络状态
 */
public class HttpUtils {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.hasNetwork(context);
    }
}
