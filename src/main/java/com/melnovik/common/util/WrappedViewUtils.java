/*
 * Shows a TextView as the label followed by the value, or hides it with GONE so it takes no layout
 * space when the value is empty.
 */
package com.melnovik.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 视图工具
 */
public class WrappedViewUtils {

    /**
     * 内容为空时隐藏，否则显示"标签+内容"
     */
    public static void setTextWithVisibility(TextView view, String value, String label) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(label + value);
        }
    }
}
