/*
 * Adds nothing to LineChartViewx beyond its constructors, giving the sample chart its own axis
 * type.
 */
package com.melnovik.common.util.linechatview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 示例折线图（没有数据时显示）的纵轴
 */
public class LineChartViewxDefalt extends LineChartViewx {

    public LineChartViewxDefalt(Context context) {
        super(context);
    }

    public LineChartViewxDefalt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
