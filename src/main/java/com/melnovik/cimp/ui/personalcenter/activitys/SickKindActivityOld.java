/*
 * Single-list disease picker whose entries come from the server through SickKindPresenter.
 * onCreate calls initList, which binds an empty list to the adapter, shows a loading dialog and
 * starts the request. showSickKinds then fills the list and marks the entry matching the incoming
 * "sickKindCid" extra, while onEmpty only dismisses the dialog. Tapping an entry marks it as the
 * only selection, then saves it to the server through UserInfoModifyPresenter when action is 0, or
 * returns it as the activity result. A successful save broadcasts the change, updates the local
 * UserInfo and finishes.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.beans.request.SickCureReqBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.personalcenter.adapters.SickKindAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.SickKindPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.SickKindCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.response.SickKindBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:疾病列表页面
 */
@NBSInstrumented
public class SickKindActivityOld extends BaseActivity implements AdapterView.OnItemClickListener, SickKindCallBack,
		UserInfoModifyCallBack {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * log tag
	 */
	private String tag;

	/**
	 * 疾病List
	 */
	@ViewInject(R.id.sickListView)
	private ListView sickListView;

	private SickKindAdapter sickKindAdapter;

	/**
	 * The same list instance is handed to sickKindAdapter and refilled in place by showSickKinds.
	 */
	private List<SickKindBean> sickKindList;

	private String sickKindCid;

	/**
	 * Read from the "action" extra, defaulting to 0. The value 0 saves the choice, and any other
	 * value returns it as the activity result.
	 */
	private int action;

	/**
	 * Set on each tap. onModifySuccess reads it to update the local record.
	 */
	private SickKindBean selectedSickKind;

	UserInfoDao userInfoManager;

	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		tag = SickKindActivityOld.class.getSimpleName();
		setTitleText(getResources().getString(R.string.workbench_disease_string));
		sickKindCid = getIntent().getStringExtra("sickKindCid");
		action = getIntent().getIntExtra("action", 0);
		initList();
	}

	private void loadSickKinds() {
		SickCureReqBean sickCureReqBean = new SickCureReqBean(context);
		SickKindPresenter sickKindPresenter = new SickKindPresenter(context, this);
		sickKindPresenter.getSickKinds(tag, sickCureReqBean);
	}

	private void initList() {
		sickKindList = new ArrayList<SickKindBean>();
		sickKindAdapter = new SickKindAdapter(context, sickKindList);
		sickListView.setAdapter(sickKindAdapter);
		sickListView.setOnItemClickListener(this);
		// The dialog is dismissed by showSickKinds or onEmpty, whichever answers the request.
		showLoadingDialog();
		loadSickKinds();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_sickkind;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		selectedSickKind = sickKindList.get(position);

		// Leaves only the tapped entry's image flag set to true.
		for (int i = 0; i < sickKindList.size(); i++) {
			if (i == position) {
				sickKindList.get(i).setImgSelected(true);
			}
			else {
				sickKindList.get(i).setImgSelected(false);
			}
		}
		if (action == 0) {
			// The dialog shown here is dismissed by onModifySuccess, onModifyFailure or
			// onModifyError.
			showLoadingDialog();
			saveSickKind(sickKindList.get(position));
		}
		else {
			Intent intent = new Intent();
			intent.putExtra("sickKind", selectedSickKind.getSickKindName());
			intent.putExtra("sickKindCid", selectedSickKind.getSickKindCid());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 保存疾病信息
	 * 
	 * @param bean
	 */
	private void saveSickKind(SickKindBean bean) {
		final UserInfoReqBean userInfoReqBean = new UserInfoReqBean(context);
		UserInfoReqBean.JsonData userInfoJsonData = userInfoReqBean.new JsonData();
		userInfoJsonData.setAccountCid(UserUtils.getAccountCid(context));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sickKindCid", bean.getSickKindCid());
		map.put("sickKindName", bean.getSickKindName());
		// As on the two-level screen, stageCid and stage are sent empty together with the new
		// disease.
		map.put("stageCid", "");
		map.put("stage", "");
		userInfoJsonData.setPropertyMap(map);
		userInfoReqBean.setJsonData(userInfoJsonData);

		UserInfoModifyPresenter userInfoModifyPresenter = new UserInfoModifyPresenter(context, this);
		userInfoModifyPresenter.modifyUserInfo(tag, userInfoReqBean);
	}

	@Override
	public void showSickKinds(List<SickKindBean> kindList) {
		dismissLoadingDialog();
		// Clearing and refilling keeps the instance the adapter already holds.
		if (sickKindList != null) {
			sickKindList.clear();
		}
		else {
			sickKindList = new ArrayList<SickKindBean>();
		}
		sickKindList.addAll(kindList);
		// Every entry whose cid equals the incoming extra is marked selected. If nothing matches,
		// or the extra is absent, no entry is marked.
		for (int i = 0; i < sickKindList.size(); i++) {
			if (StringUtil.isEquals(sickKindCid, sickKindList.get(i).getSickKindCid())) {
				sickKindList.get(i).setImgSelected(true);
			}
		}
		sickKindAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEmpty() {
		dismissLoadingDialog();
	}

	@Override
	public void onModifySuccess() {

		Intent intent = new Intent();
		intent.setAction(CimpConstants.BroadcastActions.sickKindNameChange);
		sendBroadcast(intent);

		dismissLoadingDialog();
		HomeFragmentActivity.needRefreshPostContent = true;
		userInfoManager = new UserInfoDao(context);
		userInfo = userInfoManager.findFirst();
		if (null != userInfo) {
			userInfo.setSickKindName(selectedSickKind.getSickKindName());
			userInfo.setSickKindCid(selectedSickKind.getSickKindCid());
			userInfo.setPeriod("");
			userInfo.setStageCid("");
			userInfo.setStage("");
			userInfoManager.update(userInfo);
		}
		finish();
	}

	@Override
	public void onModifyFailure() {
		dismissLoadingDialog();
	}

	@Override
	public void onModifyError() {
		dismissLoadingDialog();
	}

}
