/*
 * Finds the first ListView among its descendants and becomes that list's scroll listener,
 * forwarding every scroll event to an optional outer listener. When scrolling stops with the last
 * row visible, loadMore raises currentPage, shows the loading footer and calls onLoadMore. The
 * caller must then end the request with loadMoreComplete(count) on success or setLoading(false) on
 * failure, which undoes the page increment. The loading flag blocks overlapping requests, and
 * hasData stops further requests once a short page arrives until setHasData(true) is called.
 */
package com.melnovik.common.util.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 上拉加载更多：包住一个 ListView，滑到底部时页码加一并回调 onLoadMore(页码)，
 * 底部显示“正在加载...”；loadMoreComplete(条数) 结束加载，条数少于每页条数时显示“已全部加载”。
 */
public class LoadMoreLayout extends LinearLayout implements AbsListView.OnScrollListener {

    private ListView mListView;
    private TextView loadingFooter;
    private TextView loadMoreFinishFooter;
    /**
     * Page 1 is taken to be loaded by the caller, so the first scroll-triggered request asks for
     * page 2.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean loading;
    private boolean hasData = true;
    private OnLoadListener onLoadListener;
    private OnScrollListener mOnScrollListener;

    public LoadMoreLayout(Context context) {
        this(context, null);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingFooter = createFooter(context, "正在加载...");
        loadMoreFinishFooter = createFooter(context, "已全部加载");
    }

    private TextView createFooter(Context context, String text) {
        TextView footer = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setText(text);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Searching after inflation ensures the XML children exist; callers made in code also
        // search lazily through getmListView.
        getmListView();
    }

    /**
     * 包住的列表（第一个 ListView 子孙）
     */
    public ListView getmListView() {
        // The result is cached only once found; while no ListView exists this returns null and
        // searches again on the next call.
        if (mListView == null) {
            mListView = findListView(this);
            if (mListView != null) {
                // This replaces any scroll listener already on the list; outside code should
                // register through setmOnScrollListener to still get events.
                mListView.setOnScrollListener(this);
            }
        }
        return mListView;
    }

    /**
     * Depth-first in child order, returning the first match; a ListView itself is not searched
     * inside.
     */
    private ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public TextView getLoadMoreFinishFooter() {
        return loadMoreFinishFooter;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
        getmListView();
    }

    public void setmOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设为有更多数据（如下拉刷新后），去掉“已全部加载”
     */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
        if (hasData) {
            removeFooter(loadMoreFinishFooter);
        }
    }

    /**
     * 结束加载状态；加载中被结束（请求失败）时页码退回
     */
    public void setLoading(boolean loading) {
        // The page goes back only on a change from loading to not loading: a failed page-2 request
        // followed by setLoading(false) returns currentPage to 1, so the next scroll asks for page
        // 2 again. It never drops below 1.
        if (this.loading && !loading && currentPage > 1) {
            currentPage--;
        }
        this.loading = loading;
        if (!loading) {
            removeFooter(loadingFooter);
        }
    }

    /**
     * 本次加载完成，count 少于每页条数时没有更多数据
     */
    public void loadMoreComplete(int count) {
        loading = false;
        removeFooter(loadingFooter);
        // With pageSize 10, a count of 10 keeps loading enabled and a count of 7 ends it; when the
        // total is an exact multiple, one further request returning 0 ends it.
        hasData = count >= pageSize;
        if (!hasData) {
            addFooter(loadMoreFinishFooter);
        } else {
            removeFooter(loadMoreFinishFooter);
        }
    }

    private void addFooter(View footer) {
        ListView listView = getmListView();
        if (listView != null) {
            // Removing first keeps the same footer view from being added twice; it is added as a
            // non-selectable row.
            listView.removeFooterView(footer);
            listView.addFooterView(footer, null, false);
        }
    }

    private void removeFooter(View footer) {
        ListView listView = getmListView();
        if (listView != null) {
            listView.removeFooterView(footer);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Fires only when scrolling has come to rest, not during a fling, and only when the last
        // position is on screen.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void loadMore() {
        // Skips when a request is running, the last page was short, or nobody listens; in these
        // cases the page number is left alone.
        if (loading || !hasData || onLoadListener == null) {
            return;
        }
        loading = true;
        // Incremented before the callback so the listener receives the page to fetch.
        currentPage++;
        addFooter(loadingFooter);
        onLoadListener.onLoadMore(currentPage);
    }

    /**
     * 加载下一页监听
     */
    public interface OnLoadListener {
        void onLoadMore(int page);
    }

    /**
     * 列表滑动监听
     */
    public interface OnScrollListener extends AbsListView.OnScrollListener {
    }
}
