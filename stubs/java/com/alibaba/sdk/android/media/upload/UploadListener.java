// Stand-in for the file-upload SDK's listener (com.alibaba.sdk.android.media): told how an
// UploadTask goes, on the main thread.
package com.alibaba.sdk.android.media.upload;

import com.alibaba.sdk.android.media.utils.FailReason;

public interface UploadListener {
    void onUploading(UploadTask task);

    void onUploadComplete(UploadTask task);

    void onUploadFailed(UploadTask task, FailReason reason);

    void onUploadCancelled(UploadTask task);
}
