/*
 * Shows the hospitals of one area and lets the user open a hospital or search among them.
 * initViews reads the areaCode extra and requests the list with request type 1. HospitalCallback
 * stores the returned hospitals and builds one display row per hospital in the same order, so a
 * clicked row position indexes hospitals directly. The search button passes the stored hospitals
 * to FindDoctorFromHospitalSearchHospitalActivity, which filters them locally.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.presenter.SickDoctorPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.beans.request.GetHospitalListReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetHospitalResBean;
import com.melnovik.cimp.ui.hospital.activitys.HospitalHomeActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class FindDoctorFromHospitalHListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String TAG = FindDoctorFromHospitalHListActivity.class.getName();

    @ViewInject(R.id.hospitalListView)
    private ListView hospitalListView;

    @ViewInject(R.id.searchBtn)
    private RelativeLayout searchBtn;

    private Context context;

    /**
     * Raw server entries, kept beside the display rows for the cid lookup on click and for handing
     * to the search screen; null until the first response arrives.
     */
    private List<GetHospitalResBean.ResultJson.HospitalInfoData> hospitals;

    private SimpleAdapter hospitalAdapter = null;

    /**
     * Every callback path dismisses the loading dialog that loadHospitals shows.
     */
    private class HospitalCallback extends DoctorSearchCallBack {
        @Override
        public void onHospitalLoaded(GetHospitalResBean getHospitalResBean) {
            hospitals = getHospitalResBean.getResultJson().getData();
            List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
            for (GetHospitalResBean.ResultJson.HospitalInfoData hospitalData : getHospitalResBean.getResultJson().getData()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hospitalName", hospitalData.getHospital());
                map.put("hospitalLevel", hospitalData.getLevel());
                // The doctor total is formatted into the doctor_hospitallist_doctortotal string
                // resource, so the row text follows that resource's pattern.
                map.put("hospitalDoctorTotal", String.format(getResources().getString(R.string.doctor_hospitallist_doctortotal), hospitalData.getRegisterDoctorTotal()));
                lists.add(map);
            }
            // Uses context, which initViews assigns before the request is sent, so the callback
            // depends on initViews having run first.
            hospitalAdapter = new SimpleAdapter(context, lists, R.layout.item_finddorcorfromhospital_hospitallist_layout,
                    new String[]{"hospitalName", "hospitalLevel", "hospitalDoctorTotal"}, new int[]{R.id.hospitalName,
                    R.id.hospitalLevel, R.id.doctorTotal});
            hospitalListView.setAdapter(hospitalAdapter);
            dismissLoadingDialog();
        }

        @Override
        public void onFail(String errorMsg) {
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int errorCode, String errorMsg) {
            dismissLoadingDialog();
        }
    }

    /**
     * Created when the activity object is constructed, before initViews; this one presenter serves
     * the hospital request of this screen.
     */
    private SickDoctorPresenter hospitalLoader = new SickDoctorPresenter(this, new HospitalCallback());

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_doctor_finddoctorfromhospital_hospitallist_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context = this;
        setTitle(R.string.doctor_hospitallist_title);
        searchBtn.setOnClickListener(this);
        hospitalListView.setOnItemClickListener(this);
        String areaCode = getIntent().getStringExtra("areaCode");
        loadHospitals(areaCode);
    }

    private void loadHospitals(String areaCode) {
        showLoadingDialog();
        GetHospitalListReqBean bean = new GetHospitalListReqBean();
        GetHospitalListReqBean.JsonData data = new GetHospitalListReqBean.JsonData();
        data.setAreaCode(areaCode);
        data.setReqType(1);
        bean.setJsonData(data);
        hospitalLoader.requestHospitalList(TAG, bean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, HospitalHomeActivity.class);
        // The row position indexes hospitals, which holds because the rows were built from the
        // same list in the same order.
        intent.putExtra("hospitalCid", hospitals.get(position).getHospitalCid());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchBtn:
                Intent intent = new Intent(this, FindDoctorFromHospitalSearchHospitalActivity.class);
                // The list is sent as a Serializable extra. Before the first response it is null,
                // and the search screen then treats typing as having nothing to search.
                intent.putExtra("hospitalData", (Serializable) hospitals);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
