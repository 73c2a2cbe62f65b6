/*
 * Shows the user's points total and a paged list of points records, with links to an exchange page
 * and a rules page. onCreate calls initView, which connects the LoadMoreLayout to this activity
 * and sends the first page request through IntegralRecordPresenter. The presenter answers through
 * the IntegralCallBack methods. showIntegral appends each returned page to integralRecords, the
 * list shared with IntegralAdapter, and tells the layout how many rows arrived, while the failure
 * callbacks only clear its loading flag. onLoadMore stores the page number the layout asks for and
 * repeats the same request.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.CommonWebActivity;
import com.melnovik.cimp.ui.personalcenter.adapter.IntegralAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.IntegralRecordPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.IntegralCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.IntegrateRecordReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.IntegralBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.IntegralDataBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 作用：积分模块
 */
@NBSInstrumented
public class IntegralActivity extends BaseActivity implements IntegralCallBack, LoadMoreLayout.OnLoadListener {

    /**
     * Holds the activity itself and is used to build requests, presenters and the adapter.
     */
    private Context context;

    /**
     * Request tag, set to the simple class name in initView and passed with each records request.
     */
    private String tag;

    /**
     * Page sent in the next request. It starts at 1 and onLoadMore overwrites it with the page the
     * LoadMoreLayout asks for.
     */
    private int pageIndex = 1;

    @ViewInject(R.id.integralListView)
    private ListView integralList;

    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.inteTotal)
    private TextView integralTotal;

    @ViewInject(R.id.toExchangeTxt)
    private TextView exchangeTxt;

    @ViewInject(R.id.integralTv)
    TextView integralTv;

    /**
     * Backing list shared with integralAdapter. Pages are only appended, never cleared, so the
     * list grows with each page that loads.
     */
    private List<IntegralDataBean> integralRecords;

    private IntegralAdapter integralAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }

    private void initView() {
        setTitleText(getResources().getString(R.string.officeregister_integral_string));
        tag = IntegralActivity.class.getSimpleName();
        loadMoreLayout.setOnLoadListener(this);
        // Sets the layout's page counter to pageIndex before the first request goes out.
        loadMoreLayout.setCurrentPage(pageIndex);
        // The first page is requested here, and its rows are appended to integralRecords, which is
        // created on the next lines.
        requestIntegral();
        integralRecords = new ArrayList<IntegralDataBean>();
        integralAdapter = new IntegralAdapter(context, integralRecords);
        integralList.setAdapter(integralAdapter);
        // Both clickable texts go to onClick below, which picks the target screen by view id.
        exchangeTxt.setOnClickListener(this);
        integralTv.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_integral;
    }

    /**
     * Builds a request carrying the account cid and the current pageIndex, and hands it to a new
     * presenter with this activity as the callback. For example, after onLoadMore(3) the request
     * asks for page 3.
     */
    private void requestIntegral() {
        IntegrateRecordReqBean integrateRecordReqBean = new IntegrateRecordReqBean(context);
        IntegrateRecordReqBean.JsonData jsonData = integrateRecordReqBean.new JsonData();
        jsonData.setAccountCid(UserUtils.getAccountCid(context));
        jsonData.setCurrentPage(pageIndex);
        integrateRecordReqBean.setJsonData(jsonData);
        IntegralRecordPresenter integralRecordPresenter = new IntegralRecordPresenter(context, this);
        integralRecordPresenter.requestIntegrateRecords(tag, integrateRecordReqBean);
    }

    @Override
    public void showIntegral(IntegralBean integralBean) {
        // Appending "" turns the total into text, so setText receives a string rather than an int
        // resource id.
        integralTotal.setText(integralBean.getInteTotal() + "");
        // A null record list leaves the rows and the load-more state untouched, so only the total
        // changes.
        if (integralBean.getInteRecordList() != null) {
            integralRecords.addAll(integralBean.getInteRecordList());
            integralAdapter.notifyDataSetChanged();
            // Passes this page's row count to the layout when loading ends, for example 0 for an
            // empty page.
            loadMoreLayout.loadMoreComplete(integralBean.getInteRecordList().size());
        }
    }

    /**
     * Each failure path only clears the layout's loading flag. Nothing is shown to the user, and
     * pageIndex keeps the page that failed.
     */
    @Override
    public void onSearchIntegralFail() {
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onFail(String errorMsg) {
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onSysFail(int errorCode, String errorMsg) {
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base class handles the click before the switch runs.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.toExchangeTxt:
                intent = new Intent(context, MoreSurpriseActivity.class);
                startActivity(intent);
                break;
            case R.id.integralTv:
                // The rules page is a local asset HTML file opened in CommonWebActivity, with its
                // title and asset path passed as extras.
                intent = new Intent(activityContext, CommonWebActivity.class);
                intent.putExtra("title", getString(R.string.integral_get_title_string));
                intent.putExtra("url", "file:///android_asset/integralRule/html/patientIntegralRuleDesc.html");
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onLoadMore(int page) {
        // The layout supplies the page it wants, and requestIntegral reads it from pageIndex.
        pageIndex = page;
        requestIntegral();
    }
}
