/*
 * Lets the user follow one disease, grouped under disease kinds. onCreate sends the kind query and
 * sets up an empty grid adapter. DiseaseKindCallback stores the returned kinds and builds one
 * radio button per kind in a horizontal strip. Checking a kind refills the grid with that kind's
 * diseases, and tapping a disease either closes the screen (already followed) or sends a subscribe
 * request. A successful subscribe broadcasts a change notice and finishes. Each radio button's id
 * equals its index in sickNessKindList, which is how onCheckedChanged finds the kind.
 */
package com.melnovik.cimp.ui.homepage.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.homepage.activitys.callback.DiseaseCallBack;
import com.melnovik.cimp.ui.homepage.activitys.presenter.DiseaseListPresenter;
import com.melnovik.cimp.ui.homepage.adapters.DiseaseChoiceAdapter;
import com.melnovik.cimp.ui.homepage.beans.request.RssSingleDiseaseReqBean;
import com.melnovik.cimp.ui.homepage.beans.request.SingleChoiceDiseasesReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.SingleChoiceDiseasesBean;
import com.melnovik.cimp.utils.UserInfoUtils;
import com.melnovik.common.util.ScreenUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SingleChoiceDiseaseActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	private static final String TAG = SingleChoiceDiseaseActivity.class.getSimpleName();

	@ViewInject(R.id.diseaseTipTv)
	TextView diseaseTipTv;

	@ViewInject(R.id.singleDiseaseHsv)
	HorizontalScrollView diseaseScrollView;
	
	@ViewInject(R.id.singleDiseaseRg)
	RadioGroup diseaseRadioGroup;
	
	@ViewInject(R.id.singleDiseaseGv)
	GridView diseaseGridView;
	
	DiseaseListPresenter diseasePresenter;

	/**
	 * The adapter holds this exact list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<SingleChoiceDiseasesBean.SickNess> sickNessList;
	/**
	 * Set only when the kind list arrives, just before the radio buttons are built, so
	 * onCheckedChanged can index it by button id.
	 */
	List<SingleChoiceDiseasesBean.SickNessKind> sickNessKindList;
	DiseaseChoiceAdapter sickNessAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.choice_single_disease_string));
		
		diseasePresenter = new DiseaseListPresenter(activityContext, new DiseaseKindCallback());
		showLoadingDialog();
		SingleChoiceDiseasesReqBean reqBean = new SingleChoiceDiseasesReqBean(activityContext);
		SingleChoiceDiseasesReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setAccountCid(UserInfoUtils.getUserCid(activityContext));
		jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
		reqBean.setJsonData(jsonData);
		// The tip starts with a tab in the name slot; renderKindButtons replaces it with the
		// followed disease's name when one is marked selected.
		diseaseTipTv.setText(Html.fromHtml(String.format(getString(R.string.choice_single_disease_tip_string),"\t")));
		diseasePresenter.querySingleChoiceDiseases(TAG, reqBean);
		
		sickNessList = new ArrayList<SingleChoiceDiseasesBean.SickNess>();
		sickNessAdapter = new DiseaseChoiceAdapter(activityContext, sickNessList);
		diseaseGridView.setAdapter(sickNessAdapter);
		diseaseGridView.setOnItemClickListener(this);
		diseaseRadioGroup.setOnCheckedChangeListener(this);

	}

	@SuppressLint("InflateParams")
	private void renderKindButtons(final List<SingleChoiceDiseasesBean.SickNessKind> kinds) {		
		LayoutInflater inflater = LayoutInflater.from(activityContext);
		// Used as tag, view id and child position at once, so the buttons get ids 0..n-1 matching
		// the positions in kinds.
		int rbTag = 0;
		for (SingleChoiceDiseasesBean.SickNessKind snk : kinds) {
			RadioButton rb = (RadioButton) inflater.inflate(R.layout.single_sick_ness_rb, null);
			rb.setTag(rbTag);
			rb.setId(rbTag);
			rb.setText(snk.getSickName());
			// A selected value of 1 marks the kind the user already follows; the inner loop takes
			// the first followed disease in it for the tip.
			if (snk.getSelected() == 1) {
				rb.setChecked(true);

				//将关注的选中标签更改为当前关注的“XXX病”
				if(snk.getSickList() != null){
					for (SingleChoiceDiseasesBean.SickNess sn : snk.getSickList()) {
						if(sn.getSelected() == 1){
							diseaseTipTv.setText(Html.fromHtml(String.format(getString(R.string.choice_single_disease_tip_string),sn.getSicknessName())));
							break;
						}
					}
				}
			} else {

				rb.setChecked(false);
			}
			diseaseRadioGroup.addView(rb, rbTag);
			rbTag++;
			
		}
		// Delayed by 80 ms so the new buttons have been laid out and getWidth returns real widths.
		diseaseScrollView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				int len = 0;
				boolean checked = false;
				// Sums widths up to and including the followed kind. Example: widths 200, 300 and
				// 250 with the second followed give len=500; on a 480 px screen the strip scrolls
				// by 20 px.
				for(int i=0;i<diseaseRadioGroup.getChildCount();i++){
					len +=diseaseRadioGroup.getChildAt(i).getWidth();
					if(kinds.get(i).getSelected() == 1){
						checked = true;
						break;
					}
				}
				int screenW = ScreenUtil.getScreenSize(activityContext).getmWidth();
				if(checked && len > screenW){
					//如果总长度大于屏幕宽度，获取超出的部分，然后平滑滑动
					diseaseScrollView.smoothScrollBy(len-screenW, 0);
				}

				// With no followed kind, the first button is checked, which fires onCheckedChanged
				// and fills the grid for the first kind.
				if (!checked&&diseaseRadioGroup.getChildCount() > 0) {
					RadioButton defaultrb = (RadioButton) diseaseRadioGroup.getChildAt(0);
					defaultrb.setChecked(true);
				}
			}
		}, 80);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_single_choice_disease;
	}

	class DiseaseKindCallback extends DiseaseCallBack {
		@Override
		public void onDiseasesLoaded(List<SingleChoiceDiseasesBean.SickNessKind> kinds) {
			super.onDiseasesLoaded(kinds);
			dismissLoadingDialog();
			sickNessKindList = kinds;
			renderKindButtons(kinds);
		}
		
		@Override
		public void onSubscribed() {
			super.onSubscribed();
			sendBroadcast(new Intent(CimpConstants.BroadcastActions.sickKindNameChange));
			dismissProgressDialog();
			finish();
		}

		@Override
		public void onFail(String e) {
			// Both failure paths only close whichever dialog is showing and leave the screen open
			// for another try.
			dismissLoadingDialog();
			dismissProgressDialog();
		}

		@Override
		public void onSysFail(int code, String msg) {
			dismissLoadingDialog();
			dismissProgressDialog();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		sickNessList.clear();
		// checkedId is used directly as a list index, relying on the ids assigned in
		// renderKindButtons.
		List<SingleChoiceDiseasesBean.SickNess> sickList = sickNessKindList.get(checkedId).getSickList();
		if (sickList != null) {
			sickNessList.addAll(sickList);
		}
		sickNessAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The position indexes sickNessList, the same list the grid shows for the checked kind.
		if(sickNessList.get(position).getSelected() == 1)
		{
			//已经被关注，直接返回
			finish();
		}
		else
		{	
			// The progress dialog stays up until onSubscribed or a failure callback closes it.
			showProgressDialog();
			RssSingleDiseaseReqBean reqBean = new RssSingleDiseaseReqBean(activityContext);
			RssSingleDiseaseReqBean.JsonData jsonData = reqBean.new JsonData();
			jsonData.setAccountCid(UserInfoUtils.getUserCid(activityContext));
			jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
			// Sends the tapped disease's cid in the request's kind-cid field.
			jsonData.setSickKindCid(sickNessList.get(position).getSicknessCid());
			reqBean.setJsonData(jsonData);
			diseasePresenter.subscribeDisease(TAG, reqBean);
		}
		NBSEventTraceEngine.onItemClickExit();
		
	}
}
