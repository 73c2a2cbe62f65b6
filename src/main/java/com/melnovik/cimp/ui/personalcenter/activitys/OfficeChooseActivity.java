/*
 * Lists the offices of one hospital and returns the office the user taps to the caller. onCreate
 * reads the hospital cid and the previously selected office cid from the intent. initData then
 * shows a loading dialog, sends the request through OfficeChoosePresenter and binds an empty list
 * to OfficeAdapter. The presenter answers through showOffices, which refills the list and flags
 * the entry matching the preselected cid, or through onEmpty. A tap marks that row, puts the
 * chosen OfficeChooseBean in the result under "officeTemp" with result code 21, and finishes.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.personalcenter.adapter.OfficeAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.OfficeChoosePresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.OfficeCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.OfficeChooseReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.OfficeChooseBean;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 作用：科室选择 
 */
@NBSInstrumented
public class OfficeChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, OfficeCallBack {

    @ViewInject(R.id.officeListView)
    private ListView officeListView;
    
    private Context context;
    private String requestTag;
    private String hospitalCid;
    /**
     * Cid from the "officeCid" extra, used only to flag the matching row when the list arrives.
     */
    private String selectedOfficeCid;
    
    /**
     * Backing list shared with officeAdapter. showOffices clears and refills it in place, so the
     * adapter keeps seeing the same list.
     */
    private List<OfficeChooseBean> offices;
    private OfficeChooseBean selectedOffice;
    private OfficeAdapter officeAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setTitle(R.string.workbench_sections_string);
        hospitalCid = getIntent().getStringExtra("hospitalCid");
        selectedOfficeCid = getIntent().getStringExtra("officeCid");
        officeListView.setOnItemClickListener(this);
        initData();
    }
    
    /**
     * Sends only the hospital cid from the intent. The response reaches showOffices or onEmpty on
     * this activity.
     */
    private void requestOffices() {
        OfficeChooseReqBean officeChooseReqBean = new OfficeChooseReqBean(context);
        OfficeChooseReqBean.JsonData jsonData = officeChooseReqBean.new JsonData();
        jsonData.setHospitalCid(hospitalCid);
        officeChooseReqBean.setJsonData(jsonData);
        OfficeChoosePresenter officeChoosePresenter = new OfficeChoosePresenter(context, this);
        officeChoosePresenter.requestOfficeList(requestTag, officeChooseReqBean);
    }
    
    private void initData() {
        showLoadingDialog();
        requestOffices();
        offices = new ArrayList<OfficeChooseBean>();
        officeAdapter = new OfficeAdapter(context, offices);
        officeListView.setAdapter(officeAdapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_office_choose;
    }

    @Override
    public void showOffices(List<OfficeChooseBean> officeChooseBeans) {
        dismissLoadingDialog();
        // A null result only closes the dialog and keeps the current rows.
        if(officeChooseBeans != null) {
            if(offices != null) {
                offices.clear();
            } else {
                offices = new ArrayList<OfficeChooseBean>();
            }
            offices.addAll(officeChooseBeans);
            for(int i = 0; i < offices.size(); i ++) {
                // Each office whose cid matches the preselected cid is flagged before the adapter
                // refreshes.
                if(StringUtil.isEquals(selectedOfficeCid, offices.get(i).getOfficeCid())) {
                    offices.get(i).setImgSelected(true);
                }
            }
            officeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEmpty() {
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        selectedOffice = offices.get(position);
        // Clears the flag on every other row, so only the tapped row is marked before the activity
        // finishes.
        for(int i = 0; i < offices.size(); i ++) {
            if(i == position) {
                offices.get(i).setImgSelected(true);
            } else {
                offices.get(i).setImgSelected(false);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("officeTemp", selectedOffice);
        // Callers must check for result code 21, not RESULT_OK, and read the office from
        // "officeTemp". The bean is passed through the Serializable or Parcelable overload of
        // putExtra.
        setResult(21, intent);
        finish();
        NBSEventTraceEngine.onItemClickExit();
    }
}
