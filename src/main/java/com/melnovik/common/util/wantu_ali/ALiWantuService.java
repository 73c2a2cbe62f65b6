/*
 * Stores the application context, not the caller's, in MediaContext's static field for the media
 * SDK.
 */
package com.melnovik.common.util.wantu_ali;

import android.content.Context;

import com.alibaba.sdk.android.media.core.MediaContext;

/**
 * 初始化图片上传SDK
 */
public class ALiWantuService {

    public static void initAlibabaSDK(Context context) {
        MediaContext.context = context.getApplicationContext();
    }
}
