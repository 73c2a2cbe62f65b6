/*
 * Shows a paged list of diagnosis plans for the sickness and column ids passed in the fragment
 * arguments, and opens a plan's article in NewsDetailActivity when a row is tapped. On the first
 * load, loadData shows the last page-one response saved in PageDataCache under the tag
 * "DiagnosisPlanListFragment". Then, if the network is up, it builds a paged request and hands it
 * to DiagnosisPlanPresenter. Results come back through the inner DiagnosisPlanCallback, which
 * fills the list and writes a successful page-one response back under the same cache tag.
 * currentPage, pageSize, isFirstLoad, dataList and the list views come from BaseListViewFragment.
 */
package com.melnovik.cimp.ui.homepage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseListViewFragment;
import com.melnovik.cimp.ui.helphand.activitys.NewsDetailActivity;
import com.melnovik.cimp.ui.homepage.activitys.callback.DiagnosisPlanCallBack;
import com.melnovik.cimp.ui.homepage.activitys.presenter.DiagnosisPlanPresenter;
import com.melnovik.cimp.ui.homepage.adapters.BaseListAdapter;
import com.melnovik.cimp.ui.homepage.adapters.DiagnosisPlanAdapter;
import com.melnovik.cimp.ui.homepage.beans.request.DiagnosisPlanListReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.DiagnosisPlanListResBean;
import com.melnovik.cimp.ui.homepage.cache.PageDataCache;
import com.melnovik.common.util.NetworkUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 诊疗方案列表界面
 *
 */

@NBSInstrumented
public class DiagnosisPlanListFragment extends BaseListViewFragment<DiagnosisPlanListResBean.ResultJson.DiagnosisPlan> implements AdapterView.OnItemClickListener {

    private DiagnosisPlanPresenter presenter;
    private DiagnosisPlanCallback callback;
    PageDataCache cache;
    /**
     * Both ids start empty and are filled from the arguments when the presenter is first created;
     * they are sent with every request.
     */
    private String firstColumnCid = "";
    private String sicknessCid = "";

    // set once the cached page has been shown
    private boolean dataLoaded;

    @Override
    protected void initView(View view) {
        super.initView(view);
        viewInitialized = true;
        // The cache must exist before loadData runs, since loadCachedData reads from it on the
        // first load.
        cache = new PageDataCache(context);
        // The cast assumes the list view sits in a LinearLayout; getDimension returns pixels as a
        // float and the int cast truncates, so a value of 27.5 becomes a 27 pixel top margin.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listView.getLayoutParams();
        float offset = context.getResources().getDimension(R.dimen.dp10);
        param.setMargins(0, (int) offset, 0, 0);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void loadData(boolean showProgress, boolean refreshLayout) {
        // Cached rows are shown before the network check, so the last saved page appears even
        // offline; loadCachedData itself runs at most once per fragment instance.
        if (isFirstLoad) {
            loadCachedData();
        }
        // Offline, both the pull-to-refresh header and the load-more footer are stopped so neither
        // spinner keeps running, and no request is made.
        if (!NetworkUtils.hasNetwork(context)) {
            pullRefreshView.onHeaderRefComplete();
            loadMoreView.setLoading(false);
            Alert.getInstance(context).showWarning(CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
        } else {
            if (showProgress) {
                showView(BaseListViewFragment.ViewState.SHOW_VIEW_PROGRESS, null, refreshLayout);
            }

            // The presenter, its callback and the two ids are set up only on the first load that
            // finds a network, so argument changes after that are not picked up.
            if (presenter == null) {
                callback = new DiagnosisPlanCallback();
                presenter = new DiagnosisPlanPresenter(context, callback);
                Bundle extras = getArguments();
                if (null != extras) {
                    sicknessCid = extras.getString("INTENT_FIRST_SICK_CID");
                    firstColumnCid = extras.getString("INTENT_FIRST_COLUMN_CID");
                }
            }

            // Uses the same tag that is passed to queryDiagnosisPlan below.
            CttqApplication.getInstance().cancelRequests("DiagnosisPlanListFragment");
            DiagnosisPlanListReqBean bean = new DiagnosisPlanListReqBean();
            DiagnosisPlanListReqBean.JsonData param = new DiagnosisPlanListReqBean.JsonData();
            // currentPage and pageSize come from the base class; page 1 is the page whose result
            // gets cached.
            param.setCurrentPage(currentPage);
            param.setPageSize(pageSize);
            param.setFirstColumnCid(firstColumnCid);
            param.setSicknessCid(sicknessCid);
            bean.setJsonData(param);
            presenter.queryDiagnosisPlan("DiagnosisPlanListFragment", bean);
        }
    }

    private void loadCachedData() {
        // When there is no usable cached list (an empty string, or a null bean, result or data),
        // isFirstLoad is cleared and the no-data view is shown; the network response may replace
        // it later.
        if (!dataLoaded) {
            boolean hasFound = false;
            String json = cache.getDataByTag("DiagnosisPlanListFragment");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                DiagnosisPlanListResBean response = gson.fromJson(json, DiagnosisPlanListResBean.class);
                if (response != null) {
                    DiagnosisPlanListResBean.ResultJson result = response.getResultJson();
                    if (result != null) {
                        ArrayList<DiagnosisPlanListResBean.ResultJson.DiagnosisPlan> data = (ArrayList<DiagnosisPlanListResBean.ResultJson.DiagnosisPlan>) result.getData();
                        if (data != null) {
                            hasFound = true;
                            showView(BaseListViewFragment.ViewState.SHOW_VIEW_DATA, data, false);
                        }
                    }
                }
            }

            if (!hasFound) {
                isFirstLoad = false;
                showView(BaseListViewFragment.ViewState.SHOW_VIEW_NO_DATA, null, false);
            }
            // Set whether or not anything was found, so a missing cache is not looked up again.
            dataLoaded = true;
        }
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new DiagnosisPlanAdapter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPlanDetail(position);
    }
    /**
     * Receives the presenter's outcome for the current page; on failure only page 1 changes the
     * view, so a failed load-more keeps the rows already shown.
     */
    class DiagnosisPlanCallback extends DiagnosisPlanCallBack {

        @Override
        public void onDiagnosisPlanLoaded(DiagnosisPlanListResBean response) {
            boolean hasData = false;
            isFirstLoad = false;
            DiagnosisPlanListResBean.ResultJson result = response != null ? response.getResultJson() : null;

            // A response counts as successful only when its message code equals "BS331"; any other
            // code, or a null response or result, falls through to the empty case below.
            if (response != null && result != null && StringUtil.isEquals(result.getMsgCode(), "BS331")) {
                ArrayList<DiagnosisPlanListResBean.ResultJson.DiagnosisPlan> data = (ArrayList<DiagnosisPlanListResBean.ResultJson.DiagnosisPlan>) result.getData();
                if (data != null) {
                    hasData = true;
                    showView(BaseListViewFragment.ViewState.SHOW_VIEW_DATA, data, false);
                }

                // isFirstLoad was just cleared, so this rests on currentPage: only a page-one
                // response is serialized back to JSON and saved off the main thread, under the tag
                // loadCachedData reads.
                if (!isFirstLoad && currentPage == 1) {
                    new AsyncTask<DiagnosisPlanListResBean, Object, Void>() {

                        @Override
                        protected Void doInBackground(DiagnosisPlanListResBean... params) {
                            String json = new Gson().toJson(params[0]);
                            cache.saveDataByTag("DiagnosisPlanListFragment", json);
                            return null;
                        }
                    }.execute(response);
                }
            }
            // Without data, SHOW_VIEW_DATA is still used, with a null list, rather than the
            // no-data state.
            if (!hasData) {
                showView(BaseListViewFragment.ViewState.SHOW_VIEW_DATA, null, false);
            }
        }

        @Override
        public void onDataUnavailable() {
            super.onDataUnavailable();
        }

        /**
         * Left empty; outcomes are handled in the other callback methods.
         */
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onFail(String data) {
            // Only the first page swaps to the failed view.
            if (currentPage == 1) {
                showView(BaseListViewFragment.ViewState.SHOW_VIEW_FAILED, null, false);
            }
        }

        @Override
        public void onSysFail(int statusCode, String errorBody) {
            // A system-level failure on page 1 shows the no-data view instead of the failed one.
            if (currentPage == 1) {
                showView(BaseListViewFragment.ViewState.SHOW_VIEW_NO_DATA, null, false);
            }
        }
    }

    private void openPlanDetail(int position) {
        // position indexes dataList directly, so it must be within the list's bounds; a null or
        // empty list does nothing.
        if (dataList != null && !dataList.isEmpty()) {
            DiagnosisPlanListResBean.ResultJson.DiagnosisPlan bean = dataList.get(position);
            if (bean != null) {
                String webUrl = bean.getContentUrl();
                String articleCid = bean.getContentId();
                String articleTitle = bean.getContentTitle();
                String articleForeword = bean.getContentDes();
                String articleAuthor = "";
                String articleLogo = bean.getContentImg();
                String ColumnName = bean.getColumnName();


                // NewsDetailActivity reads these extras under these exact keys; the author is
                // always sent empty.
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("webUrl", webUrl);
                intent.putExtra("articleCid", articleCid);
                intent.putExtra("articleTitle", articleTitle);
                intent.putExtra("articleForeword", articleForeword);
                intent.putExtra("articleAuthor", articleAuthor);
                intent.putExtra("articleLogo", articleLogo);
                intent.putExtra("columnName", articleTitle);
                intent.putExtra("shareDataType", 6);

                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the plan at the position fixed in the constructor and ignores the position of the row
     * that was clicked.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {

        private int position;

        public ItemClickListener(final int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openPlanDetail(this.position);
        }
    }

}
