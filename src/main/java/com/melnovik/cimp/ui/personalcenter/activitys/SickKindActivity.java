/*
 * Two-level disease picker. The left list holds categories loaded locally through SickKindLoader,
 * with a synthetic "all" category first that merges every category's items, and the right list
 * shows the items of the chosen category. initData preselects the category holding the incoming
 * "sickKindCid" extra or, when there is none, the first category. Choosing an item either saves it
 * through UserInfoModifyPresenter, when action is 0, or returns it as the activity result. After a
 * successful save the screen broadcasts the change, updates the local UserInfo and finishes.
 * sickKinds and sickList back the adapters, so they are changed in place and the adapters are
 * notified.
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
import com.melnovik.cimp.ui.accountmanage.dao.SickKindLoader;
import com.melnovik.cimp.ui.accountmanage.beans.SickList;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindListJson;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKinds;
import com.melnovik.cimp.ui.homepage.adapters.SickListAdapter;
import com.melnovik.cimp.ui.homepage.adapters.SicknessKindAdapter;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.response.SickKindBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 疾病列表页面
 */
@NBSInstrumented
public class SickKindActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, UserInfoModifyCallBack {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * log tag
	 */
	private String tag;

	/**
	 * Read from the "action" extra, defaulting to 0. The value 0 saves the choice to the server,
	 * and any other value returns it to the caller.
	 */
	private int action;

	@ViewInject(R.id.sickLV)
	ListView firstListView;

	SicknessKindAdapter firstLevelAdapter;

	SickListAdapter secondLevelAdapter;

	@ViewInject(R.id.sickSecondLV)
	private ListView secondListView;

	UserInfoDao userInfoManager;

	private UserInfo userInfo;

	/**
	 * Holds the name and cid of the last chosen item. It is read by onModifySuccess and used for
	 * the result intent.
	 */
	private SickKindBean selectedSickKind = new SickKindBean();

	SickKindLoader sickKindLoader;

	/**
	 * This list and sickList are handed to the adapters and are only cleared and refilled, never
	 * replaced, so the adapters keep seeing the current contents.
	 */
	List<SicknessKinds> sickKinds = new ArrayList<SicknessKinds>();

	List<SickList> sickList = new ArrayList<SickList>();

	String selectedKindCid = "";

	String selectedSickCid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.tag = SickKindActivity.class.getSimpleName();
		setTitleText(getResources().getString(R.string.workbench_disease_string));

		// The extra is null when the caller does not pass one.
		selectedSickCid = getIntent().getStringExtra("sickKindCid");
		action = getIntent().getIntExtra("action", 0);
		initData();

	}

	private void initData() {
		sickKindLoader = new SickKindLoader(context);
		sickKinds.clear();
		SicknessKindListJson sicknessKindListJson = sickKindLoader.getSicknessKindList();
		// The "all" item is added only when the loader returns data, and then it sits at index 0.
		if (null != sicknessKindListJson) {
			sickKinds.addAll(sicknessKindListJson.getSicknessKinds());
			addAllSicknessKindsItem();
		}
		// The position in the right list to scroll to. It stays 0 unless a match is found.
		int selectIndex = 0;
		sickList.clear();
		if (!StringUtil.isEmpty(selectedSickCid)) {
			// 从第1项开始查找，跳过“全部病种”
			for (int i = 1; i < sickKinds.size(); i++) {
				for (int j = 0; j < sickKinds.get(i).getSickList().size(); j++) {
					if (StringUtil.isEquals(selectedSickCid, sickKinds.get(i).getSickList().get(j).getSicknessCid())) {
						sickList.addAll(sickKinds.get(i).getSickList());
						sickKinds.get(i).setClicked(true);
						selectedKindCid = sickKinds.get(i).getSickNameCid();
						selectIndex = j;
					}
				}
			}
			// The adapter highlights the incoming cid. When nothing matched, the right list stays
			// empty.
			secondLevelAdapter = new SickListAdapter(context, sickList);
			secondLevelAdapter.setSelectedCid(selectedSickCid);
		}
		else if (!sickKinds.isEmpty()) {
			// With no incoming cid, the first category is selected, which is the "all" item when
			// it was added, and the first entry of its list is highlighted.
			sickKinds.get(0).setClicked(true);
			selectedKindCid = sickKinds.get(0).getSickNameCid();
			sickList.addAll(sickKinds.get(0).getSickList());
			secondLevelAdapter = new SickListAdapter(context, sickList);
			secondLevelAdapter.setSelectedCid(sickKinds.get(0).getSickList().get(0).getSicknessCid());
		}
		else {
			secondLevelAdapter = new SickListAdapter(context, sickList);
		}

		firstLevelAdapter = new SicknessKindAdapter(context, sickKinds);
		firstListView.setAdapter(firstLevelAdapter);
		firstListView.setOnItemClickListener(this);

		secondListView.setAdapter(secondLevelAdapter);
		// Scrolls the right list so the preselected item is visible.
		secondListView.setSelection(selectIndex);
		secondListView.setOnItemClickListener(this);
	}

	/**
	 * 将“全部病种”item加入病种列表的第一个位置
	 */
	private void addAllSicknessKindsItem() {

		// Builds the synthetic category "全部病种" with the fixed cid "sickNameCidAll". Its items are
		// every category's list joined in order, and null categories or null lists are skipped.
		// For example, A [a1, a2] and B [b1] give all = [a1, a2, b1], and sickKinds becomes [all,
		// A, B].
		SicknessKinds allSicknessKindsItem = new SicknessKinds();
		allSicknessKindsItem.setSickName("全部病种");
		allSicknessKindsItem.setSickNameCid("sickNameCidAll");
		// This local list shadows the field of the same name, and the field is not touched here.
		List<SickList> sickList = new ArrayList<SickList>();

		// The size is captured before the insert at index 0, so the "all" item never includes
		// itself.
		for (int i = 0, size = sickKinds.size(); i < size; i++) {
			SicknessKinds tempSicknessKinds = sickKinds.get(i);
			if (tempSicknessKinds == null) {
				continue;
			}
			List<SickList> tempSickList = tempSicknessKinds.getSickList();
			if (tempSickList == null) {
				continue;
			}
			sickList.addAll(tempSickList);
		}

		allSicknessKindsItem.setSickList(sickList);
		sickKinds.add(0, allSicknessKindsItem);
		CMLog.d(tag, " addAllSicknessKindsItem sickNessKindsListCount = "
				+ sickKinds.size());
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_sickkind;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// One listener serves both lists, and the id of the clicked list chooses the branch.
		switch (parent.getId()) {
			case R.id.sickLV: {
				if (null != sickKinds && sickKinds.size() > 0) {
					selectedKindCid = sickKinds.get(position).getSickNameCid();
					// Only the tapped category is flagged as clicked. The right list is then
					// refilled in place with that category's items.
					for (int i = 0; i < sickKinds.size(); i++) {
						if (i == position) {
							sickKinds.get(i).setClicked(true);
						}
						else {
							sickKinds.get(i).setClicked(false);
						}
					}
					firstLevelAdapter.notifyDataSetChanged();
					sickList.clear();
					sickList.addAll(sickKinds.get(position).getSickList());
					secondLevelAdapter.notifyDataSetChanged();
				}
				else {
					NBSEventTraceEngine.onItemClickExit();
					return;
				}
				break;
			}
			case R.id.sickSecondLV: {
				if (null != sickList && sickList.size() > 0) {
					// Records the chosen item, highlights it in the right list, and then branches
					// on action.
					selectedSickCid = sickList.get(position).getSicknessCid();
					String mSelectedKindName = sickList.get(position).getSicknessName();
					secondLevelAdapter.setSelectedCid(selectedSickCid);
					secondLevelAdapter.notifyDataSetChanged();

					selectedSickKind.setSickKindCid(selectedSickCid);
					selectedSickKind.setSickKindName(mSelectedKindName);

					if (action == 0) {
						// The loading dialog is shown before the asynchronous save. Each of the
						// three modify callbacks dismisses it.
						showLoadingDialog();
						saveSickKind(selectedSickCid, mSelectedKindName);
					}
					else {
						Intent intent = new Intent();
						// The caller receives the name under "sickKind" and the cid under
						// "sickKindCid".
						intent.putExtra("sickKind", selectedSickKind.getSickKindName());
						intent.putExtra("sickKindCid", selectedSickKind.getSickKindCid());
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
				else {
					NBSEventTraceEngine.onItemClickExit();
					return;
				}
				break;
			}
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 保存疾病信息
	 * 
	 * @param sickKindCid
	 * @param mSelectedKindName
	 */
	private void saveSickKind(String sickKindCid, String mSelectedKindName) {
		final UserInfoReqBean userInfoReqBean = new UserInfoReqBean(context);
		UserInfoReqBean.JsonData userInfoJsonData = userInfoReqBean.new JsonData();
		userInfoJsonData.setAccountCid(UserUtils.getAccountCid(context));

		// The property map sends the new disease and empty strings for stageCid and stage, so a
		// change of disease also blanks the stage on the server.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sickKindCid", sickKindCid);
		map.put("sickKindName", mSelectedKindName);
		map.put("stageCid", "");
		map.put("stage", "");
		userInfoJsonData.setPropertyMap(map);
		userInfoReqBean.setJsonData(userInfoJsonData);

		UserInfoModifyPresenter userInfoModifyPresenter = new UserInfoModifyPresenter(context, this);
		userInfoModifyPresenter.modifyUserInfo(tag, userInfoReqBean);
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
