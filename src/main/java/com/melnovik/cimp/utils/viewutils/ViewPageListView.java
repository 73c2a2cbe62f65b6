/*
 * A ListView that stops intercepting a gesture once its accumulated horizontal travel exceeds its
 * vertical travel. This leaves mostly-horizontal swipes to child views, while mostly-vertical ones
 * stay with the list. ACTION_DOWN resets both totals, and each ACTION_MOVE adds that step's
 * absolute deltas before comparing the running sums.
 */
package com.melnovik.cimp.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Description:横向滑动时不拦截触摸事件的ListView
 */
public class ViewPageListView extends ListView {
    private float lastX = 0f;
    private float lastY = 0f;
    private float horizontalMove = 0f;// 横向移动距离
    private float verticalMove = 0f;// 纵向移动距离

    public ViewPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPageListView(Context context) {
        super(context);
    }

    public ViewPageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                horizontalMove = verticalMove = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // These are sums of absolute steps, not net displacement. Steps (dx 6, dy 2) then
                // (dx 1, dy 4) give 7 against 6, so the list does not intercept.
                horizontalMove += Math.abs(curX - lastX);
                verticalMove += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if (horizontalMove > verticalMove) {// 当横向移动距离大于纵向移动距离时，不拦截触摸事件，交给子控件处理
                    // Returning false declines only this event. When vertical travel is equal or
                    // larger, ListView's own logic decides instead.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
