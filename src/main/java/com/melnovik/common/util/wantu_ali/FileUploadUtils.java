/*
 * Starts an upload of the file named fileName inside dir and returns the running UploadTask. The
 * SDK reports progress and the result through the given listener.
 */
package com.melnovik.common.util.wantu_ali;

import android.content.Context;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;

import java.io.File;

/**
 * 上传文件，结果回调给listener（主线程）
 */
public class FileUploadUtils {

    /**
     * 上传dir下的fileName；compress、width、height、quality为压缩参数，调用方均不压缩，按原图上传
     */
    public static UploadTask uploadImage(String dir, boolean compress, UploadListener listener, int width, int height,
                                         int quality, String fileName, Context context) {
        // The file is passed as is; neither the file nor its path is checked before the task
        // starts.
        UploadTask task = new UploadTask(new File(dir, fileName), listener);
        task.start();
        return task;
    }
}
