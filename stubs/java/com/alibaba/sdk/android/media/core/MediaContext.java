// Stand-in for the file-upload SDK's context holder (com.alibaba.sdk.android.media): the
// application context that the SDK was set up with.
package com.alibaba.sdk.android.media.core;

import android.content.Context;

public class MediaContext {
    public static Context context;
}
