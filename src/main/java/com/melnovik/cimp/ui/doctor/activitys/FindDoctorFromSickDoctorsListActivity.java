/*
 * Shows a paged list of doctors for one disease, whose id arrives as the "sickCid" extra. Each
 * page is requested with the account id, an optional area code, the page number and a fixed size.
 * The callback appends the results to doctors and reports the page's row count to LoadMoreLayout,
 * which calls back into onLoadMore for later pages. The right button opens an area filter screen;
 * when it returns an area code, the list is reset to page 1 and reloaded. Tapping a row opens that
 * doctor's profile, and the search button opens a separate search screen.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.activitys.presenter.SickDoctorPresenter;
import com.melnovik.cimp.ui.doctor.adapters.SickDoctorAdapter;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorFromSickDoctorListReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 按疾病查找的医生列表的activity
 */
@NBSInstrumented
public class FindDoctorFromSickDoctorsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreLayout.OnLoadListener {

    private static final String TAG = FindDoctorFromSickDoctorsListActivity.class.getName();

    @ViewInject(R.id.authorityListView)
    private ListView doctorListView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.searchBtn)
    private RelativeLayout searchButton;

    private String sickCid;

    Context context;

    /**
     * This list is shared by the adapter and the callback; each adapter is built over this same
     * list, so clearing it and notifying empties the view.
     */
    List<FindDoctorFromSickDoctorListResBean.Data> doctors = new ArrayList<FindDoctorFromSickDoctorListResBean.Data>();

    /**
     * The same size is sent to the server and given to loadMoreLayout, so both page in steps of
     * 10.
     */
    int pageSize = 10;

    /**
     * Stays null until the filter screen returns a value, so the first requests carry no area
     * code.
     */
    String areaCode;

    /**
     * Created early so that onActivityResult always has an adapter to notify; the callback
     * replaces it whenever a load finds doctors empty.
     */
    SickDoctorAdapter doctorAdapter = null;

    /**
     * 返回页面布局
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_authoritydoctors_layout;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context = this;
        setBackVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        sickCid = getIntent().getStringExtra("sickCid");
        setTitle(R.string.doctor_finddoctorfromsick_doctorlist_title);
        setRightButtonText(R.string.authority_doctor_filter_btn);
        loadMoreLayout.setOnLoadListener(this);
        searchButton.setOnClickListener(this);

        // The page size must be set before the first load so the layout judges page ends by 10.
        loadMoreLayout.setPageSize(pageSize);
        doctorAdapter = new SickDoctorAdapter(this, doctors);
        // The first page shows the dialog, while pages loaded through onLoadMore come in without
        // it.
        loadDoctors(1, true);
        doctorListView.setOnItemClickListener(this);
    }

    /**
     * 加载医生列表
     *
     * @param pageNum 查询分页码
     * @param isShow  是否显示对话框
     */
    void loadDoctors(int pageNum, boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        }
        FindDoctorFromSickDoctorListReqBean bean = new FindDoctorFromSickDoctorListReqBean();
        FindDoctorFromSickDoctorListReqBean.JsonData jd = new FindDoctorFromSickDoctorListReqBean.JsonData();
        jd.setPatientCid(UserUtils.getAccountCid(this));
        jd.setAreaCode(areaCode);
        jd.setPageNum(pageNum);
        jd.setPageSize(pageSize);
        jd.setSicknessCid(sickCid);
        jd.setReqType(1);
        bean.setJsonData(jd);
        // A new presenter and callback are created for each request.
        new SickDoctorPresenter(this, new DoctorListLoadCallback()).requestDoctorList(TAG, bean);
    }

    @Override
    public void onLoadMore(int pagingNum) {
        loadDoctors(pagingNum, false);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.searchBtn:
                Intent searchDoctor = new Intent(FindDoctorFromSickDoctorsListActivity.this, FindDoctorFromSickSearchDoctorActivity.class);
                startActivity(searchDoctor);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 重写右边按钮点击事件 点击筛选 进入筛选医生列表
     */
    @Override
    protected void onRightButtonClick() {
        Intent authorityDoctorsIntent = new Intent(FindDoctorFromSickDoctorsListActivity.this,
                FindDoctorFromHospitalActivity.class);
        authorityDoctorsIntent.putExtra("isFromDoctorList", true);
        // 4096 is used as the request code; onActivityResult compares the result code with this
        // same value.
        startActivityForResult(authorityDoctorsIntent, 4096);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 4096 triggers a reload; any other result passes straight to super.
        if (4096 == resultCode) {
            String addr = data.getStringExtra("areaCode");
            CMLog.e(TAG, "areaCode:" + addr);
            areaCode = addr;
            // Resets the page counter, empties the list and notifies the adapter so old rows
            // disappear before page 1 is fetched with the new area code.
            loadMoreLayout.setCurrentPage(1);
            doctors.clear();
            doctorAdapter.notifyDataSetChanged();
            loadDoctors(1, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getString(R.string.homepage_authoritative_doctor));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getString(R.string.homepage_authoritative_doctor));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        String doctorCidStr = doctorAdapter.getDoctor(position).getCid();
        Intent intent = new Intent(context, PersonalInformationToDoctorActivity.class);
        intent.putExtra("doctorCid", doctorCidStr);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 加载医生列表的回调类
     */
    public class DoctorListLoadCallback extends DoctorSearchCallBack {
        @Override
        public void onDoctorListLoaded(FindDoctorFromSickDoctorListResBean findDoctorFromSickDoctorListResBean) {
            // Reports the size of the returned page to the layout before the list changes.
            loadMoreLayout.loadMoreComplete(findDoctorFromSickDoctorListResBean.getResultJson().getData().size());
            // A non-empty list means a later page, so rows are appended and the adapter is
            // notified. An empty list means the first load or a filter reset, so a fresh adapter
            // is attached.
            if (doctors.size() > 0) {
                doctors.addAll(findDoctorFromSickDoctorListResBean.getResultJson().getData());
                doctorAdapter.notifyDataSetChanged();
            } else {
                doctors.addAll(findDoctorFromSickDoctorListResBean.getResultJson().getData());
                doctorAdapter = new SickDoctorAdapter(FindDoctorFromSickDoctorsListActivity.this, doctors);
                doctorListView.setAdapter(doctorAdapter);
            }

            // Compares the total rows held so far with the page size: a first page of 6 with a
            // size of 10 removes the finish footer, but once 10 or more are held the footer stays.
            if (doctors.size() < loadMoreLayout.getPageSize()) {
                loadMoreLayout.getmListView().removeFooterView(loadMoreLayout.getLoadMoreFinishFooter());
            }
            dismissLoadingDialog();
        }

        @Override
        public void onFail(String message) {
            // Clears the layout's loading flag along with the dialog so that another load can be
            // triggered after a failure.
            dismissLoadingDialog();
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int errCode, String message) {
            dismissLoadingDialog();
            loadMoreLayout.setLoading(false);
        }
    }
}
