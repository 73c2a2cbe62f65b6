/*
 * Edits the user's free-text description. onCreate fills the field from a UserInfo passed in the
 * intent. Tapping save sends the text to the server through UserInfoModifyPresenter, whose
 * callbacks either write the text into the local user record and close, or show an alert. Cancel
 * closes without sending anything.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: DescriptionActivity
 * Description: 个性说明
 */
@NBSInstrumented
public class DescriptionActivity extends BaseActivity implements View.OnClickListener, UserInfoModifyCallBack{

	private Context context;
	private String logTag;
	@ViewInject(R.id.deschideEdt)
	private EditText descEdit;
	@ViewInject(R.id.descSaveBtn)
	private TextView saveBtn;
	@ViewInject(R.id.descCannelBtn)
	private TextView cancelBtn;
	//data
	private UserInfo userInfo;
	UserInfoDao userInfoManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();

		logTag = UpdateNameActivity.class.getSimpleName();
		// userInfo comes from the "userInfo" extra; when that extra is absent the field starts
		// empty and a successful save updates no local record.
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		if(userInfo != null){
			descEdit.setText(userInfo.getDesc());
			// Puts the cursor after the existing text so typing continues at the end.
			descEdit.setSelection(descEdit.getText().length());
		}
	}

	private void initViews(){
		saveBtn = (TextView) findViewById(R.id.descSaveBtn);
		cancelBtn = (TextView) findViewById(R.id.descCannelBtn);
		// Both buttons report to onClick, which tells them apart by view id.
		saveBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * 更新个性说明
	 */
	private void saveDescription(){
		UserInfoReqBean reqBean = new UserInfoReqBean(context);
		UserInfoReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setAccountCid(UserUtils.getAccountCid(context));
		Map<String, Object> propertyMap = new HashMap<String, Object>();
		// The whole edited text is sent as the single "desc" property of the current account.
		propertyMap.put("desc", descEdit.getText().toString());
		jsonData.setPropertyMap(propertyMap);
		reqBean.setJsonData(jsonData);
		new UserInfoModifyPresenter(context, this).modifyUserInfo(logTag, reqBean);
	}


	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch(v.getId()){
		case R.id.descCannelBtn:
			finish();
			break;
		case R.id.descSaveBtn:
			// Empty text sends nothing and leaves the screen open, with no message shown.
			if(!StringUtil.isEmpty(descEdit.getText().toString())){
				saveDescription();
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Returns 0 for the head layout; this screen also sets no title text.
	 */
	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_description;
	}

	/**
	 * The local record is written only after the server confirms, using the text still in the
	 * field, and then the screen closes.
	 */
	@Override
	public void onModifySuccess() {
		if(userInfo != null){
			userInfoManager = new UserInfoDao(context);
			userInfo.setDesc(descEdit.getText().toString());
			userInfoManager.update(userInfo);
		}
		finish();
	}

	/**
	 * Both failure paths only show an alert on the top activity and keep the screen open so the
	 * user can retry; failure uses the network warning text, error the operation-failed text.
	 */
	@Override
	public void onModifyFailure() {
		Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showWarning(CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
	}

	@Override
	public void onModifyError() {
		Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showFailure(CttqApplication.getInstance().getString(R.string.operate_failed_operate_later), false);
	}
}
