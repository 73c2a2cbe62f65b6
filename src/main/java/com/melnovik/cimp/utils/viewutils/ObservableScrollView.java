/*
 * ScrollView that reports its vertical scroll offset to a single listener and, like a plain scroll
 * view with a direction check, leaves mostly horizontal drags to its children. Touch interception
 * keeps running totals of absolute x and y travel since ACTION_DOWN. Scroll reporting happens in
 * computeScroll, which the view system calls while drawing, so the listener hears about both
 * finger scrolls and flings.
 */
package com.melnovik.cimp.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    /**
     * Null until setScrollViewListener is called; with null, computeScroll reports nothing.
     */
    private ScrollViewListener scrollViewListener = null;
    private float lastX, lastY, totalDx, totalDy;


    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Once the summed horizontal travel since ACTION_DOWN exceeds the vertical travel, this
     * returns false, so this move is left to the child; otherwise ScrollView decides as usual.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // mostly horizontal movement: let the child handle it
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Called repeatedly during drawing and animated scrolling, so the listener can get the same
     * offset many times; the offset is reported as an absolute value before super advances any
     * running scroll.
     */
    @Override
    public void computeScroll() {
        if (scrollViewListener != null)
            scrollViewListener.onScroll(Math.abs(getScrollY()));
        super.computeScroll();
    }

    public static interface ScrollViewListener {
        public abstract void onScroll(int scrollY);
    }
}
