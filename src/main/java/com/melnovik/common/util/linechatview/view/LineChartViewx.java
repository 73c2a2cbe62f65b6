/*
 * Draws the fixed vertical axis beside the scrolling chart. It owns the dp constants for the plot
 * band and date area that LineChartViewNew also measures with, so the grid lines of both views
 * match when they get the same dataTotal. For each interval boundary it draws a grid line and a
 * short tick at the right edge, then the axis line itself.
 */
package com.melnovik.common.util.linechatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melnovik.common.util.linechatview.beans.SizeConvert;

/**
 * 折线图左侧的纵轴：与 LineChartViewNew 同高，按刻度数画刻度线和轴线
 */
public class LineChartViewx extends View {

    /** 绘图区上边距（dp） */
    static final int PLOT_TOP_DP = 13;
    /** 绘图区高度（dp） */
    static final int PLOT_HEIGHT_DP = 180;
    /** 绘图区下方日期区高度（dp） */
    static final int PLOT_BOTTOM_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dataTotal;
    private int backgroundColor;
    private int gridColor;
    private int axisColor;
    private int tickColor;

    public LineChartViewx(Context context) {
        this(context, null);
    }

    public LineChartViewx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 最小值到最大值之间的刻度数
     */
    public void setDataTotal(int dataTotal) {
        // Must equal the chart's dataTotal for the lines to align; values below 1 draw one
        // interval.
        this.dataTotal = dataTotal;
        invalidate();
    }

    public void setPaints(int backgroundColor, int gridColor, int axisColor, int tickColor) {
        this.backgroundColor = backgroundColor;
        this.gridColor = gridColor;
        this.axisColor = axisColor;
        this.tickColor = tickColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = SizeConvert.dip2px(getContext(), PLOT_TOP_DP + PLOT_HEIGHT_DP + PLOT_BOTTOM_DP);
        // 40dp wide when the spec is unspecified; an exact or at-most spec makes getDefaultSize
        // take the spec size.
        setMeasuredDimension(getDefaultSize(SizeConvert.dip2px(getContext(), 40), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        float top = SizeConvert.dip2px(getContext(), PLOT_TOP_DP);
        float plotHeight = SizeConvert.dip2px(getContext(), PLOT_HEIGHT_DP);
        // One pixel in from the edge so the axis and ticks fall inside the view.
        float right = getWidth() - 1;
        // Ticks are 4dp long and end at the axis.
        float tick = SizeConvert.dip2px(getContext(), 4);
        int steps = Math.max(dataTotal, 1);
        paint.setStrokeWidth(1);
        for (int i = 0; i <= steps; i++) {
            float y = top + plotHeight * i / steps;
            paint.setColor(gridColor);
            canvas.drawLine(0, y, right, y, paint);
            paint.setColor(tickColor);
            canvas.drawLine(right - tick, y, right, y, paint);
        }
        paint.setColor(axisColor);
        paint.setStrokeWidth(2);
        // The axis covers only the plot band, not the date area below it.
        canvas.drawLine(right, top, right, top + plotHeight, paint);
    }
}
