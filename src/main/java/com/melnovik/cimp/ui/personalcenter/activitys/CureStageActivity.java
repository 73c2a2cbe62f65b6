/*
 * Lets the user choose a treatment stage for one sick kind from a list fetched from the server,
 * with the caller's current stage marked. onCreate reads the extras, and initStageList binds the
 * adapter to stageList before it sends the request. CureStagePresenter answers through
 * showCureStages or onEmpty. A tap marks one entry and then, depending on the action value, takes
 * one of two paths. It either sends the stage to the server as a user-info change and, on success,
 * copies it into the locally stored user record, or it hands the stage straight back to the caller
 * as the activity result.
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
import com.melnovik.cimp.ui.accountmanage.beans.request.SickCureReqBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.rehabcircle.adapters.CureStageAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.CureStageCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.request.CureStagePresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.beans.response.CureStageBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 治疗阶段选择
 */
@NBSInstrumented
public class CureStageActivity extends BaseActivity implements AdapterView.OnItemClickListener, CureStageCallBack, UserInfoModifyCallBack{
	
	//ui
	private Context context;
	private String logTag;
	private CureStageAdapter stageAdapter;
	@ViewInject(R.id.stageListView)
	private ListView stageListView;
	
	//data
	private List<CureStageBean> stageList;
	/**
	 * Stage id handed in by the caller through the "stageCid" extra; showCureStages marks the list
	 * entry whose id matches it.
	 */
	private String selectedStageCid;
	private String sickKindCid;
	/**
	 * Stage chosen by the last tap; it is set before the save request starts, so onModifySuccess
	 * can read it when the server answers.
	 */
	private CureStageBean selectedStage;
	UserInfoDao userInfoManager;
	private UserInfo userInfo;
	private int action;	//0:请求回来 的数据是否选中 状态保存   1: 请求回来 的数据是否选中 状态不保存；
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		logTag = CureStageActivity.class.getSimpleName();
		selectedStageCid = getIntent().getStringExtra("stageCid");
		sickKindCid = getIntent().getStringExtra("sickKindCid");
		// A missing "action" extra yields 0, so by default a tap saves the stage to the server
		// rather than returning it.
		action = getIntent().getIntExtra("action", 0);
		setTitleText("治疗阶段");

		initStageList();
	}

	/**
	 * 请求阶段列表
	 */
	private void requestStageList(){
		SickCureReqBean reqBean = new SickCureReqBean(context);
		SickCureReqBean.JsonData jsonData  = new SickCureReqBean.JsonData();
		jsonData.setSickKindCid(sickKindCid);
		reqBean.setJsonData(jsonData);
		new CureStagePresenter(context, this).requestCureStages(logTag, reqBean);
	}
	
	/**
	 * The adapter is built on stageList, so later responses refill this same list in place and
	 * then notify the adapter; the loading dialog stays up until showCureStages or onEmpty
	 * dismisses it.
	 */
	private void initStageList(){
		stageList = new ArrayList<CureStageBean>();
		stageAdapter = new CureStageAdapter(context, stageList);
		stageListView.setAdapter(stageAdapter);
		stageListView.setOnItemClickListener(this);
		showLoadingDialog();
		requestStageList();
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_curestage;
	}

	@Override
	public void onEmpty() {
		dismissLoadingDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		selectedStage = stageList.get(position);
		// Exactly one entry keeps the selected flag: with position 2 in a list of 4, entries 0, 1
		// and 3 are cleared and entry 2 is set.
		for (int i = 0; i < stageList.size(); i++) {
			if (i == position) {
				stageList.get(i).setImgSelected(true);
			}else {
				stageList.get(i).setImgSelected(false);
			}
		}
		if (action == 0) {
			showLoadingDialog();
			saveStageSelection(stageList.get(position));
		}else {
			// Returns the chosen stage name and id with result code -1, the platform's RESULT_OK,
			// and closes without contacting the server.
			Intent intent = new Intent();
			intent.putExtra("treatmentStage", selectedStage.getStage());
			intent.putExtra("treatmentStageCid", selectedStage.getStageCid());
			setResult(-1, intent);
			finish();
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 保存阶段选择
	 * @param bean
	 */
	private void saveStageSelection(CureStageBean bean){
		// Sends only the stage id and name as changed properties of the current account; the
		// presenter reports back through onModifySuccess, onModifyFailure or onModifyError.
		UserInfoReqBean reqBean = new UserInfoReqBean(context);
		UserInfoReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setAccountCid(UserUtils.getAccountCid(context));
		Map<String, Object> propertyMap = new HashMap<String, Object>();
		propertyMap.put("stageCid", bean.getStageCid());
		propertyMap.put("stage", bean.getStage());
		jsonData.setPropertyMap(propertyMap);
		reqBean.setJsonData(jsonData);
		new UserInfoModifyPresenter(context, this).modifyUserInfo(logTag, reqBean);
	}
	
	@Override
	public void showCureStages(List<CureStageBean> data) {
		dismissLoadingDialog();
		if (stageList != null) {
			stageList.clear();
		}else {
			stageList = new ArrayList<CureStageBean>();
		}
		stageList.addAll(data);
		// Only sets flags, never clears them: any entry whose id equals the one passed in is
		// marked, and other entries keep the flag they arrived with.
		for (int i = 0; i < stageList.size(); i++) {
			if(StringUtil.isEquals(selectedStageCid, stageList.get(i).getStageCid())){
				stageList.get(i).setImgSelected(true);
			}
		}
		stageAdapter.notifyDataSetChanged();
	}

	/**
	 * After the server accepts the change, the first locally stored user record gets the same
	 * stage so the cached profile matches; with no stored record the screen only closes.
	 */
	@Override
	public void onModifySuccess() {
		dismissLoadingDialog();
		userInfoManager = new UserInfoDao(context);
		userInfo = userInfoManager.findFirst();
		if (userInfo != null) {
			userInfo.setStageCid(selectedStage.getStageCid());
			userInfo.setStage(selectedStage.getStage());
			userInfoManager.update(userInfo);
		}
		finish();
	}

	/**
	 * On failure or error only the dialog is dismissed; the screen stays open for another tap.
	 */
	@Override
	public void onModifyFailure() {
		dismissLoadingDialog();
	}

	@Override
	public void onModifyError() {
		dismissLoadingDialog();
	}
}
