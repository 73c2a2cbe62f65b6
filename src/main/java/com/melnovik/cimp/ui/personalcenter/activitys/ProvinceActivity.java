/*
 * Lists provinces loaded from the server for code cid "china", with a loading dialog shown until
 * showAreas or onEmpty is called. Tapping a province opens CityActivity for request 20 with the
 * province's area code, plus hosCid and isCity passed on unchanged from this activity's own
 * intent. A non-cancelled result from that screen is passed up to this activity's caller as result
 * code 3.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.personalcenter.adapter.AreaAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.AreaListPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AreaCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.AreaBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份选择
 * 
 * 
 */
@NBSInstrumented
public class ProvinceActivity extends BaseActivity implements OnItemClickListener, AreaCallBack {
	private Context context;

	// 省份列表ListView
	@ViewInject(R.id.provinceListView)
	private ListView provinceListView;

	private AreaAdapter areaAdapter;

	private List<AreaBean> areas;

	/**
	 * Passed through unchanged to CityActivity; it stays null if the caller sent no "hosCid"
	 * extra.
	 */
	private String hosCid = "";

	private String className;

	/**
	 * Read from the "isCity" extra with a default of false, and also passed through unchanged.
	 */
	private boolean isCity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		className = ProvinceActivity.class.getSimpleName();
		hosCid = getIntent().getStringExtra("hosCid");
		isCity = getIntent().getBooleanExtra("isCity", false);
		setTitleText(getResources().getString(R.string.personinfo_hospital_string));
		initViews();
	}

	private void initViews() {
		// The dialog is closed by whichever callback answers the request, showAreas or onEmpty.
		showLoadingDialog();

		requestProvinces();

		areas = new ArrayList<AreaBean>();
		areaAdapter = new AreaAdapter(context, areas);
		provinceListView.setAdapter(areaAdapter);
		provinceListView.setOnItemClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 20 && resultCode != Activity.RESULT_CANCELED) {
			// Any result other than a cancel is passed up with code 3 and CityActivity's data, and
			// then the application is asked to remove its top activity.
			setResult(3, data);
			CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void requestProvinces() {
		AreaReqBean areaReqBean = new AreaReqBean(context);
		AreaReqBean.JsonData jsonData = areaReqBean.new JsonData();
		jsonData.setCodeCid("china");
		areaReqBean.setJsonData(jsonData);

		AreaListPresenter areaListPresenter = new AreaListPresenter(context, this);
		areaListPresenter.requestAreaList(className, areaReqBean);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_province;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(context, CityActivity.class);
		// position indexes the same list the adapter shows, so the tapped row and its area code
		// match.
		intent.putExtra("areaCid", areas.get(position).getAreaCode());
		intent.putExtra("hosCid", hosCid);
		intent.putExtra("isCity", isCity);
		startActivityForResult(intent, 20);
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void showAreas(List<AreaBean> resultList) {
		dismissLoadingDialog();
		// The list given to AreaAdapter is cleared and refilled in place, so notifyDataSetChanged
		// refreshes the adapter from that same list.
		if (areas != null) {
			areas.clear();
		} else {
			areas = new ArrayList<AreaBean>();
		}
		areas.addAll(resultList);
		areaAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEmpty() {
		// An empty answer only closes the dialog, so the list keeps whatever it held before, which
		// on first load is nothing.
		dismissLoadingDialog();
	}
}
