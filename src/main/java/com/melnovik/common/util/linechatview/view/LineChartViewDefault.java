/*
 * Variant of LineChartViewNew with shorter setup calls: data is set without preselecting a point,
 * and the ten-color setPaints fills in the two extra colors itself.
 */
package com.melnovik.common.util.linechatview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.melnovik.common.util.linechatview.beans.PageViewData;

import java.util.List;

/**
 * 示例折线图（没有数据时显示）：不选点、不画警戒线
 */
public class LineChartViewDefault extends LineChartViewNew {

    public LineChartViewDefault(Context context) {
        super(context);
    }

    public LineChartViewDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataTotal(List<PageViewData> points, int dataTotal) {
        // checkLast false leaves checkedIndex at -1, so no point is highlighted until one is
        // touched.
        setDataTotal(points, dataTotal, false);
    }

    public void setPaints(int backgroundColor, int gridColor, int columnColor, int dateColor, int lineColor,
                          int valueColor, int pointColor, int checkedColor, int warnLineColor, int checkedValueColor) {
        // warnLineColor also colors points past a warning limit, and every point's inner dot is
        // white.
        setPaints(backgroundColor, gridColor, columnColor, dateColor, lineColor, valueColor, pointColor, checkedColor,
                warnLineColor, checkedValueColor, warnLineColor, Color.WHITE);
    }
}
