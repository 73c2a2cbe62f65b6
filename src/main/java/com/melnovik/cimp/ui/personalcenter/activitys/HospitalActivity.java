/*
 * Shows the hospitals of one area so the user can pick one. init first fills the list from the
 * local HospitalDao store, then asks HospitalListPresenter for a fresh list. showHospitals refills
 * the same list, stores it locally and marks the hospital already chosen. A pick, made either here
 * or through HospitalSearchActivity (launched with request code 20), goes back to the caller as a
 * HospitalBean under "hosBean" with result code 20, after which this screen is removed.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.personalcenter.adapter.HospitalAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.HospitalCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.request.HospitalListPresenter;
import com.melnovik.cimp.ui.doctor.beans.request.HospitalReqBean;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import com.melnovik.cimp.ui.personalcenter.dao.HospitalDao;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: HospitalActivity
 * Description: 医院列表
 */
@NBSInstrumented
public class HospitalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HospitalCallBack{

	//ui
	private Context context;
	private String logTag;
	private HospitalAdapter hospitalAdapter;
	@ViewInject(R.id.hospitalListView)
	private ListView hospitalListView;
	@ViewInject(R.id.back)
	private LinearLayout backLayout;
	@ViewInject(R.id.hospitalSearchLayout)
	private RelativeLayout searchLayout;

	//data
	private List<HospitalBean> hospitalList;
	HospitalBean selectedHospital;
	private UserInfo userInfo;
	UserInfoDao userInfoManager;
	/**
	 * Local hospital store: read at start for an immediate list, and written with each server
	 * result.
	 */
	HospitalDao hospitalModel;
	/**
	 * Id of the hospital already chosen; init overwrites this empty value with the "hosCid" extra,
	 * which is null when the extra is absent.
	 */
	private String selectedHosCid ="";
	private String areaCid;	//区域Cid

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		init();
	}

	private void init(){
		selectedHosCid = getIntent().getStringExtra("hosCid");
		setTitleText(getResources().getString(R.string.personinfo_hospital_string));
		logTag = HospitalActivity.class.getSimpleName();
		areaCid = getIntent().getStringExtra("areaCid");
		hospitalModel = new HospitalDao(context);
		searchLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		userInfoManager = new UserInfoDao(context);
		// Loaded only so showHospitals can decide whether to mark the current hospital.
		userInfo = userInfoManager.findFirst();

		// An empty keyword fetches the cached hospitals for the area, shown before the server
		// answers; these cached entries are not marked as selected.
		hospitalList = hospitalModel.queryHospitals("", areaCid);
		if(hospitalList == null){
			hospitalList = new ArrayList<HospitalBean>();
		}
		hospitalAdapter = new HospitalAdapter(context, hospitalList);
		hospitalListView.setAdapter(hospitalAdapter);
		hospitalListView.setOnItemClickListener(this);

		showLoadingDialog();
		requestHospitals();
	}

	private void requestHospitals(){
		HospitalReqBean reqBean = new HospitalReqBean(context);
		HospitalReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setAreaCode(areaCid);
		reqBean.setJsonData(jsonData);
		new HospitalListPresenter(context, this).requestHospitalList(logTag, reqBean);
	}


	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_hospital;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Returns the tapped bean under "hosBean" with result code 20, the same code the search
		// path uses, so the caller handles both alike; the top activity is then removed through
		// the application's activity list.
		selectedHospital = hospitalList.get(position);
		Intent intent = new Intent();
		intent.putExtra("hosBean", selectedHospital);
		setResult(20, intent);
		CttqApplication.getInstance().removeActivity((Activity)CttqApplication.getInstance().getTopActivity());
		NBSEventTraceEngine.onItemClickExit();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 20 is the search screen. Its result is passed up with the same code and this screen
		// closes too. If search is cancelled, data is null and this screen stays open.
		if(requestCode == 20 && data != null){
			setResult(20, data);
			CttqApplication.getInstance().removeActivity((Activity)CttqApplication.getInstance().getTopActivity());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showHospitals(List<HospitalBean> data) {
		dismissLoadingDialog();
		// A null response only dismisses the dialog and leaves the cached list in view.
		if(data != null){
			if (hospitalList != null) {
				hospitalList.clear();
			}else {
				hospitalList = new ArrayList<HospitalBean>();
			}
			hospitalList.addAll(data);
			// Stored locally, where init and HospitalSearchActivity query hospitals by area.
			hospitalModel.saveHospitals(data);
			// Marking requires a locally stored user record; example: with "hosCid" h1 and a
			// stored user, only entries whose hospital id is h1 get the selected flag.
			if (userInfo != null) {
				for (int i = 0; i < hospitalList.size(); i++) {
					if(StringUtil.isEquals(selectedHosCid, hospitalList.get(i).getHospitalCid())){
						hospitalList.get(i).setImgSelected(true);
					}
				}
			}
			hospitalAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * With no data only the dialog goes away, and the cached entries stay.
	 */
	@Override
	public void onEmpty() {
		dismissLoadingDialog();
	}


	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.hospitalSearchLayout:
			// Passes the area and current hospital on, so the search covers the same area and can
			// recognise a repeat pick; request code 20 is the one onActivityResult checks.
			Intent intent = new Intent(context, HospitalSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("areaCid", areaCid);
			bundle.putString("hosCid", selectedHosCid);
			intent.putExtras(bundle);
			startActivityForResult(intent, 20);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void exitActivity() {
		super.exitActivity();
	}
}
