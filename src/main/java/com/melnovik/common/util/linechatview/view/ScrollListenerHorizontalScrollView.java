/*
 * Tracks the scroll state of a horizontal scroll view. A drag sets TOUCH_SCROLL; lifting the
 * finger sets FLING and starts a 50 ms poll that reports IDLE once the position stops changing.
 * While the state is not IDLE, every scroll change goes to the listener. The poll runs on the
 * handler from setHandler, so without one no IDLE is ever reported.
 */
package com.melnovik.common.util.linechatview.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 能报告滚动状态的横向滚动视图：滚动中报 TOUCH_SCROLL/FLING，停下后报 IDLE。
 * 回调参数：滚动位置、可见宽度、一列的宽度（可见宽度的五分之一）。
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    private static final long CHECK_DELAY = 50;

    /**
     * Must be set before touches arrive for the IDLE poll to run.
     */
    private Handler handler;
    private ScrollViewListener scrollViewListener;
    private ScrollType scrollType = ScrollType.IDLE;
    /**
     * -1 does not match a normal scroll position, so the first poll after a release always waits
     * at least one more interval.
     */
    private int lastScrollX = -1;

    private Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Two polls 50 ms apart at the same x mean scrolling has stopped: IDLE is reported
            // once and polling ends.
            if (getScrollX() == lastScrollX) {
                scrollType = ScrollType.IDLE;
                notifyListener();
            } else {
                lastScrollX = getScrollX();
                handler.postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (handler != null) {
                    // Cancels a poll left from an earlier release so it cannot report IDLE during
                    // this drag.
                    handler.removeCallbacks(idleCheck);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    scrollType = ScrollType.FLING;
                    // Reset so the new poll compares fresh positions.
                    lastScrollX = -1;
                    handler.removeCallbacks(idleCheck);
                    // The removal just before keeps a single poll chain running.
                    handler.post(idleCheck);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // IDLE is reported by the poll, not here, so scroll changes while idle, such as
        // programmatic ones, send nothing.
        if (scrollType != ScrollType.IDLE) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (scrollViewListener != null) {
            // Passes the position, the visible width and a fifth of that width, the column size
            // LineChartViewNew.changeCheck snaps to.
            scrollViewListener.onScrollChanged(scrollType, getScrollX(), getWidth(), getWidth() / 5f);
        }
    }

    /**
     * 滚动状态
     */
    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    /**
     * 滚动监听
     */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType, int l, float horiScroll, float dis);
    }
}
