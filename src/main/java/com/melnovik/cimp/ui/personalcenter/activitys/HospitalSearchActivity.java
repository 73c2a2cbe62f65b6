/*
 * Searches the locally stored hospitals of one area as the user types and returns the one picked.
 * searchWatcher runs searchHospitals on each edit, which refills results (the adapter's list) and
 * switches from the scroll view to the result list; emptying the text reverses that. A tap on a
 * hospital other than the one passed in returns it under "hosBean" with result code 20 to
 * HospitalActivity. Tapping the current hospital leaves with no result.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.adapter.HospitalAdapter;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import com.melnovik.cimp.ui.personalcenter.dao.HospitalDao;
import com.melnovik.cimp.utils.viewutils.ViewPageListView;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院搜索页面
 */
@NBSInstrumented
public class HospitalSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private Context context;
	private String areaCid;
	private String selectedHosCid;
	@ViewInject(R.id.search_scrollview)
	private ScrollView scrollView;
	@ViewInject(R.id.search_searchhistory_listview)
	private ViewPageListView resultListView;

	/**
	 * Backing list of the adapter; searches and clears refill or empty it in place before
	 * notifying the adapter.
	 */
	public ArrayList<HospitalBean> results = new ArrayList<HospitalBean>();
	@ViewInject(R.id.search_cancel_tv)
	private TextView cancelView = null;
	@ViewInject(R.id.search_clear)
	private ImageView clearView = null;
	@ViewInject(R.id.search_keys_ed)
	private EditText keywordEdit = null;
	HospitalAdapter searchAdapter;
	HospitalDao hospitalModel = null;
	UserInfoDao userInfoManager;
	HospitalBean selectedHospital;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		areaCid = getIntent().getStringExtra("areaCid");
		// Compared with the tapped hospital to detect a re-pick of the current one.
		selectedHosCid = getIntent().getStringExtra("hosCid");
		initListeners();
		initData();
	}

	private void initData(){
		hospitalModel = new HospitalDao(this);
		searchAdapter = new HospitalAdapter(this, results);
		resultListView.setAdapter(searchAdapter);
		userInfoManager = new UserInfoDao(context);

	}


	private void initListeners(){
		resultListView.setOnItemClickListener(this);
		keywordEdit.addTextChangedListener(searchWatcher);
		keywordEdit.requestFocus();
	}	



	/**
	 * 监听搜索框改变
	 */
	TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (TextUtils.isEmpty(s)) {
				clearView.setVisibility(View.INVISIBLE);
			} else {
				clearView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text, including after searchClear, empties the results and brings back the
			// scroll view in place of the list.
			if (TextUtils.isEmpty(s)) {
				results.clear();
				searchAdapter.notifyDataSetChanged();
				resultListView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
			}else {
				// Every edit runs a new search with the full current text.
				searchHospitals(s.toString());
			}
		}
	};




	/***
	 * 开始搜索医院
	 *
	 * */
	private void searchHospitals(String requestParam){
		// Queries the locally stored hospitals, not the server, by keyword within the area passed
		// in.
		List<HospitalBean> hospitalList  = hospitalModel.queryHospitals(requestParam, areaCid);
		results.clear();
		if(hospitalList!=null && hospitalList.size()>0){
			results.addAll(hospitalList);
			searchAdapter.notifyDataSetChanged();
			// Visibility is switched only while the list is hidden, so typing over results already
			// shown does not toggle the views.
			if(!(resultListView.getVisibility()==View.VISIBLE)) {
				resultListView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		}else{
			// No match still shows the now empty list and hides the scroll view.
			resultListView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			searchAdapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.search_cancel_tv)
	public void searchCancel(View view){
		finish();
	}

	@OnClick(R.id.search_clear)
	public void searchClear(View view){
		// Setting empty text goes through searchWatcher, which hides this icon and clears the
		// results.
		keywordEdit.setText("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		selectedHospital = results.get(position);
		// Re-picking the hospital already chosen sets no result and instead asks the application
		// to remove the top activity four times in a row, rather than handing a result back.
		if (StringUtil.isEquals(results.get(position).getHospitalCid(), selectedHosCid)) {
			CttqApplication.getInstance().removeActivity((Activity)CttqApplication.getInstance().getTopActivity());
			CttqApplication.getInstance().removeActivity((Activity)CttqApplication.getInstance().getTopActivity());
			CttqApplication.getInstance().removeActivity((Activity)CttqApplication.getInstance().getTopActivity());
			CttqApplication.getInstance().removeActivity((Activity)CttqApplication.getInstance().getTopActivity());
			NBSEventTraceEngine.onItemClickExit();
			return;
		}else {
			// A different hospital goes back under "hosBean" with result code 20, which
			// HospitalActivity passes further up.
			Intent intent = new Intent();
			intent.putExtra("hosBean", results.get(position));
			setResult(20, intent);
			CttqApplication.getInstance().removeActivity((Activity)CttqApplication.getInstance().getTopActivity());
		}

		
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_hospital_search;
	}

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}
}
