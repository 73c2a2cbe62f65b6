/*
 * Converts dp to whole pixels using the screen density.
 */
package com.melnovik.common.util.linechatview.beans;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class SizeConvert {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 11dp at
        // density 2.75 gives 30.25 + 0.5, so 30.
        return (int) (dpValue * scale + 0.5f);
    }
}
