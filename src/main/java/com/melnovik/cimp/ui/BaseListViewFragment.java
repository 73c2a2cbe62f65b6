/*
 * Abstract list screen with pull-to-refresh and paged load-more. onCreateView inflates the shared
 * layout, wires the views in initView and fires the first loadData. Subclasses fetch currentPage
 * in loadData and report back through showView. The refresh header, the load-more scroll and a tap
 * on the failure view each set currentPage before calling loadData. showView merges the page into
 * dataList, which the adapter holds by reference, and shows only the view mapped to the resulting
 * ViewState.
 */
package com.melnovik.cimp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.homepage.adapters.BaseListAdapter;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面基类：下拉刷新、加载更多，以及加载中/数据/失败/无数据四种界面状态
 */
public abstract class BaseListViewFragment<T> extends BaseFragment
		implements PullToRefreshView.OnHeaderRefreshListener, LoadMoreLayout.OnLoadListener {

	protected Context context;
	protected PullToRefreshView pullRefreshView;
	protected LoadMoreLayout loadMoreView;
	protected ListView listView;
	protected BaseListAdapter adapter;
	/**
	 * Handed to the adapter in initView, so it must be changed in place and never reassigned, or
	 * notifyDataSetChanged would redraw a stale list.
	 */
	protected ArrayList<T> dataList = new ArrayList<T>();
	/**
	 * One-based page index; while it is 1, the next data result replaces the list instead of being
	 * appended.
	 */
	protected int currentPage = 1;
	protected int pageSize = 10;
	// 首次加载(先显示缓存)
	protected boolean isFirstLoad = true;
	protected boolean viewInitialized;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_base_listview, container, false);
		initView(view);
		// The first load shows the progress view and is not marked as a pull-to-refresh.
		loadData(true, false);
		return view;
	}

	protected void initView(View view) {
		pullRefreshView = (PullToRefreshView) view.findViewById(R.id.pullRefreshView);
		loadMoreView = (LoadMoreLayout) view.findViewById(R.id.loadMoreLayout);
		listView = (ListView) view.findViewById(R.id.baseListView);
		stateViews.put(ViewState.SHOW_VIEW_PROGRESS, view.findViewById(R.id.ll_loading));
		stateViews.put(ViewState.SHOW_VIEW_DATA, pullRefreshView);
		stateViews.put(ViewState.SHOW_VIEW_FAILED, view.findViewById(R.id.commonFailView));
		stateViews.put(ViewState.SHOW_VIEW_NO_DATA, view.findViewById(R.id.commonNoDataView));
		view.findViewById(R.id.commonFailView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPage = 1;
				loadData(true, false);
			}
		});

		// Called before the list is attached, so a subclass must return a usable adapter here.
		adapter = createAdapter();
		adapter.setContext(context);
		adapter.setItems(dataList);
		listView.setAdapter(adapter);
		pullRefreshView.setOnHeaderRefreshListener(this);
		loadMoreView.setPageSize(pageSize);
		loadMoreView.setOnLoadListener(this);
	}

	/**
	 * 加载当前页
	 *
	 * @param showProgress 是否显示加载中
	 * @param refreshLayout 是否由下拉刷新发起
	 */
	public abstract void loadData(boolean showProgress, boolean refreshLayout);

	protected abstract BaseListAdapter createAdapter();

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currentPage = 1;
		// Resetting loadMoreView's page and its has-data flag lets paging resume after an earlier
		// end of list.
		loadMoreView.setCurrentPage(1);
		loadMoreView.setHasData(true);
		loadData(false, true);
	}

	@Override
	public void onLoadMore(int page) {
		currentPage = page;
		loadData(false, false);
	}

	/**
	 * 切换界面状态；数据状态下第一页替换列表，其余页追加
	 */
	protected void showView(ViewState state, List<T> data, boolean refreshLayout) {
		// Every state except progress ends a running header refresh.
		if (state != ViewState.SHOW_VIEW_PROGRESS) {
			pullRefreshView.onHeaderRefComplete();
		}
		ViewState shown = state;
		if (state == ViewState.SHOW_VIEW_DATA) {
			if (currentPage == 1) {
				dataList.clear();
			}
			if (data != null) {
				dataList.addAll(data);
			}
			// Reports the page's item count to loadMoreView; a null page counts as 0.
			loadMoreView.loadMoreComplete(data == null ? 0 : data.size());
			adapter.notifyDataSetChanged();
			// A data result that leaves the list empty, for example page 1 returning null, turns
			// into the no-data view.
			if (dataList.isEmpty()) {
				shown = ViewState.SHOW_VIEW_NO_DATA;
			}
		} else {
			loadMoreView.setLoading(false);
			// After a non-data result, currentPage is taken back from loadMoreView, so it matches
			// the page that view has recorded rather than the one that was just attempted.
			currentPage = loadMoreView.getCurrentPage();
			// 已有数据时仍显示列表
			if (!dataList.isEmpty() || refreshLayout) {
				shown = ViewState.SHOW_VIEW_DATA;
			}
		}
		// Each view in stateViews is shown only when its key is the chosen state, and is hidden
		// otherwise.
		for (ViewState key : stateViews.keySet()) {
			stateViews.get(key).setVisibility(key == shown ? View.VISIBLE : View.GONE);
		}
	}
}
