/*
 * Drives the reset-password screen, where the account comes from the current session, an intent
 * extra or the stored account, in that order. Tapping the get-code view checks the phone locally,
 * then asks the server whether the account exists. Only a positive answer starts the countdown and
 * the SMS code request. Confirm validates all three fields and sends the MD5-hashed new password
 * with the code. On success, a user who was not logged in is logged in from the response: session
 * data is saved, any open LoginActivity is closed, and the home or guide screen opens.
 */
package com.melnovik.cimp.ui.accountmanage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.CheckExistRequester;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.PwdVisibilityHelper;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.CountDownButtonTimer;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.ResetPwdRequester;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.VerifyCodeRequester;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.CheckExistCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.ResetPwdCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.GetVerifyCodeCallback;
import com.melnovik.cimp.ui.accountmanage.beans.request.CheckExistReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.ForgetPwdResBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.beans.request.ForgetPwdReqBean;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteInfoActivity;
import com.melnovik.cimp.utils.ErrorMessages;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Stack;

/**
 * 忘记密码
 */

@NBSInstrumented
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, CheckExistCallback, ResetPwdCallback, GetVerifyCodeCallback {

	/**
	 * 账号
	 */
	@ViewInject(R.id.forgetpwd_phone_edt)
	private EditText phoneEdt;
	/**
	 * 账号密码
	 */
	@ViewInject(R.id.forgetpwd_pwd_edt)
	private EditText pwdEdt;
	/**
	 * 验证码
	 */
	@ViewInject(R.id.forgetpwd_sms_verification_edt)
	private EditText smsCodeEdt;
	/**
	 * 密码是否加密显示与非显示的标志
	 */
	@ViewInject(R.id.forgetpwd_showpwd_img)
	private ImageView showPwdImg;
	/**
	 * 获取验证码View
	 */
	@ViewInject(R.id.forgetpwd_getsms_iv)
	private TextView getSmsView;
	/**
	 * 确认按钮
	 */
	@ViewInject(R.id.forgetpwd_confirm_btn)
	private Button confirmBtn;
	/**
	 * 标题
	 */
	@ViewInject(R.id.title)
	private TextView titleView;
	/**
	 * 忘记密码请求业务对象
	 */
	private ForgetPwdReqBean resetPwdReq;
	/**
	 * 获取忘记密码的验证码
	 */
	private GetVerifyCodeReqBean verifyCodeReq;
	/**
	 * 判断账号是否存在请求业务对象
	 */
	private CheckExistReqBean checkExistReq;
	/**
	 * 忘记密码请求对象
	 */
	private ResetPwdRequester resetPwdTask;
	/**
	 * 标识
	 */
	private String tag;
	/**
	 * 上下文对象
	 */
	private Context context;


	/**
	 * The account field is filled by initData before the click listeners are bound, so no click
	 * can act on an empty field during setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveIconVisible = false;
		initData();
		bindClickListeners();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		showPwdImg.setOnClickListener(this);
		getSmsView.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_accountmanage_forgetpwd;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// context and tag are set before anything else because every requester below is built with
		// context and tagged with tag.
		context = ForgetPwdActivity.this;
		tag = ForgetPwdActivity.class.getSimpleName();
		titleView.setText(getResources().getString(R.string.forgetpwd_updatepwd_string));
		// A logged-in user can only reset their own account, so the field is locked. Otherwise the
		// caller's "user_account" extra wins over the account remembered in UserPrefs.
		if (UserUtils.isLogin(context)) {
			phoneEdt.setText(UserUtils.getAccount(context));
			phoneEdt.setEnabled(false);
		} else {
			String loginName = getIntent().getStringExtra("user_account");
			if (loginName != null) {
				phoneEdt.setText(loginName);
			} else {
				UserPrefs userSP = new UserPrefs(context);
				phoneEdt.setText(userSP.getUserAccount());
			}
		}
	}

	/**
	 * 开始获取验证码的倒计时
	 */
	public void startCountDown() {
		// The countdown object gets the get-code view and two colours, and a new one is started on
		// each successful existence check.
		new CountDownButtonTimer(getSmsView, getResources().getColor(R.color.color_00AFF0), getResources().getColor(R.color.common_inputdivider_color)).start();
	}

	/**
	 * 点击监听器，点击密码是否加密显示或者隐藏
	 */
	public void togglePasswordVisibility() {
		// Swaps between the helper's hidden and visible transformation methods, and marks the eye
		// icon selected while the password is shown.
		if (PwdVisibilityHelper.getInstance().isHidden(pwdEdt.getTransformationMethod())) {
			showPwdImg.setSelected(true);
			pwdEdt.setTransformationMethod(PwdVisibilityHelper.getInstance().getVisibleMethod());
		} else {
			showPwdImg.setSelected(false);
			pwdEdt.setTransformationMethod(PwdVisibilityHelper.getInstance().getHiddenMethod());
		}
		// Changing the transformation method can move the cursor, so it is put back at the end of
		// the text.
		pwdEdt.setSelection(pwdEdt.getText().toString().length());
	}

	/**
	 * 清除EditText里的内容
	 * 
	 * @param v
	 */
	public void onClearAccount(View v) {
		phoneEdt.setText("");
	}

	/**
	 * 校验输入的账号、验证码和密码
	 * 
	 */
	private boolean validateInput() {
		// Checks run in a fixed order and only the first failure is shown. For example, phone
		// "13800000000", code "123456" and password "abc12" pass the first four checks but fail
		// the 6–18 length range, so the same message as an empty password appears. A 19-character
		// password fails the same way.
		boolean valid = false;
		if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_phone_error_string));
		} else if (phoneEdt.getText().toString().length() != 11) {
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_phonemunerror_string));
		} else if (StringUtil.isEmpty(smsCodeEdt.getText().toString())) {
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_sms_verification_error_string));
		} else if (StringUtil.isEmpty(pwdEdt.getText().toString())) {
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_psderror_string));
		} else {
			if (pwdEdt.getText().toString().length() >= 6 && pwdEdt.getText().toString().length() <= 18) {
				// The SMS code is checked last and must be exactly 6 characters, so "12345" with a
				// valid password still returns false.
				if (smsCodeEdt.getText().toString().length() != 6) {
					Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_sms_error_string));
				} else {
					valid = true;
				}
			} else {
				Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_psderror_string));
			}
		}
		return valid;
	}



	@Override
	public void onClick(View v) {
		// Each exit path must call onClickEventExit once to pair with this enter call. That is why
		// the early returns below call it themselves, since they skip the final call.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.forgetpwd_showpwd_img:
			togglePasswordVisibility();
			break;
		case R.id.forgetpwd_getsms_iv:
			// The same phone checks as validateInput are repeated here, because a code can be
			// requested before the other fields are filled.
			if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
				Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_phone_error_string));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			if (phoneEdt.getText().toString().length() != 11) {
				Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_phonemunerror_string));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// 判断网络状态
			if (!HttpUtils.isNetworkConnected(context)) {
				Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The loading dialog shown here is dismissed in showCheckExistResult, onFail or
			// onSysFail, whichever the requester calls.
			showLoadingDialog();
			checkAccountExist();
			break;
		case R.id.forgetpwd_confirm_btn:
			// validateInput has already shown its own warning when it returns false, so nothing
			// more is done here.
			if (validateInput()) {
				// 判断网络状态
				if (!HttpUtils.isNetworkConnected(context)) {
					Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				showLoadingDialog();
				submitResetPwd();
			}
			break;
		default:
			break;
		}
		// Reached by every click except the early returns, so the base class also sees those
		// clicks.
		super.onClick(v);
		NBSEventTraceEngine.onClickEventExit();

	}

	/**
	 * 忘记密码提交功能
	 * 
	 */
	private void submitResetPwd() {
		resetPwdReq = new ForgetPwdReqBean();
		ForgetPwdReqBean.JsonData jsonData = resetPwdReq.new JsonData();
		jsonData.setAccount(phoneEdt.getText().toString());
		// Only the MD5 digest of the new password is sent. The account goes both inside the JSON
		// payload and on the outer request bean.
		jsonData.setPasswd(new MD5Util().getMD5ofStr(pwdEdt.getText().toString()));
		jsonData.setVerifyCode(smsCodeEdt.getText().toString());
		resetPwdReq.setJsonData(jsonData);
		resetPwdReq.setAccount(phoneEdt.getText().toString());
		// The requester is kept in a field and reports back to onResetPwdResult, onFail or
		// onSysFail on this activity.
		resetPwdTask = new ResetPwdRequester(context, this);
		resetPwdTask.resetPwd(tag, resetPwdReq);
	}

	/**
	 * 获取忘记密码的验证码
	 * 
	 */
	private void requestVerifyCode() {
		verifyCodeReq = new GetVerifyCodeReqBean();
		com.melnovik.cimp.ui.accountmanage.beans.request.GetVerifyCodeReqBean.JsonData jsonData = verifyCodeReq.new JsonData();
		jsonData.setCellPhone(phoneEdt.getText().toString());
		// The fixed business code "passwd_modify" is sent with the phone number.
		jsonData.setBizCode("passwd_modify");
		verifyCodeReq.setJsonData(jsonData);
		verifyCodeReq.setAccount(phoneEdt.getText().toString());
		VerifyCodeRequester verifyCodeTask = new VerifyCodeRequester(context, this);
		verifyCodeTask.getVerifyCode(tag, verifyCodeReq);
	}

	/**
	 * 判断手机号是否存在
	 * 
	 */
	private void checkAccountExist() {
		checkExistReq = new CheckExistReqBean();
		com.melnovik.cimp.ui.accountmanage.beans.request.CheckExistReqBean.JsonData jsonData = checkExistReq.new JsonData();
		jsonData.setAccount(phoneEdt.getText().toString());
		checkExistReq.setJsonData(jsonData);
		checkExistReq.setAccount(phoneEdt.getText().toString());
		CheckExistRequester accountTask = new CheckExistRequester(context, this);
		// The answer arrives in showCheckExistResult, which decides whether a code is requested at
		// all.
		accountTask.checkExist(tag, checkExistReq);
	}

	/**
	 * 网络加载失败回调
	 */
	@Override
	public void onFail(String message) {
		dismissLoadingDialog();
		// The server's message argument is ignored, and the generic network error is always shown.
		Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.network_error_operate_later));
	}

	/**
	 * 提交功能回调函数
	 */
	@Override
	public void onResetPwdResult(ForgetPwdResBean result) {
		dismissLoadingDialog();
		// Success needs both resultCode 100 and msgCode "BS105". Any other msgCode under 100 is
		// turned into text by ErrorMessages, and any other resultCode gets the generic
		// reset-failed message.
		if (result.getResultCode() == 100) {
			if (StringUtil.isEquals(result.getResultJson().getMsgCode(), "BS105")) {
				// 修改密码成功后是否登录：true 进入登录后的页面，false 提示操作成功
				boolean isHasLogin = false ;
				// Only a user who was not logged in gets a session built from the response. The
				// same values go into UserPrefs and into the static UserUtils fields, and the
				// profile is also replaced in the local database.
				if (!UserUtils.isLogin(context)) {
					isHasLogin = true;
					UserPrefs userSP = new UserPrefs(context);
					userSP.setUserName(result.getResultJson().getData().getUserName());
					userSP.setUserAccount(phoneEdt.getText().toString());
					userSP.setLogin(true);
					userSP.setVisitor(false);
					userSP.setCid(result.getResultJson().getData().getCid());
					UserUtils.cid = result.getResultJson().getData().getCid();
					userSP.setHxUserName(result.getResultJson().getData().getImUserName());
					userSP.setHxPasswd(result.getResultJson().getData().getImPasswd());
					UserUtils.account = phoneEdt.getText().toString();
					UserInfoDao userInfoDao = new UserInfoDao(context);
					// 将个人资料更新至 sqlite
					userInfoDao.replace(result.getResultJson().getData());
					// isPerfect 1 gives enterComplete false, and any other value gives true. For
					// example, isPerfect 0 stores true, so the guide screen opens below.
					boolean isEnterComplete = result.getResultJson().getData().getIsPerfect() == 1 ? false : true;
					new UserPrefs(activityContext).setEnterComplete(isEnterComplete);
				}

				// isHasLogin is true only when this method has just created the session, so an
				// already logged-in user only sees the success alert.
				if (isHasLogin){
					if (!new UserPrefs(activityContext).isEnterComplete()) {
						Intent mainIntent = new Intent(context, HomeFragmentActivity.class);
						startActivity(mainIntent);
					} else {
						Intent guideIntent = new Intent(context, GuideCompleteInfoActivity.class);
						startActivity(guideIntent);
					}

					// Any LoginActivity still on the application's activity stack is finished, so
					// back navigation from the new screen does not return to a login form.
					Stack<BaseActivity> stackTemp = CttqApplication.getInstance().getActivityStack();
					for (int i = 0; i < stackTemp.size(); i++) {
						if (LoginActivity.class.getName().equals(stackTemp.get(i).getClass().getName())) {
							stackTemp.get(i).finish();
						}
					}
					finish();
					// loginIm runs after the screens are switched and uses the IM credentials just
					// stored in UserPrefs.
					loginIm(context) ;
				}else{
					Alert.getInstance(context)
							.showSuccess(context.getString(R.string.update_secret_success),
									true);
				}

			} else {
				Alert.getInstance(activityContext).showFailure(ErrorMessages.getMessage(result.getResultJson().getMsgCode()));
			}
		} else {
			Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.forgetpwd_error_string));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 回调时关闭加载框
	 */
	@Override
	public void onVerifyCodeReplied() {
		// The countdown and code request were already started in showCheckExistResult, so the
		// reply only has to close the dialog.
		dismissLoadingDialog();
	}

	/**
	 * 账号存在判断回调函数
	 */
	@Override
	public void showCheckExistResult(String message, boolean isExist, boolean isHas) {
		dismissLoadingDialog();
		// The countdown starts before the code request is sent, so the view stays counting down
		// even if the request later fails. isHas picks a failure-style or a warning-style alert
		// for the server's message.
		if (isExist) {
			startCountDown();
			requestVerifyCode();
		} else {
			if (isHas) {
				Alert.getInstance(activityContext).showFailure(message);
			} else {
				Alert.getInstance(activityContext).showWarning(message);
			}
		}

	}

	/**
	 * 网络加载失败回调
	 */
	@Override
	public void onSysFail(int statusCode, String content) {
		dismissLoadingDialog();
		// A status-level failure shows the generic "operate later" message, with statusCode and
		// content unused.
		Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
	}


}
