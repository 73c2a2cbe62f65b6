/*
 * Lets the user pick a region two levels deep, or use the server-reported current area, and then
 * passes its area code on. initViews requests the top-level areas for "china" and the current
 * location together. The first area response fills the province list, selects its first entry and
 * requests that entry's children; each later response replaces the city list. Picking a city or
 * the located area either returns the code with result 4096 and finishes, when the launching
 * intent has isFromDoctorList true, or opens FindDoctorFromHospitalHListActivity with that code.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.presenter.SickDoctorPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.adapters.FindDoctorRegionAdapter;
import com.melnovik.cimp.ui.doctor.beans.request.GetLocationReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetLocationResBean;
import com.melnovik.cimp.ui.personalcenter.activitys.request.AreaListPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AreaCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.AreaBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能说明 :按医院查找
 */
@NBSInstrumented
public class FindDoctorFromHospitalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AreaCallBack {

    private static final String TAG = FindDoctorFromHospitalActivity.class.getName();

    @ViewInject(R.id.provinceLV)
    private ListView provinceListView;

    @ViewInject(R.id.cityLV)
    private ListView cityListView;

    @ViewInject(R.id.locateFailure)
    private TextView locateFailureTv;

    @ViewInject(R.id.locationTV)
    private TextView locationTv;

    @ViewInject(R.id.getLocation)
    private LinearLayout getLocationLayout;

    @ViewInject(R.id.areaLayout)
    private RelativeLayout areaLayout;

    /**
     * Area code from the last successful location response, read when the located-area row is
     * clicked; null until such a response arrives.
     */
    private String selectedAreaCode;

    /**
     * Both failure paths, and a response whose message code equals "BE212", show the failure text
     * and hide the location text. Every path dismisses the progress dialog, including for the
     * first request from initViews, which shows none.
     */
    private class LocationCallback extends DoctorSearchCallBack {
        @Override
        public void onFail(String errorMsg) {
            locateFailureTv.setVisibility(View.VISIBLE);
            locationTv.setVisibility(View.GONE);
            dismissProgressDialog();
        }

        @Override
        public void onSysFail(int errorCode, String errorMsg) {
            locateFailureTv.setVisibility(View.VISIBLE);
            locationTv.setVisibility(View.GONE);
            dismissProgressDialog();
        }

        @Override
        public void onLocationLoaded(GetLocationResBean getLocationResBean) {
            if ("BE212".equals(getLocationResBean.getResultJson().getMsgCode())) {
                locateFailureTv.setVisibility(View.VISIBLE);
                locationTv.setVisibility(View.GONE);
            } else {
                // Only this branch stores a code and makes locationTv visible, so within this
                // class the located-area click acts only after a successful lookup.
                selectedAreaCode = getLocationResBean.getResultJson().getData().getAreaCode();
                locationTv.setText(getLocationResBean.getResultJson().getData().getAreaName());
                locateFailureTv.setVisibility(View.GONE);
                locationTv.setVisibility(View.VISIBLE);
            }
            dismissProgressDialog();
        }
    }

    FindDoctorRegionAdapter provinceAdapter;

    /**
     * Rows in both lists are maps with keys areaName, areaCode, parentCode and isSelect.
     * provinceList is filled once and then changed in place, while cityList is replaced by each
     * city response.
     */
    public List<Map<String,Object>> provinceList = new ArrayList<Map<String,Object>>();

    public List<Map<String,Object>> cityList = new ArrayList<Map<String,Object>>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_doctor_finddoctor_fromhospital_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText("选择地区");
        provinceListView.setOnItemClickListener(this);
        cityListView.setOnItemClickListener(this);
        getLocationLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        loadAreas("china", true);
        requestCurrentLocation();
    }

    /**
     * Requests the child areas of codeCid with type 1; the answer arrives through showAreas or
     * onEmpty, and both dismiss the loading dialog.
     */
    private void loadAreas(String codeCid, boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        }
        AreaReqBean bean = new AreaReqBean(this);
        AreaReqBean.JsonData data = bean.new JsonData();
        data.setCodeCid(codeCid);
        data.setType(1);
        bean.setJsonData(data);
        new AreaListPresenter(this, this).requestDoctorAreaList(TAG, bean);
    }

    /**
     * 获取当前定位地区
     */
    private void requestCurrentLocation() {
        GetLocationReqBean bean = new GetLocationReqBean();
        new SickDoctorPresenter(this, new LocationCallback()).requestLocation(TAG, bean);
    }

    /**
     * The province list's state decides which list a response fills, not the request that produced
     * it. While the province adapter is missing or empty, the rows become provinces; otherwise
     * they become cities. Example: the "china" response with three areas fills the provinces,
     * marks the first as selected and requests its children, and that second response becomes the
     * city list.
     */
    @Override
    public void showAreas(List<AreaBean> areaBeans) {
        dismissLoadingDialog();
        List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
        if (areaBeans != null) {
            for (int i = 0; i < areaBeans.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("areaName", areaBeans.get(i).getAreaName());
                map.put("areaCode", areaBeans.get(i).getAreaCode());
                map.put("parentCode", areaBeans.get(i).getParentCode());
                map.put("isSelect", false);
                lists.add(map);
            }
        }
        if (provinceListView.getAdapter() == null || provinceListView.getAdapter().getCount() == 0) {
            provinceList.addAll(lists);
            provinceList.get(0).put("isSelect", true);
            provinceAdapter = new FindDoctorRegionAdapter(this, provinceList, R.layout.item_finddoctor_fromhosptial_layout, new String[]{"areaName"},
                    new int[]{R.id.provinceTV});
            provinceListView.setAdapter(provinceAdapter);
            // Chaining the first province's child request here fills the city list when the screen
            // opens, with no click needed.
            loadAreas(provinceList.get(0).get("areaCode").toString(), false);
        } else {
            cityList = lists;
            FindDoctorRegionAdapter cityAdapter = new FindDoctorRegionAdapter(this, cityList, R.layout.item_finddoctor_fromhosptial_layout, new String[]{"areaName"},
                    new int[]{R.id.cityTV});
            cityListView.setAdapter(cityAdapter);
        }
    }

    @Override
    public void onEmpty() {
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {
            case R.id.provinceLV:
                // Every isSelect flag is cleared before the clicked one is set, so exactly one
                // province is marked. The same adapter is then redrawn, and the clicked province's
                // children are requested without a loading dialog.
                for (int i = 0; i < provinceList.size(); i++) {
                    provinceList.get(i).put("isSelect", false);
                }
                provinceList.get(position).put("isSelect", true);
                provinceAdapter.notifyDataSetChanged();
                loadAreas(provinceList.get(position).get("areaCode").toString(), false);
                break;
            case R.id.cityLV:
                // A missing areaCode is sent as an empty string. With isFromDoctorList the code
                // returns to the caller with result 4096 and this screen closes; otherwise the
                // hospital list opens and this screen stays on the back stack.
                if(getIntent().getBooleanExtra("isFromDoctorList",false)){
                    Intent intent = new Intent();
                    intent.putExtra("areaCode",cityList.get(position).get("areaCode") == null ? "" : cityList.get(position).get("areaCode").toString());
                    setResult(4096,intent);
                    finish();
                }else{
                    /** 取医院列表 */
                    Intent intent = new Intent(FindDoctorFromHospitalActivity.this, FindDoctorFromHospitalHListActivity.class);
                    intent.putExtra("areaCode", cityList.get(position).get("areaCode") == null ? "" : cityList.get(position).get("areaCode").toString());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.getLocation:
                // Unlike the first lookup from initViews, a manual retry shows a progress dialog,
                // which LocationCallback dismisses.
                showProgressDialog("正在定位...");
                requestCurrentLocation();
                break;
            case R.id.areaLayout:
                // The located area is used only while locationTv is shown, which LocationCallback
                // sets together with selectedAreaCode. The choice between returning a result and
                // navigating matches the city click.
                if (locationTv.getVisibility() == View.VISIBLE) {
                    if(getIntent().getBooleanExtra("isFromDoctorList",false)){
                        Intent intent = new Intent();
                        intent.putExtra("areaCode",selectedAreaCode);
                        setResult(4096,intent);
                        finish();
                    }else{
                        Intent intent = new Intent(this, FindDoctorFromHospitalHListActivity.class);
                        intent.putExtra("areaCode", selectedAreaCode);
                        startActivity(intent);
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The StatService page start and end calls use the same page name in onResume and onPause, so
     * each visit is counted as a pair.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "按医院查找");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "按医院查找");
    }
}
