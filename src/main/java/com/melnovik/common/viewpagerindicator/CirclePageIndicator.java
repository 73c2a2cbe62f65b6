/*
 * Draws one dot per page of the attached ViewPager's adapter, filling the current page's dot with
 * fillColor. It also forwards every page-change callback to an optional caller listener.
 * setViewPager registers this view as a page listener and reads the current page. onPageSelected
 * then updates currentPage and redraws. All sizes derive from the radius: each dot takes a slot
 * four radii wide, and the row of slots is centred in the view.
 */
package com.melnovik.common.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.melnovik.cimp.R;

/**
 * 圆点页码指示器：跟随 ViewPager 的当前页，页面切换事件转交给调用方的监听
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        // The default radius is 4dp converted to pixels; at density 2 that gives 8px.
        radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 4 * context.getResources().getDisplayMetrics().density);
        pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, Color.LTGRAY));
        fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, Color.rgb(0, 175, 240)));
        // The TypedArray is recycled once all values are read, as the framework requires.
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // A new pager can change the page count, and the width depends on it, so layout is
        // requested along with the redraw.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        // With no pager or no adapter the count is 0, so measuring yields only the padding and
        // onDraw draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 5 pages at radius 8 need 160px plus padding. resolveSize then fits that to
        // the parent's spec.
        int width = (int) (getCount() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float spacing = radius * 4;
        // left is the centre of the first dot. With width 200, 5 pages and radius 8, (200 - 160) /
        // 2 + 16 = 36, so the dots sit at 36, 68, 100, 132 and 164.
        float left = (getWidth() - count * spacing) / 2 + radius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling does not change the drawn state; it is only passed on.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
