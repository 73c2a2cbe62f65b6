/*
 * Draws a horizontally scrollable line chart with one column per point, each column a fifth of the
 * screen width minus 40dp. Values map linearly from smallValue at the bottom to maxValue at the
 * top of a plot band whose dp sizes come from LineChartViewx, so the two views line up. Callers
 * set the range, warning limits and colors through setters, then call setDataTotal, which
 * relayouts and redraws. The range and warning setters do not invalidate, so they belong before
 * it. The scroll view reports its position through changeCheck so the axis labels follow it, and a
 * tap selects a column and sends its index to the handler.
 */
package com.melnovik.common.util.linechatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melnovik.common.util.linechatview.beans.PageViewData;
import com.melnovik.common.util.linechatview.beans.SizeConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标折线图：每列一个点（列宽为屏宽减 40dp 的五分之一），纵向按最小值到最大值映射到 180dp 高的绘图区，
 * 可画上下警戒线；点中某点时选中它并向 handler 发消息 1，arg1 为该点下标。
 */
public class LineChartViewNew extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null after setDataTotal, which replaces a null list with an empty one.
     */
    private List<PageViewData> points = new ArrayList<PageViewData>();
    /**
     * Number of horizontal grid intervals; values below 1 are drawn as 1.
     */
    private int dataTotal;
    private double maxValue;
    private double smallValue;
    private double maxWarnValue;
    private double minWarnValue;
    private double maxShowNumValue;
    private double minShowNumValue;
    private boolean isMaxWarn;
    private boolean isMinWarn;
    private Handler handler;
    /**
     * -1 means nothing is selected.
     */
    private int checkedIndex = -1;
    /**
     * Horizontal scroll of the enclosing scroll view, used only to keep the axis labels at the
     * visible left edge.
     */
    private int scrollX;

    private int backgroundColor;
    private int gridColor;
    private int columnColor;
    private int dateColor;
    private int lineColor;
    private int valueColor;
    private int pointColor;
    private int checkedColor;
    private int warnLineColor;
    private int checkedValueColor;
    private int warnPointColor;
    private int pointInnerColor;

    public LineChartViewNew(Context context) {
        this(context, null);
    }

    public LineChartViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(SizeConvert.dip2px(context, 11));
    }

    /**
     * @param points    各点
     * @param dataTotal 最小值到最大值之间的刻度数
     */
    public void setDataTotal(List<PageViewData> points, int dataTotal, boolean checkLast) {
        this.points = points == null ? new ArrayList<PageViewData>() : points;
        this.dataTotal = dataTotal;
        // On an empty list size() - 1 is -1, so checkLast then selects nothing.
        checkedIndex = checkLast ? this.points.size() - 1 : -1;
        // The measured width depends on the point count, so a layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setSmallValue(double smallValue) {
        this.smallValue = smallValue;
    }

    public void setMaxWarnValue(double maxWarnValue) {
        this.maxWarnValue = maxWarnValue;
    }

    public void setMinWarnValue(double minWarnValue) {
        this.minWarnValue = minWarnValue;
    }

    /**
     * 纵轴顶端标出的数
     */
    public void setMaxShowNumValue(double maxShowNumValue) {
        this.maxShowNumValue = maxShowNumValue;
    }

    /**
     * 纵轴底端标出的数
     */
    public void setMinShowNumValue(double minShowNumValue) {
        this.minShowNumValue = minShowNumValue;
    }

    public void setIsMaxWarn(boolean isMaxWarn) {
        this.isMaxWarn = isMaxWarn;
    }

    public void setIsMinWarn(boolean isMinWarn) {
        this.isMinWarn = isMinWarn;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPaints(int backgroundColor, int gridColor, int columnColor, int dateColor, int lineColor,
                          int valueColor, int pointColor, int checkedColor, int warnLineColor, int checkedValueColor,
                          int warnPointColor, int pointInnerColor) {
        this.backgroundColor = backgroundColor;
        this.gridColor = gridColor;
        this.columnColor = columnColor;
        this.dateColor = dateColor;
        this.lineColor = lineColor;
        this.valueColor = valueColor;
        this.pointColor = pointColor;
        this.checkedColor = checkedColor;
        this.warnLineColor = warnLineColor;
        this.checkedValueColor = checkedValueColor;
        this.warnPointColor = warnPointColor;
        this.pointInnerColor = pointInnerColor;
        invalidate();
    }

    /**
     * 滚动中：记下滚动位置
     */
    public void changeCheck(int l) {
        scrollX = l;
    }

    /**
     * 滚动停下：把滚动位置对齐到整列
     */
    public void changeCheck(int start, float end, float dis, ScrollListenerHorizontalScrollView scrollView) {
        scrollX = start;
        // dis is the scroll view's visible width divided by 5; when it is not positive, the
        // screen-based column width is used instead.
        float column = dis > 0 ? dis : columnWidth();
        // Rounds to the nearest whole column: with column 60 and start 100, 100 / 60 ≈ 1.67 rounds
        // to 2, giving 120.
        int snapped = Math.round(start / column) * Math.round(column);
        // Scrolls only when more than one pixel away from the column boundary.
        if (scrollView != null && Math.abs(snapped - start) > 1) {
            scrollView.smoothScrollTo(snapped, 0);
        }
    }

    float columnWidth() {
        // Based on the screen width, not the view's own: 1080px at density 3 gives (1080 - 120) /
        // 5 = 192px.
        return (getResources().getDisplayMetrics().widthPixels - SizeConvert.dip2px(getContext(), 40)) / 5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least five columns wide even with fewer points, so the grid fills the visible area;
        // the width spec is not consulted.
        int width = (int) (Math.max(points.size(), 5) * columnWidth());
        // 13 + 180 + 40 = 233dp, made up of the top margin, the plot band and the date area.
        int height = SizeConvert.dip2px(getContext(),
                LineChartViewx.PLOT_TOP_DP + LineChartViewx.PLOT_HEIGHT_DP + LineChartViewx.PLOT_BOTTOM_DP);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float plotTop() {
        return SizeConvert.dip2px(getContext(), LineChartViewx.PLOT_TOP_DP);
    }

    private float plotHeight() {
        return SizeConvert.dip2px(getContext(), LineChartViewx.PLOT_HEIGHT_DP);
    }

    private float valueY(double value) {
        double range = maxValue - smallValue;
        // A zero range puts every point in the middle. With smallValue 0 and maxValue 10, a value
        // of 7.5 gives ratio 0.75, which lands a quarter of the band below its top.
        double ratio = range == 0 ? 0.5 : (value - smallValue) / range;
        // Values outside the range are pinned to the band's top or bottom edge instead of being
        // drawn off the plot.
        ratio = Math.max(0, Math.min(1, ratio));
        return (float) (plotTop() + (1 - ratio) * plotHeight());
    }

    private float pointX(int index) {
        // Column center: with 192px columns, index 2 sits at x = 480.
        return columnWidth() * index + columnWidth() / 2;
    }

    private boolean isWarn(double value) {
        // Each limit counts only when its flag is on, and a value equal to the limit is not a
        // warning.
        return (isMaxWarn && value > maxWarnValue) || (isMinWarn && value < minWarnValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        float top = plotTop();
        float bottom = top + plotHeight();
        // dataTotal 4 gives five grid lines that split the band into quarters.
        int steps = Math.max(dataTotal, 1);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setColor(gridColor);
        for (int i = 0; i <= steps; i++) {
            float y = top + plotHeight() * i / steps;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setColor(columnColor);
        for (int i = 0; i < points.size(); i++) {
            // One vertical guide per point, through its column center.
            canvas.drawLine(pointX(i), top, pointX(i), bottom, paint);
        }
        paint.setColor(dateColor);
        // Offset by scrollX so the top and bottom labels stay a quarter column from the visible
        // left edge while the content scrolls; each baseline sits 2px above its edge line.
        canvas.drawText(formatNumber(maxShowNumValue), scrollX + columnWidth() / 4, top - 2, paint);
        canvas.drawText(formatNumber(minShowNumValue), scrollX + columnWidth() / 4, bottom - 2, paint);
        // Drawn before the line and points so those stay on top.
        drawWarnLine(canvas, isMaxWarn, maxWarnValue);
        drawWarnLine(canvas, isMinWarn, minWarnValue);
        paint.setColor(lineColor);
        paint.setStrokeWidth(SizeConvert.dip2px(getContext(), 1.5f));
        // Segments join consecutive points, so a single point draws no line.
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(pointX(i - 1), valueY(points.get(i - 1).getValue()), pointX(i), valueY(points.get(i).getValue()), paint);
        }
        float radius = SizeConvert.dip2px(getContext(), 4);
        for (int i = 0; i < points.size(); i++) {
            PageViewData point = points.get(i);
            float x = pointX(i);
            float y = valueY(point.getValue());
            boolean checked = i == checkedIndex;
            // The selection color wins over the warning color.
            paint.setColor(checked ? checkedColor : (isWarn(point.getValue()) ? warnPointColor : pointColor));
            canvas.drawCircle(x, y, checked ? radius * 1.5f : radius, paint);
            paint.setColor(pointInnerColor);
            // A half-radius dot over the outer circle, so each point appears as a ring.
            canvas.drawCircle(x, y, radius / 2, paint);
            paint.setColor(checked ? checkedValueColor : valueColor);
            // The value is printed two radii above the point.
            canvas.drawText(formatNumber(point.getValue()), x, y - radius * 2, paint);
            paint.setColor(dateColor);
            // The date label sits 20dp below the band, inside the 40dp bottom area; a null time
            // prints nothing.
            canvas.drawText(point.getTime() == null ? "" : point.getTime(), x, bottom + SizeConvert.dip2px(getContext(), 20), paint);
        }
    }

    private void drawWarnLine(Canvas canvas, boolean warn, double value) {
        if (!warn) {
            return;
        }
        paint.setColor(warnLineColor);
        paint.setStrokeWidth(1);
        // Dashes of 8px with 6px gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        float y = valueY(value);
        canvas.drawLine(0, y, getWidth(), y, paint);
        // Cleared so the shared paint draws later lines solid.
        paint.setPathEffect(null);
    }

    private String formatNumber(double value) {
        // Whole numbers drop the decimal part: 5.0 prints "5", while 5.25 prints "5.25".
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a handler or points, the view keeps the default touch handling.
        if (handler == null || points.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Every event below is consumed, and only the release selects a point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // x is in the chart's own coordinates, which include the part scrolled out of sight:
            // with 192px columns, x = 500 gives index 2.
            int index = (int) (event.getX() / columnWidth());
            // Taps on the empty columns past the last point are ignored.
            if (index >= 0 && index < points.size()) {
                checkedIndex = index;
                invalidate();
                // Message what 1 carries the selected index in arg1.
                Message msg = handler.obtainMessage(1);
                msg.arg1 = index;
                handler.sendMessage(msg);
            }
        }
        return true;
    }
}
