/*
 * Passes a click to onNoDoubleClick only when more than 1000 ms have passed since the last
 * accepted click, tracked per listener; a click exactly 1000 ms later is ignored.
 */
package com.melnovik.common.util;

import android.view.View;

/**
 * 防止重复点击：一秒内的再次点击不处理
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
