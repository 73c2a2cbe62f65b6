/*
 * Lists the user's collected news articles in a swipe-menu list with load-more paging.
 * loadCollectPage asks NewsCollectTask for page 1 in onCreate, and LoadMoreLayout asks for later
 * pages through onLoadMore. CollectResponseListener replaces the list on page 1, appends on later
 * pages and shows the empty tips when nothing remains. A swipe exposes a delete item that records
 * pendingPosition and sends a cancel request; a BS155 reply removes that row. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, also drops rows by article cid
 * and keeps pendingPosition aligned.
 */
package com.melnovik.cimp.ui.helphand.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.helphand.activitys.task.NewsCollectTask;
import com.melnovik.cimp.ui.helphand.activitys.callback.NewsCollectCallback;
import com.melnovik.cimp.ui.helphand.beans.request.NewsCollectListReqBean;
import com.melnovik.cimp.ui.helphand.beans.request.NewsCollectReqBean;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectListResBean;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectRespBean;
import com.melnovik.cimp.ui.personalcenter.adapters.HomepageCollectAdapter;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenu;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuCreator;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuItem;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewsCollectListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        LoadMoreLayout.OnLoadListener {
    private static final String TAG = NewsCollectListActivity.class.getSimpleName();

    @ViewInject(R.id.homepageCollectListView)
    private SwipeMenuListView collectListView;

    @ViewInject(R.id.title)
    private TextView titleView;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;
    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.no_collect_tips_layout)
    public LinearLayout noCollectTipsLayout;

    Context context;
    NewsCollectTask requestHandler;
    HomepageCollectAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so changes show only after
     * notifyDataSetChanged.
     */
    List<NewsCollectListResBean.ResultJson.Data> collectList = new ArrayList<>();
    BroadcastReceiver updateReceiver;
    /**
     * Index of the row whose cancel request is waiting for a reply; -1 means none. The menu click
     * sets it, the receiver shifts it, and the reply handlers consume or clear it.
     */
    int pendingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestHandler = new NewsCollectTask(new CollectResponseListener(), context);

        adapter = new HomepageCollectAdapter(context, collectList);
        collectListView.setAdapter(adapter);

        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // When the cid extra is missing, equals returns false for every row, and nothing
                // is removed.
                String cid = intent.getStringExtra("cid");
                if ("com.melnovik.d.update_collectlist".equals(action)) {
                    for (int i = 0; i < collectList.size(); i++) {
                        if (collectList.get(i).getArticleCid().equals(cid)) {
                            collectList.remove(i);
                            // Keeps pendingPosition on the same article. With pending 3, removing
                            // index 1 makes it 2. Removing the pending row itself clears it, so a
                            // later BS155 reply cannot remove a different row.
                            if (i < pendingPosition) {
                                pendingPosition--;
                            } else if (i == pendingPosition) {
                                pendingPosition = -1;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        };

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.melnovik.d.update_collectlist");
        // Registered for the life of the activity; onDestroy unregisters it.
        registerReceiver(updateReceiver, mIntentFilter);
        setUpViews();

        loadCollectPage(1);
    }

    void setUpViews() {
        titleView.setText(R.string.homepage_collections_package_str);
        backLayout.setOnClickListener(this);
        loadMoreLayout.setOnLoadListener(this);
        // Set separately from the page size of 10 sent in loadCollectPage; both values match.
        loadMoreLayout.setPageSize(10);

        //自定义左滑显示组件
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The only menu item, so it has index 0 in onMenuItemClick. Its 90dp width is
                // converted to pixels for this screen.
                SwipeMenuItem deleteItem = new SwipeMenuItem(context.getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(245, 247, 250)));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(context, 90.0F));
                // set a icon
                deleteItem.setIcon(R.drawable.btn_s102_shanchu);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        collectListView.setMenuCreator(creator);

        collectListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        pendingPosition = position;
                        cancelCollect(collectList.get(position).getArticleCid());
                        break;
                    default:
                        break;
                }
                return false;
            }

        });

    }


    /**
     * Each request carries the account cid and type, the page number and a page size of 10. The
     * tag here is the full class name, while cancelCollect uses the simple-name TAG.
     */
    void loadCollectPage(int currentPage) {

        NewsCollectListReqBean reqBean = new NewsCollectListReqBean();
        NewsCollectListReqBean.JsonData jsonData = new NewsCollectListReqBean.JsonData();
        jsonData.setAccountCid(UserUtils.getUserCid(this));
        jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
        jsonData.setCurrentPage(currentPage);
        jsonData.setPageSize(10);
        reqBean.setJsonData(jsonData);

        requestHandler.queryNewsCollectList(this.getClass().getName(), reqBean);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Operate type 2 is the request that onNewsCollected answers. The account cid comes from
     * UserPrefs here but from UserUtils in loadCollectPage. The progress dialog is closed by
     * onNewsCollected, onFail or onSysFail.
     */
    public void cancelCollect(String articleCid) {
        showProgressDialog();
        NewsCollectReqBean reqBean = new NewsCollectReqBean();
        NewsCollectReqBean.JsonData jsonData = new NewsCollectReqBean.JsonData();
        jsonData.setAccountCid(new UserPrefs(this).getCid());
        jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
        jsonData.setOperateType(2);
        jsonData.setArticleCid(articleCid);
        reqBean.setJsonData(jsonData);
        requestHandler.collectNews(context, TAG, reqBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the unregister call when the receiver field is null.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    private void updateEmptyView() {
        // Switches to the empty state only. When items exist, it makes no change to either view.
        if (collectList == null || collectList.size() == 0) {
            noCollectTipsLayout.setVisibility(View.VISIBLE);
            collectListView.setVisibility(View.GONE);
        }
    }

    class CollectResponseListener extends NewsCollectCallback {

        @Override
        public void onNewsCollectListLoaded(NewsCollectListResBean responseBean) {
            super.onNewsCollectListLoaded(responseBean);
            dismissLoadingDialog();
            // Page 1 replaces the list, so a reload does not duplicate rows. Later pages are
            // appended.
            if (loadMoreLayout.getCurrentPage() == 1) {
                collectList.clear();
            }
            // Gets the number of rows in this page.
            loadMoreLayout.loadMoreComplete(responseBean.getResultJson().getData().size());
            collectList.addAll(responseBean.getResultJson().getData());
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onNewsCollected(NewsCollectRespBean responseBean) {
            super.onNewsCollected(responseBean);
            dismissProgressDialog();
            NewsCollectRespBean.ResultJson resultJson = responseBean.getResultJson();
            // Each known code shows its own toast, and only BS155 changes the list. Any other code
            // shows nothing, but the empty view is still checked.
            if ("BS156".equals(resultJson.getMsgCode())) {
                Alert.getInstance(context).showSuccess(context.getString(R.string.collect_success));
            } else if ("BE163".equals(resultJson.getMsgCode())) {
                Alert.getInstance(context).showSuccess(getResources().getString(R.string.collect_failed));
            } else if ("BS155".equals(resultJson.getMsgCode())) {
                Alert.getInstance(context).showSuccess(context.getString(R.string.cancel_success));
                // The bounds check covers the list having shrunk, such as through the receiver,
                // since the request was sent. pendingPosition is cleared either way.
                if (pendingPosition >= 0 && pendingPosition < collectList.size()) {
                    collectList.remove(pendingPosition);
                }
                pendingPosition = -1;
                adapter.notifyDataSetChanged();
            } else if ("BE164".equals(resultJson.getMsgCode())) {
                Alert.getInstance(context).showSuccess(context.getString(R.string.cancel_failed));
            }
            updateEmptyView();
        }

        @Override
        public void onFail(String msgDesc) {
            // Clears the pending row and the loading flag so another delete or load-more can start
            // cleanly.
            dismissProgressDialog();
            updateEmptyView();
            pendingPosition = -1;
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int code, String msgDesc) {
            dismissProgressDialog();
            updateEmptyView();
            loadMoreLayout.setLoading(false);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_homepage_collect_list;
    }

    @Override
    protected int getHeadLayoutResId() {
        // The title and back views used here are bound and set up by this class in setUpViews.
        return 0;
    }

    @Override
    public void onLoadMore(int currentPage) {
        loadCollectPage(currentPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的收藏");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "我的收藏");
    }
}
