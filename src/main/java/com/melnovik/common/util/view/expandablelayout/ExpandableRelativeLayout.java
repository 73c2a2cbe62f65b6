/*
 * RelativeLayout whose height animates between its full content height and a closed height.
 * onMeasure always measures the content with unlimited height to learn fullHeight, then reports
 * shownHeight instead when it is set. expand, collapse and move all go through animateTo, which
 * animates shownHeight from the current height and requests a layout each frame. closePosition,
 * set by move, is the target for collapse.
 */
package com.melnovik.common.util.view.expandablelayout;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melnovik.cimp.R;

/**
 * 可展开/收起的 RelativeLayout：展开到内容的完整高度，收起到 move() 设定的高度（默认 0）。
 * 属性 ael_expanded（初始是否展开）、ael_duration（动画毫秒）、ael_interpolator（Utils 的插值器类型）
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    /**
     * -1 means no override, so the measured content height is used; starting collapsed sets it to
     * 0.
     */
    private int shownHeight = -1;
    private int fullHeight;
    private int closePosition;
    private boolean expanded = true;
    private ExpandableLayoutListenerAdapter listener;
    private ValueAnimator animator;
    private long duration;
    private TimeInterpolator interpolator;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableRelativeLayout);
        // Defaults are 300 ms, expanded, and a linear interpolator.
        duration = a.getInteger(R.styleable.ExpandableRelativeLayout_ael_duration, 300);
        expanded = a.getBoolean(R.styleable.ExpandableRelativeLayout_ael_expanded, true);
        interpolator = Utils.createInterpolator(a.getInteger(R.styleable.ExpandableRelativeLayout_ael_interpolator,
                Utils.LINEAR_INTERPOLATOR));
        a.recycle();
        if (!expanded) {
            shownHeight = 0;
        }
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED height lets the children take their full height, which is kept as the
        // expand target whatever the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        fullHeight = getMeasuredHeight();
        // After an animation shownHeight keeps its last value, so the reported height stays fixed
        // until the next animation.
        if (shownHeight >= 0) {
            setMeasuredDimension(getMeasuredWidth(), shownHeight);
        }
    }

    public void expand() {
        if (listener != null) {
            listener.onPreOpen();
        }
        expanded = true;
        // Uses fullHeight from the last measure, so calling this before the first layout animates
        // to 0.
        animateTo(fullHeight, duration, interpolator);
    }

    public void collapse() {
        if (listener != null) {
            listener.onPreClose();
        }
        expanded = false;
        animateTo(closePosition, duration, interpolator);
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * 移动到指定高度，并以它作为收起时的高度
     */
    public void move(int size, long duration, TimeInterpolator interpolator) {
        closePosition = size;
        // A size at or above the full height counts as expanded, so toggle then collapses.
        expanded = size >= fullHeight;
        animateTo(size, duration, interpolator);
    }

    private void animateTo(int target, long duration, TimeInterpolator interpolator) {
        // A running animation is cancelled so two animators don't fight over shownHeight; the new
        // one starts from the current height.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getHeight(), target);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownHeight = (Integer) animation.getAnimatedValue();
                // Each frame's value only takes effect through the override in onMeasure, hence
                // the layout request.
                requestLayout();
            }
        });
        animator.start();
    }
}
