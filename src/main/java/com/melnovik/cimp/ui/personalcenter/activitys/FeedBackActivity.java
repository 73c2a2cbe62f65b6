/*
 * Collects feedback text and an optional contact phone, then submits them with the app version and
 * account id through FeedbackPresenter. Two text watchers keep the views in step with the input.
 * One restyles the confirm button as content appears or vanishes, and the other shows the phone
 * clear icon only while the phone field holds text. The confirm button is disabled from submission
 * until onFailure, which prevents a second send.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.view.SimpleCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.request.FeedbackPresenter;
import com.melnovik.cimp.ui.personalcenter.beans.request.FeedBackReqBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用户反馈
 * 
 */
@NBSInstrumented
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, SimpleCallBack {
	private Context context;
	private String logTag;
	@ViewInject(R.id.feedRemindContentEdt)
	private EditText contentEdit;
	@ViewInject(R.id.feedConfirmBtn)
	private Button confirmButton;
	@ViewInject(R.id.phoneNumEdt)
	private EditText phoneEdit;
	@ViewInject(R.id.phoneClearImg)
	private ImageView clearPhoneButton;
	@ViewInject(R.id.back)
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setTitleText(getResources().getString(R.string.setting_feedback_string));

		bindListeners();
		initData();
	}

	private void initData() {
		logTag = FeedBackActivity.class.getSimpleName();
		// The account's phone is shown only as a hint, so the field itself stays empty until the
		// user types.
		phoneEdit.setHint(UserUtils.getUserPhone(context));
	}

	private void bindListeners() {
		clearPhoneButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneWatcher);
		contentEdit.addTextChangedListener(contentWatcher);
	}

@Override
public void onClick(View v) {
	NBSEventTraceEngine.onClickEventEnter(v, this);
	switch (v.getId()) {
	// 返回
	case R.id.back:
		exitActivity();
		break;
		// 清空按钮
	case R.id.phoneClearImg:
		// Emptying the field also hides this clear icon through phoneWatcher.
		phoneEdit.setText("");
		break;
		// 确认按钮
	case R.id.feedConfirmBtn:
		// Empty content is ignored without a message; the watcher only restyles the button and
		// never disables it, so this check is what blocks an empty send.
		if(StringUtil.isEmpty(contentEdit.getText().toString())){
			break;
		}
		// Disabled before the request so repeated taps cannot send duplicate feedback; onFailure
		// turns it back on, onSuccess does not.
		confirmButton.setEnabled(false);
		showLoadingDialog();
		submitFeedback();
		break;
	default:
		break;
	}
	NBSEventTraceEngine.onClickEventExit();
}

	void submitFeedback(){
		String defPhone = UserUtils.getUserPhone(context);
		String phone = "";
		// Example: with the field left empty and an account phone P, the request carries P,
		// matching the hint the user saw.
		if (!StringUtil.isEmpty(phoneEdit.getText().toString())) {
			phone = phoneEdit.getText().toString();
		} else {
			phone = defPhone;
		}
		FeedBackReqBean reqBean = new FeedBackReqBean(context);
		FeedBackReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setPhone(phone);
		jsonData.setContent(contentEdit.getText().toString());
		// The version code is an int, so it is turned into a string for the request.
		jsonData.setAppVersion(StringUtil.getVersionCode(context)+"");
		jsonData.setAccountCid(UserUtils.getAccountCid(context));
		reqBean.setJsonData(jsonData);
		new FeedbackPresenter(context, this).submitFeedback(logTag, reqBean);
	}

	/**
	 * 监听反馈内容是否为空
	 */
	TextWatcher contentWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Only the background drawable switches, between the empty look and the non-empty
			// look.
			if (TextUtils.isEmpty(s)) {
				confirmButton.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
			} else {
				confirmButton.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// INVISIBLE keeps the icon's space in the layout, so the field does not shift as it
			// appears and disappears.
			if (TextUtils.isEmpty(s)) {
				clearPhoneButton.setVisibility(View.INVISIBLE);
			} else {
				clearPhoneButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_feedback;
	}

	/**
	 * Success shows a confirmation alert, and the confirm button stays disabled.
	 */
	@Override
	public void onSuccess() {
		dismissLoadingDialog();
		Alert.getInstance(activityContext).showSuccess("提交成功", true);
	}

	@Override
	public void onFailure() {
		dismissLoadingDialog();
		confirmButton.setEnabled(true);
	}
}
