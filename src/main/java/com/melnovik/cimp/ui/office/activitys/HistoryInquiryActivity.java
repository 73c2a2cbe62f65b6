/*
 * Lists a patient's past online inquiries ten per page. Pull-to-refresh reloads from page 1, and a
 * load-more footer fetches later pages. initList registers a receiver, builds the adapter over the
 * shared histories list and asks HistoryInquiryPresenter for page 1. The presenter answers through
 * showHistory or one of the failure callbacks, and each of these stops the loading indicators.
 * Evaluation or complaint broadcasts patch matching rows in place, and tapping a row opens
 * ChatRecordActivity for that inquiry's chat group.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.activitys.callback.HistoryInquiryView;
import com.melnovik.cimp.ui.office.activitys.presenter.HistoryInquiryPresenter;
import com.melnovik.cimp.ui.office.adapter.HistoryInquiryAdapter;
import com.melnovik.cimp.ui.office.beans.request.HistoryInquiryReqBean;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史网络问诊
 */
@NBSInstrumented
public class HistoryInquiryActivity extends BaseActivity implements AdapterView.OnItemClickListener, HistoryInquiryView,
        LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    @ViewInject(R.id.lv_history_inquiry)
    ListView listView;

    @ViewInject(R.id.tv_inquiry_times)
    TextView inquiryTimesText;

    @ViewInject(R.id.layout_load_more)
    LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.refresh_review)
    PullToRefreshView refreshView;

    HistoryInquiryAdapter adapter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always sees the same list object.
     */
    List<HistoryInquiryBean.InterrogationHistory> histories;

    HistoryInquiryPresenter presenter;

    /**
     * Page most recently requested; it starts at 1, pull-to-refresh resets it to 1 and load-more
     * sets it, and showHistory uses it to decide between replacing and appending rows.
     */
    int currentPage = 1;

    EvaluationReceiver receiver;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_history_inquiry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.offices_history_inquiry_string);
        initList();

    }

    /**
     * 注册评价广播，初始化列表与分页，并加载第一页数据
     */
    private void initList() {
        receiver = new EvaluationReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(CimpConstants.BroadcastActions.evaOrComReceiver);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(receiver, filter);

        listView.setOnItemClickListener(this);
        histories = new ArrayList<>();
        adapter = new HistoryInquiryAdapter(histories, this);
        listView.setAdapter(adapter);

        presenter = new HistoryInquiryPresenter(this, this);

        loadMoreLayout.setOnLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The dialog is dismissed by showHistory or by any of the failure callbacks.
        showLoadingDialog();
        loadHistory(currentPage);
    }

    /**
     * 加载历史问诊记录
     *
     * @param pageIndex
     */
    private void loadHistory(int pageIndex) {
        HistoryInquiryReqBean reqBean = new HistoryInquiryReqBean(this);

        HistoryInquiryReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setCurrentPage(pageIndex);
        jsonData.setPageSize(10);
        // The request is keyed by the logged-in patient's cid and name, with the page size fixed
        // at 10.
        jsonData.setPatCid(UserUtils.getUserCid(this));
        jsonData.setPatName(UserUtils.getUserName(this));
        reqBean.setJsonData(jsonData);

        presenter.requestHistoryInquiry(this.getPackageName(), reqBean);
    }

    @Override
    public void onFail(String errMsg) {
        dismissLoadingDialog();
        loadMoreLayout.setLoading(false);
        refreshView.onHeaderRefComplete();
    }

    @Override
    public void onSysFail(int failCode, String msg) {
        dismissLoadingDialog();
        loadMoreLayout.setLoading(false);
        refreshView.onHeaderRefComplete();
    }

    @Override
    public void onHistoryFailed() {
        refreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
        dismissLoadingDialog();
        // Unlike onFail and onSysFail, a code other than BS221 also shows a failure alert.
        Alert.getInstance(activityContext).showFailure("信息获取失败");
    }

    @Override
    public void showHistory(List<HistoryInquiryBean.InterrogationHistory> histories, Integer times) {
        refreshView.onHeaderRefComplete();
        dismissLoadingDialog();
        // The inquiry-count label is filled from times even when the page comes back empty.
        inquiryTimesText.setText(String.format(getResources().getString(R.string.offices_message_inquiry_times_string), times));
        // For a non-empty page, its size goes to the load-more footer, and old rows are dropped
        // only when this was page 1; e.g. a refresh returning 10 rows leaves exactly those 10,
        // then load-more page 2 with 4 rows makes 14.
        if (histories != null && histories.size() > 0) {
            loadMoreLayout.loadMoreComplete(histories.size());
            if (currentPage == 1) {
                this.histories.clear();
            }
            this.histories.addAll(histories);
            adapter.notifyDataSetChanged();
        } else {
            // An empty or null page only stops the footer spinner, and the existing rows stay.
            loadMoreLayout.setLoading(false);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets both this counter and the footer's own page and re-enables loading, so a list
        // that had run out of data can page again after a refresh.
        currentPage = 1;
        loadMoreLayout.setHasData(true);
        loadMoreLayout.setCurrentPage(1);
        loadHistory(currentPage);
    }

    @Override
    public void onLoadMore(int currentPage) {
        // The footer supplies the page number, and storing it tells showHistory this is not page
        // 1, so the rows are appended.
        this.currentPage = currentPage;
        loadHistory(currentPage);
    }

    @Override
    protected void onDestroy() {
        // receiver is null only if initList never ran; unregistering happens before
        // super.onDestroy.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, ChatRecordActivity.class);
        // position indexes histories directly because the adapter is built over that same list,
        // and ChatRecordActivity reads these two extras under exactly these keys.
        intent.putExtra("officeDocName", histories.get(position).getDocName());
        intent.putExtra("groupId", histories.get(position).getImGroupUuid());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Applies an evaluation or complaint result to the matching row without reloading the list.
     */
    class EvaluationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CimpConstants.BroadcastActions.evaOrComReceiver.equals(action)) {
                ArrayList<String> tags = intent.getStringArrayListExtra("tags");
                // Missing extras fall back to 0 for the ratings and null for the tags and cid.
                float rating = intent.getFloatExtra("rating", 0);
                float totalRating = intent.getFloatExtra("totalRating", 0);
                String clinicCid = intent.getStringExtra("clinicCid");
                // Only the first history with an equal clinicCid is changed, and TextUtils.equals
                // treats two nulls as equal.
                for (HistoryInquiryBean.InterrogationHistory history : histories) {
                    if (TextUtils.equals(history.getClinicCid(), clinicCid)) {
                        history.setGradeTotal(totalRating);
                        // Type "com" records a complaint with its tags, and any other type records
                        // a patient rating with evaluation tags; the total rating is updated in
                        // both cases.
                        if ("com".equals(intent.getStringExtra("type"))) {
                            history.setComplaintList(tags);
                            history.setIsComplaint(1);
                        } else {
                            history.setPatGrade(rating);
                            history.setEvalList(tags);
                            history.setIsEval(1);
                        }
                        break;
                    }
                }
                // The adapter is notified even when no row matched.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
