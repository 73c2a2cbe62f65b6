/*
 * Reads the display's current width and height in pixels into an immutable ScreenSize. The values
 * are taken at call time, so they follow the orientation in effect then.
 */
package com.melnovik.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static class ScreenSize {
        private final int mWidth;
        private final int mHeight;

        public ScreenSize(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
        }

        public int getmWidth() {
            return mWidth;
        }

        public int getmHeight() {
            return mHeight;
        }
    }
}
