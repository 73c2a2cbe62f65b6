/*
 * Keeps a header TextView at child index 0 and treats child index 1 as the content. State moves
 * from IDLE to PULLING when a downward drag beyond the touch slop starts with the content at its
 * top, and the header then grows to half the finger's travel. Releasing with that half at least
 * the header height moves to REFRESHING and calls the listener; otherwise the header collapses
 * back to IDLE. While refreshing, touches are not intercepted, and any that reach this view are
 * consumed until onHeaderRefComplete resets the state.
 */
package com.melnovik.common.util.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新布局：包住一个列表或滚动视图，内容在顶部时下拉超过头部高度松开即刷新，
 * 头部显示“正在刷新...”直到调用 onHeaderRefComplete()。
 */
public class PullToRefreshView extends LinearLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private TextView headerView;
    private int headerHeight;
    private int touchSlop;
    private float downY;
    private int state = STATE_IDLE;
    private OnHeaderRefreshListener onHeaderRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50dp; at density 3 that is 150px, so the finger must travel 300px because the pull is
        // halved.
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setVisibility(GONE);
        // Index 0 puts the header above children inflated from XML, leaving the content at index
        // 1, where contentAtTop looks for it.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.onHeaderRefreshListener = listener;
    }

    /**
     * 刷新结束，收起头部
     */
    public void onHeaderRefComplete() {
        state = STATE_IDLE;
        // Height 0 also hides the header through setHeaderHeight.
        setHeaderHeight(0);
    }

    /**
     * 是否正在刷新
     */
    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING) {
            // During a refresh children get all touches.
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Claims the gesture only for a downward move past the slop; upward moves and
                // moves over scrolled content stay with the child.
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    state = STATE_PULLING;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A DOWN reaching here was not consumed by a child; the rest of the gesture is
                // taken only if the content is at the top.
                return contentAtTop();
            case MotionEvent.ACTION_MOVE:
                // Halving the travel gives the pull resistance; an upward drag gives a negative
                // value, which is shown as height 0.
                int pulled = (int) ((ev.getY() - downY) / 2);
                state = STATE_PULLING;
                setHeaderHeight(Math.max(pulled, 0));
                headerView.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, with a 150px header a release 320px below the DOWN point gives 160
                // and starts a refresh, while 280px gives 140 and collapses.
                if (state == STATE_PULLING && (ev.getY() - downY) / 2 >= headerHeight) {
                    startRefresh();
                } else {
                    onHeaderRefComplete();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        setHeaderHeight(headerHeight);
        headerView.setText("正在刷新...");
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * The height goes through the layout params; at 0 the header is GONE so it takes no space.
     */
    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
        headerView.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    /**
     * 内容视图已滚到顶部（或没有内容视图）时才可下拉
     */
    private boolean contentAtTop() {
        // With only the header present there is nothing to scroll, so a pull is always allowed.
        if (getChildCount() < 2) {
            return true;
        }
        View content = findScrollable(getChildAt(1));
        // canScrollVertically(-1) is true while the content can still scroll up, so a pull needs
        // it to be false.
        return content == null || !content.canScrollVertically(-1);
    }

    private View findScrollable(View view) {
        // Returns the view itself when it is a list, a ScrollView or not a container; for a
        // container it returns the first list or ScrollView found depth-first, or the container
        // when none is found.
        if (view instanceof AbsListView || view instanceof ScrollView || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findScrollable(group.getChildAt(i));
            if (found instanceof AbsListView || found instanceof ScrollView) {
                return found;
            }
        }
        return view;
    }

    /**
     * 下拉刷新监听
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }
}
