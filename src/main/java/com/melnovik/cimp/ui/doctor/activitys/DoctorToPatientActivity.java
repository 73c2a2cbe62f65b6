/*
 * Lists the doctors linked to the current patient, ten per page, with pull-to-refresh for page 1
 * and load-more for later pages. loadDoctors records in isRefresh whether the request is for page
 * 1. DoctorListCallback reads that flag to decide whether to clear the shared doctors list before
 * appending the new page. AttentionReceiver copies a doctor's attention status from a broadcast
 * and may drop that doctor from the list. Tapping a row opens that doctor's profile.
 */
package com.melnovik.cimp.ui.doctor.activitys;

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

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants.BroadcastActions;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.presenter.SickDoctorPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.adapters.SickDoctorStatusAdapter;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorFromSickDoctorListReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明：显示患者的我的医生列表
 */
@NBSInstrumented
public class DoctorToPatientActivity extends BaseActivity implements AdapterView.OnItemClickListener,LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    private static final String TAG = DoctorToPatientActivity.class.getSimpleName();
    @ViewInject(R.id.ptrfv) PullToRefreshView refreshView;
    @ViewInject(R.id.loadMoreLayout) LoadMoreLayout loadMoreLayout;
    @ViewInject(R.id.doctortopatientLv) ListView doctorListView;
    SickDoctorStatusAdapter doctorAdapter;
    SickDoctorPresenter doctorRequest;
    List<FindDoctorFromSickDoctorListResBean.Data> doctors;
    AttentionReceiver attentionReceiver;
    /**
     * Written by each loadDoctors call and read when the response arrives in DoctorListCallback.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.my_doctors_string));
        doctorRequest = new SickDoctorPresenter(activityContext, new DoctorListCallback());
        doctors = new ArrayList<FindDoctorFromSickDoctorListResBean.Data>();
        doctorAdapter = new SickDoctorStatusAdapter(activityContext, doctors);
        doctorListView.setAdapter(doctorAdapter);
        refreshView.setOnHeaderRefreshListener(this);
        doctorListView.setOnItemClickListener(this);
        this.loadMoreLayout.setOnLoadListener(this);
        // Kept equal to the page size that loadDoctors sends with each request.
        this.loadMoreLayout.setPageSize(10);
        showLoadingDialog();
        loadDoctors(1);
        attentionReceiver = new AttentionReceiver();
        IntentFilter filter = new IntentFilter(BroadcastActions.listDoctorAttentionReceive);
        registerReceiver(attentionReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause, under the same label.
        StatService.onPageStart(this, "我的医生");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的医生");
    }

    /**
     * Page 1 marks a refresh and any other page marks an append; for example, onLoadMore(2) sets
     * isRefresh to false, so page 2's rows follow page 1's.
     */
    void loadDoctors(int pageNum) {
        if (pageNum == 1) {
            isRefresh = true;
        } else {
            isRefresh = false;
        }
        FindDoctorFromSickDoctorListReqBean reqBean = new FindDoctorFromSickDoctorListReqBean();
        FindDoctorFromSickDoctorListReqBean.JsonData data = new FindDoctorFromSickDoctorListReqBean.JsonData();
        data.setPatientCid(UserUtils.getUserCid(activityContext));
        data.setPageNum(pageNum);
        data.setPageSize(10);
        // The request type is fixed at 2, alongside the patient cid and the paging values.
        data.setReqType(2);
        reqBean.setJsonData(data);
        doctorRequest.requestDoctorList(TAG, reqBean);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_doctor_to_patient;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadDoctors(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(activityContext, PersonalInformationToDoctorActivity.class);
        // The row position indexes the doctors list directly to get the cid sent to the profile
        // screen.
        intent.putExtra("doctorCid", doctors.get(position).getCid());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onLoadMore(int page) {
        loadDoctors(page);
    }

    @Override
    protected void onDestroy() {
        if(attentionReceiver != null){
            unregisterReceiver(attentionReceiver);
        }
        super.onDestroy();
    }

    class AttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), BroadcastActions.listDoctorAttentionReceive)) {
                // The updated doctor arrives as a Serializable under "doctorkey"; if it or the
                // list is null, the broadcast is ignored.
                FindDoctorFromSickDoctorListResBean.Data doctor = (FindDoctorFromSickDoctorListResBean.Data) intent.getSerializableExtra("doctorkey");
                if(doctors == null || doctor == null){
                    return;
                }
                int ListSize = doctors.size();
                // Finds the first doctor with the same cid and copies its attention status onto
                // it. The row is removed unless the attention status is 2, the check-in status is
                // 3 or the purchased-service status is 10; for example, attention 1 with check-in
                // 3 stays. The return right after handling means removing the row never disturbs
                // the loop.
                for(int i = 0; i < ListSize; i++){
                    if(TextUtils.equals(doctors.get(i).getCid(), doctor.getCid())){
                        doctors.get(i).setAttentionStatus(doctor.getAttentionStatus());
                        if(doctors.get(i).getAttentionStatus() != 2  && doctors.get(i).getCheckinStatus() != 3
                                && doctors.get(i).getPurchasedServiceStatus() != 10){
                            doctors.remove(i);
                        }
                        doctorAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    class DoctorListCallback extends DoctorSearchCallBack {

        @Override
        public void onDoctorListLoaded(FindDoctorFromSickDoctorListResBean datas) {
            dismissLoadingDialog();
            // The layout is told how many rows arrived, together with the page size set in
            // onCreate.
            loadMoreLayout.loadMoreComplete(datas.getResultJson().getData().size());
            refreshView.onHeaderRefComplete();
            // Only a page-1 response clears the list; later pages are appended.
            if (isRefresh)
                doctors.clear();
            doctors.addAll(datas.getResultJson().getData());
            // When no doctors remain after the merge, the shared no-data view is shown with its
            // message and set as the list's empty view.
            if (doctors.size() == 0){
                View view = findViewById(R.id.noDataView);
                view.setVisibility(View.VISIBLE);
                view.findViewById(R.id.commonNoDataView).setVisibility(View.VISIBLE);
                TextView no_data_txt = (TextView)view.findViewById(R.id.commonNoDataTxt);
                no_data_txt.setText("你还没有添加过医生");
                doctorListView.setEmptyView(view);
            }
            doctorAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String message) {
            // Resetting the loading flag lets a later load-more try again after a failure.
            dismissLoadingDialog();
            refreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int code, String message) {
            dismissLoadingDialog();
            refreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }
    }
}
