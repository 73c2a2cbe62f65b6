/*
 * ScrollView that passes mostly horizontal drags to its children instead of taking them as
 * vertical scrolls. Between each ACTION_DOWN and later moves it adds up the absolute horizontal
 * and vertical travel, and it declines to intercept while the horizontal total is larger.
 */
package com.melnovik.cimp.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

@SuppressWarnings("unused")
public class MyScrollView extends ScrollView {

    private static final String TAG = MyScrollView.class.getName();
    /**
     * lastX/lastY hold the previous touch point; totalDx/totalDy sum absolute movement since the
     * last ACTION_DOWN, which resets them.
     */
    private float lastX, lastY, totalDx, totalDy;


    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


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
                // Totals only grow within a gesture. For example, moves of (dx 5, dy 2) then (dx
                // 1, dy 6) give 6 against 8, so the second move goes to super's own vertical-drag
                // check.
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
}
