/*
 * Shows the logged-in user's own posts, page by page, with pull-to-refresh and load-more.
 * requestPosts builds a paged request from currentPage and pageSize and sends it through
 * CardListPresenter, and PostListCallback handles the reply. The isHeaderRefreshing and
 * isLoadingMore flags, set by whatever started the request, decide whether the reply replaces
 * postList or extends it. postList is the list the adapter shows. A registered broadcast receiver
 * reloads page one after a delete, and the scroll listener fades a floating year label based on
 * the first visible post.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.CardListPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.CardListCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.adapters.PostListAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.MyPostListReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CardPostBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.MyPostListResBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:个人中心帖子列表
 */
@NBSInstrumented
public class MyPostActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    private Context context;

    private String tag;

    /**
     * Created in onCreate before the first requestPosts call, which depends on it.
     */
    private CardListPresenter postListRequester;

    /**
     * 下拉刷新
     */
    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullRefreshView;

    /**
     * 上拉加载更多
     */
    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    private PostListAdapter postAdapter;

    /**
     * 患者圈帖子列表
     */
    @ViewInject(R.id.my_postListView)
    private ListView postListView;

    /**
     * 空view
     */
    @ViewInject(R.id.empty)
    private RelativeLayout emptyLayout;

    /**
     * Page number starts at 1 and is also kept in loadMoreLayout, so every change here is followed
     * by setCurrentPage.
     */
    private int currentPage = 1;

    private int pageSize = 10;

    /**
     *	是否下拉
     */
    private boolean isHeaderRefreshing = false;
    /**
     * 是否上拉加载
     */
    private boolean isLoadingMore = false;

    /**
     * Only ever cleared and refilled, never reassigned, because the adapter holds this same list.
     */
    private List<MyPostListResBean.ResultJsonBean.DataBean> postList = new ArrayList<>();

    /**
     * 广播
     */
    private PostRefreshBroadcast refreshReceiver;
    /**
     * 请求异常空页面
     */
    @ViewInject(R.id.statisticFailView)
    LinearLayout failView;

    /**
     * 返回按钮
     */
    @ViewInject(R.id.back)
    private LinearLayout backBtn;

    /**
     * 年份显示
     */
    @ViewInject(R.id.tv_year)
    private TextView yearTxt;

    /**
     * Zero until the first non-empty load; onScroll then skips the fade and uses full opacity.
     */
    private float yearSuspendHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setTitleText("我的帖子");
        tag = MyPostActivity.class.getSimpleName();
        initViews();
        // The presenter must exist before requestPosts runs on the next line.
        postListRequester = new CardListPresenter(context, new PostListCallback());
        requestPosts();
        // Of these actions, only postActionDelete makes PostRefreshBroadcast reload the list.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CimpConstants.BroadcastActions.postAction);
        intentFilter.addAction(CimpConstants.BroadcastActions.postActionDelete);
        intentFilter.addAction("update_post_content_patient");
        intentFilter.addAction(CimpConstants.BroadcastActions.postActionRefreshUi);
        intentFilter.addAction(CimpConstants.BroadcastActions.postActionPraise);
        intentFilter.addAction(CimpConstants.BroadcastActions.postActionDelCard);
        intentFilter.addAction(CimpConstants.BroadcastActions.postActionLuoDelReply);
        intentFilter.addAction(CimpConstants.BroadcastActions.postActionDelReply);
        intentFilter.addAction(CimpConstants.BroadcastActions.detailsAddReply);
        refreshReceiver = new PostRefreshBroadcast();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(refreshReceiver, intentFilter);
        ViewUtils.inject(this);
    }

    private void initViews() {
        isLoadingMore = false;
        isHeaderRefreshing = false;
        yearTxt.setVisibility(View.GONE);
        postListView.setOnItemClickListener(this);
        backBtn.setOnClickListener(this);
        failView.setOnClickListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        // The load-more view gets the same page state and page size used by requests, plus the
        // scroll listener below.
        loadMoreLayout.setCurrentPage(currentPage);
        loadMoreLayout.setPageSize(pageSize);
        loadMoreLayout.setmOnScrollListener(scrollListener);
    }

    private void initYearSuspendHeight(){
        // The dimension is read once and reused while scrolling.
        if(yearSuspendHeight == 0){
            yearSuspendHeight = context.getResources().getDimension(R.dimen.year_suspend_height);
        }
    }

    /**
     * 列表滑动监听
     */
    private LoadMoreLayout.OnScrollListener scrollListener = new LoadMoreLayout.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        @TargetApi(11)
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Runs only when the list has more than one item.
            if (totalItemCount > 1) {
                if(firstVisibleItem == 0){
                    View firstVisibleItemView = view.getChildAt(0);
                    int top = firstVisibleItemView.getTop();
                    firstVisibleItemView.getHeight();
                    // While the first row's top is still in view the label is hidden, keeping its
                    // space.
                    if (top >= 0) {
                        yearTxt.setVisibility(View.INVISIBLE);
                    }else {
                        // Alpha is the scrolled-off distance over the suspend height, capped at 1;
                        // e.g. height 40 and top -10 give 0.25, while top -60 is past -40 and
                        // keeps alpha 1.
                        float transparent = 1;
                        if (yearSuspendHeight > 0 && top >= (-yearSuspendHeight)) {
                            transparent = Math.abs(top/yearSuspendHeight);
                            if(transparent > 1){
                                transparent = 1;
                            }
                        }
                        yearTxt.setAlpha(transparent);
                        yearTxt.setVisibility(View.VISIBLE);
                    }
                }

                // The label shows the first visible post's year followed by 年, e.g. cardYear Y
                // becomes "Y年".
                MyPostListResBean.ResultJsonBean.DataBean postDataBean = postList.get(firstVisibleItem);
                yearTxt.setText(String.format("%s年", postDataBean.getCardYear()));
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_post;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(context, PatientPostsdetailsActivity.class);
        CardPostBean cardPostBean = new CardPostBean();
        cardPostBean.setCardCid(postList.get(position).getCardCid());
        // The detail screen receives only the post cid string, under the "cardBean" key.
        intent.putExtra("cardBean",cardPostBean.getCardCid());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.statisticFailView:
                // Tapping the failure view restarts from page one as a plain load, so the reply
                // replaces the list.
                currentPage = 1;
                isHeaderRefreshing = false;
                isLoadingMore = false;
                loadMoreLayout.setCurrentPage(currentPage);
                requestPosts();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 请求列表信息
     */
    private void requestPosts() {
        // The modal dialog is skipped for load-more.
        if (!isLoadingMore) {
            showLoadingDialog();
        }
        MyPostListReqBean myPostBean = new MyPostListReqBean();
        MyPostListReqBean.JsonDataBean myPostJsonDataBean = myPostBean.new JsonDataBean();
        myPostJsonDataBean.setLoginUserCid(UserUtils.getUserCid(activityContext));
        myPostJsonDataBean.setLoginUserType(2);
        // Page number and size go to the server; currentPage has already been moved by the caller.
        myPostJsonDataBean.setPageNum(currentPage);
        myPostJsonDataBean.setPageSize(pageSize);
        myPostBean.setJsonData(myPostJsonDataBean);
        postListRequester.requestMyPostList(tag, myPostBean);
    }

    @Override
    public void onLoadMore(int nextPage) {
        // The page advances before the request. A failed load-more steps it back.
        currentPage++;
        // These flags make the callback append the reply instead of replacing the list.
        isLoadingMore = true;
        isHeaderRefreshing = false;
        requestPosts();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-to-refresh resets to page one; the flag tells the callback to replace the list.
        currentPage = 1;
        isLoadingMore = false;
        isHeaderRefreshing = true;
        loadMoreLayout.setCurrentPage(currentPage);
        requestPosts();
    }

    /**
     * 帖子列表请求
     */
    private class PostListCallback extends CardListCallbackAdapter {
        @Override
        public void onMyPostListLoaded(MyPostListResBean myPostListResBean) {
            super.onMyPostListLoaded(myPostListResBean);
            dismissLoadingDialog();
            failView.setVisibility(View.GONE);
            postListView.setVisibility(View.VISIBLE);
            pullRefreshView.onHeaderRefComplete();
            // A refresh with an adapter already in place swaps the contents; without an adapter it
            // falls to the last branch, which builds one.
            if (isHeaderRefreshing && postAdapter != null) {
                postList.clear();
                postList.addAll(myPostListResBean.getResultJson().getData());
                postAdapter.notifyDataSetChanged();
            } else if (isLoadingMore) {
                postList.addAll(myPostListResBean.getResultJson().getData());
                postAdapter.notifyDataSetChanged();
            } else {
                // First load and reset path: an empty page shows the empty view, otherwise the
                // list is filled and the adapter is created once.
                postList.clear();
                if (myPostListResBean.getResultJson().getData().size() > 0 ) {
                    emptyLayout.setVisibility(View.GONE);
                    postListView.setVisibility(View.VISIBLE);
                    postList.addAll(myPostListResBean.getResultJson().getData());
                    if (postAdapter == null) {
                        postAdapter = new PostListAdapter(context, postList);
                        postListView.setAdapter(postAdapter);
                    } else {
                        postAdapter.notifyDataSetChanged();
                    }

                    initYearSuspendHeight();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    postListView.setVisibility(View.GONE);
                }
            }
            // The total item count is handed to the load-more view on every success.
            loadMoreLayout.loadMoreComplete(postList.size());
        }

        @Override
        public void onFail(String memo) {
            dismissLoadingDialog();
            // A network failure replaces the whole list area with the failure view, even during
            // load-more.
            failView.setVisibility(View.VISIBLE);
            postListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            if (isLoadingMore) {
                // Undoes the increment from onLoadMore so a retry asks for the same page.
                currentPage--;
                loadMoreLayout.setCurrentPage(currentPage);
            }
            loadMoreLayout.loadMoreComplete(postList.size());
            Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int sysCode,String message) {
            dismissLoadingDialog();
            if (isLoadingMore) {
                currentPage--;
                loadMoreLayout.setCurrentPage(currentPage);
            }
            loadMoreLayout.loadMoreComplete(postList.size());
            Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no broadcast reaches the receiver after destruction.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /** 动态广播接收器 */
    public class PostRefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A delete reloads from page one and replaces the list.
            if (CimpConstants.BroadcastActions.postActionDelete.equals(intent.getAction())) {
                currentPage = 1;
                isHeaderRefreshing = false;
                isLoadingMore = false;
                loadMoreLayout.setCurrentPage(currentPage);
                requestPosts();
            }
        }
    }
}
