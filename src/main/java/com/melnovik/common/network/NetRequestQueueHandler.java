/*
 * Initializes the shared request queue without a pinned certificate, leaving an already
 * initialized queue untouched.
 */
package com.melnovik.common.network;

import android.content.Context;

/**
 * 在主界面初始化请求队列（未初始化时）
 */
public class NetRequestQueueHandler {

    public void init(Context context) {
        if (!RequestQueueHandler.getInstance().isInited()) {
            RequestQueueHandler.getInstance().init(context.getApplicationContext(), 0);
        }
    }
}
