/*
 * Lists the doctor's advice pushed to the patient from the outpatient clinic, either current
 * advice or history advice depending on the "isHistoryAdvice" extra. Pages are requested through
 * AdviceListRequest, and the results come back through the OutpatientAdviceCallback methods, which
 * fill the shared adviceList and refresh the adapter. Pull-to-refresh resets the cursor and page
 * to 1, and load-more asks for the next page while keeping the cursor. Tapping an item marks it
 * read and opens a screen chosen by its advice type. Some of those screens report back through
 * onActivityResult, and a broadcast receiver drops advice items from the list.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.activitys.HistoryInquiryActivity;
import com.melnovik.cimp.ui.office.activitys.ReservationOfficeActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.AdviceListRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.OutpatientAdviceCallback;
import com.melnovik.cimp.ui.outpatient.adapters.AdviceListAdapter;
import com.melnovik.cimp.ui.outpatient.beans.request.OutpatientAdviceListReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.OutpatientAdviceListReqBean.JsonData;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo;
import com.melnovik.cimp.ui.outpatient.beans.response.PatientEduSendRecordResBean.ResJson.PEduData;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultDetailsActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.LoadingDialog;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 门诊推送的医嘱列表页
 */
@NBSInstrumented
public class OutPatientAdviceListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OutpatientAdviceCallback, LoadMoreLayout.OnLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private static final String TAG = OutPatientAdviceListActivity.class.getName();
    /**
     * 推送到的消息列表
     */
    @ViewInject(R.id.adviceListView)
    private ListView adviceListView;

    /**
     * 刷新控件
     */
    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullRefreshView;

    /**
     * 加载更多控制条
     */
    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    /**
     * Created in initViews; showLoading builds a new one if it is still null.
     */
    LoadingDialog loadingDialog;
    /**
     * Sent as the page size of every request and given to loadMoreLayout, so both use the same
     * page length.
     */
    private int pageSize = 10;
    /**
     * Shared by the adapter, the result handlers and the broadcast receiver; it is cleared only
     * when page 1 is loaded.
     */
    List<DoctorAdviceListQueryResultVo> adviceList = new ArrayList<DoctorAdviceListQueryResultVo>();
    AdviceListAdapter adviceAdapter;


    /**
     * Registered in initViews and unregistered in onDestroy, so it listens only while the activity
     * exists.
     */
    OnlineUpdateReceiver updateReceiver;
    /**
     * 请求参数游标
     */
    private int cursor = 0;
    /**
     * 历史医嘱模式。
     */
    boolean historyMode = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the request code used when opening the survey, review and reservation screens
        // from onItemClick; other request codes are ignored.
        if (requestCode == 256) {
            switch (resultCode) {
                // 768 is the code the survey screen passes to setResult, along with the submitted
                // questionnaire's cid.
                case 768:
                    String questionnaireCid = data.getStringExtra("questionnaireCid");
                    CMLog.e("questionnaireCid", questionnaireCid + "");
                    // Marks only the first advice whose busiCid matches the returned cid as having
                    // a submitted questionnaire.
                    for (DoctorAdviceListQueryResultVo model : adviceList) {
                        if (TextUtils.equals(questionnaireCid, model.getBusiCid())) {
                            model.setIsQuesSubmit(1);
                            break;
                        }
                    }
                    break;
                // Result 512 carries a "backBean" advice and a "submitSuccess" flag; the matching
                // item is marked only when the flag is true.
                case 512:
                    DoctorAdviceListQueryResultVo backBean = (DoctorAdviceListQueryResultVo) data.getSerializableExtra("backBean");
                    boolean isSubmited = data.getBooleanExtra("submitSuccess", false);
                    if (isSubmited) {
                        for (DoctorAdviceListQueryResultVo model : adviceList) {
                            CMLog.e("model", backBean.getBusiCid());
                            CMLog.e("list", model.getBusiCid());
                            if (TextUtils.equals(backBean.getBusiCid(), model.getBusiCid())) {
                                model.setIsRecheckSubmit(1);
                                break;
                            }
                        }
                    }
                    break;

            }
            // Runs for every result returned under request 256, including result codes not handled
            // above, so the list is redrawn either way.
            adviceAdapter.setAdices(adviceList);
            adviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_outpatient_advicelist;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        // Action string for the broadcast handled by OnlineUpdateReceiver.
        filter.addAction("office_online_update_broadcast");
        updateReceiver = new OnlineUpdateReceiver();
        registerReceiver(updateReceiver, filter);

        historyMode = getIntent().getBooleanExtra("isHistoryAdvice", false);
        // History mode hides the right button, so a history screen cannot open another history
        // screen through onRightButtonClick.
        if (historyMode) {
            setRightButtonVisibility(View.GONE);
            setTitleText(getString(R.string.advice_list_history_title));
        }
        else {
            setRightButtonText(R.string.advice_list_rightbtn_history_advice);
            setTitleText(getString(R.string.advice_list_title));
            setRightButtonVisibility(View.VISIBLE);
        }
        loadingDialog = new LoadingDialog(this);
        adviceListView.setOnItemClickListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setPageSize(pageSize);
        // First page with the loading dialog shown; later refresh and load-more calls pass false
        // and rely on their own indicators.
        loadAdviceList(true, 1);
        // The adapter is given adviceList; the callbacks change that list and then call
        // notifyDataSetChanged.
        adviceAdapter = new AdviceListAdapter(this, adviceList, System.currentTimeMillis());
        adviceListView.setAdapter(adviceAdapter);
    }

    /**
     * Builds one page request; isShow controls the blocking dialog and currentPage is the page
     * number sent to the server.
     */
    void loadAdviceList(boolean isShow, int currentPage) {
        if (isShow) {
            showLoading();
        }
        // This activity is passed both as the context and as the callback, so the result arrives
        // in onAdviceLoaded, onAdviceError or onFail.
        AdviceListRequest adviceRequest = new AdviceListRequest(this, this);
        OutpatientAdviceListReqBean reqBean = new OutpatientAdviceListReqBean();
        JsonData jsonData = new JsonData();
        jsonData.setCurrentPage(currentPage);
        jsonData.setPageSize(pageSize);
        jsonData.setPatientCid(UserUtils.getPatientCid(this));
        // The cursor is 0 on the first load and after a refresh; otherwise it is the value from
        // the last non-empty page.
        jsonData.setCursor(cursor);
        // Query type 1 asks for history advice and 2 for current advice.
        if (historyMode)
            jsonData.setQueryType(1);
        else
            jsonData.setQueryType(2);
        reqBean.setJsonData(jsonData);
        adviceRequest.queryAdviceList(getClass().getName(), reqBean);
    }

    void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        //显示正在加载进度条
        loadingDialog.show("");
    }

    /**
     * Stops the dialog, the pull header and the load-more state without touching the list, so
     * items already shown stay on screen.
     */
    @Override
    public void onFail(String err) {
        loadingDialog.dismiss();
        pullRefreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onAdviceLoaded(OutpatientAdviceListResBean.ResultJson resBean) {
        // The cursor is only replaced when the page has at least one item, so an empty page keeps
        // the cursor for the next load-more.
        if (resBean != null && resBean.getData() != null && resBean.getData().getQdalrVoList().size() > 0) {
            cursor = resBean.getData().getCursor();
        }

        // Page 1 means a first load or a refresh, so the old items are replaced instead of having
        // new ones appended.
        if (loadMoreLayout.getCurrentPage() == 1) {
            adviceList.clear();
        }
        boolean hasData = resBean != null && resBean.getData() != null;
        if (hasData) {
            adviceList.addAll(resBean.getData().getQdalrVoList());
            adviceAdapter.setCurrentId(resBean.getData().getCurrentDate());
        }
        adviceAdapter.notifyDataSetChanged();
        // Reports this page's item count to the load-more bar, or 0 when the response carried no
        // data.
        loadMoreLayout.loadMoreComplete(hasData ? resBean.getData().getQdalrVoList().size() : 0);
        pullRefreshView.onHeaderRefComplete();
        // With no items at all, the list becomes transparent and the tip "暂无医嘱" (no advice) is
        // shown; otherwise a white list is shown and the tip is hidden.
        if (adviceList.size() == 0) {
            adviceListView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            showPageTip("暂无医嘱");
        }
        else {
            adviceListView.setBackgroundColor(getResources().getColor(R.color.white));
            hidePageTip();
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onAdviceError(int errorCode, String errorMsg) {
        loadingDialog.dismiss();
        loadMoreLayout.setLoading(false);
        pullRefreshView.onHeaderRefComplete();
    }

    @Override
    public void onSysFail(int errCode, String errorMsg) {

    }

    /**
     * Reads the advice at the tapped position and marks it read before opening its screen;
     * notifyDataSetChanged at the end shows the read state. Types not listed below only get the
     * read mark.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        DoctorAdviceListQueryResultVo model = adviceList.get(position);
        int adviceType = model.getDoctorAdviceType();
        model.setIsRead(1);
        switch (adviceType) {
            case 1:
                //健康宣教
                PEduData pEduData = new PEduData();
                pEduData.setPatientEduCid(model.getBusiCid());
                pEduData.setPatientEduTitle(model.getPatientEduTitle());
                pEduData.setPatientEduUrl(model.getPatientEduUrl());
                pEduData.setCid(model.getCid());
                pEduData.setDoctorAdviceType(adviceType);
                Intent eduIntent = new Intent(OutPatientAdviceListActivity.this, PatientEduEssayDetail.class);
                eduIntent.putExtra("patientEduData", pEduData);
                startActivity(eduIntent);
                break;
            case 2:
                //调查表
                Intent intent = new Intent(this, OutpatientAdviceSurveyWriteActivity.class);
                // The whole advice object goes to the survey screen, which comes back with result
                // 768 under request 256.
                intent.putExtra("adviceObj", model);
                startActivityForResult(intent, 256);
                break;
            case 3:
                //复查提醒
                Intent checkIntent = new Intent(this, ReviewInfoSubmitActivity.class);
                // The review screen gets the advice's busiCid as checkId and its own cid as
                // doaCid.
                checkIntent.putExtra("checkId", model.getBusiCid());
                checkIntent.putExtra("doaCid", model.getCid());
                checkIntent.putExtra("adviceType", adviceType);
                startActivityForResult(checkIntent, 256);
                break;
            case 4:
            case 5:
                Intent eduNewsIntent = new Intent(OutPatientAdviceListActivity.this, ConsultDetailsActivity.class);
                eduNewsIntent.putExtra("consultCid", adviceList.get(position).getBusiCid());
                eduNewsIntent.putExtra("adviceCid", adviceList.get(position).getCid());
                startActivity(eduNewsIntent);
                break;
            // In history mode, type 6 opens the inquiry history; otherwise it opens a reservation
            // for the busiCid, tagged with datasources 1 and expecting a result under 256.
            case 6:
                if (historyMode) {
                    Intent histopryIntent = new Intent(OutPatientAdviceListActivity.this, HistoryInquiryActivity.class);
                    startActivity(histopryIntent);
                }
                else {
                    Intent advance = new Intent(OutPatientAdviceListActivity.this, ReservationOfficeActivity.class);
                    advance.putExtra("patClinicCid", adviceList.get(position).getBusiCid());
                    advance.putExtra("datasources", 1);
                    startActivityForResult(advance, 256);
                }
                break;
        }
        adviceAdapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting the cursor and the page to 1 before the request makes onAdviceLoaded clear the
        // list and start from the newest data.
        cursor = 0;
        loadMoreLayout.setCurrentPage(1);
        loadAdviceList(false, 1);
    }

    @Override
    public void onLoadMore(int historyPagerNo) {
        // The page number comes from LoadMoreLayout, and the cursor kept from the previous
        // response goes with it.
        loadAdviceList(false, historyPagerNo);
    }

    @Override
    protected void onPause() {
        // Page timing is recorded under a different label for history and current mode; the end
        // here pairs with the start in onResume.
        if (historyMode)
            StatService.onPageEnd(this, getResources().getString(R.string.baidu_analyze_historyadvice));
        else
            StatService.onPageEnd(this, getResources().getString(R.string.baidu_analyze_advice));
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (historyMode)
            StatService.onPageStart(this, getResources().getString(R.string.baidu_analyze_historyadvice));
        else
            StatService.onPageStart(this, getResources().getString(R.string.baidu_analyze_advice));
        super.onResume();
    }

    @Override
    protected void onRightButtonClick() {
        // Opens a new instance of this same activity in history mode, which loads with query type
        // 1.
        Intent histopryIntent = new Intent(OutPatientAdviceListActivity.this, getClass());
        histopryIntent.putExtra("isHistoryAdvice", true);
        OutPatientAdviceListActivity.this.startActivity(histopryIntent);
        super.onRightButtonClick();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Removes the advice whose own cid equals the broadcast's "patClinicCid" extra.
     */
    private class OnlineUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cid = intent.getStringExtra("patClinicCid");
            for (DoctorAdviceListQueryResultVo model : adviceList) {
                if (TextUtils.equals(cid, model.getCid())) {
                    // The loop breaks right after removing the item, so the for-each iterator is
                    // never advanced over the changed list.
                    adviceList.remove(model);
                    adviceAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
