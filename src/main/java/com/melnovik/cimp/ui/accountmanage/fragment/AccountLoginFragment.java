/*
 * Login screen that checks an 11-digit phone number and a password, sends the MD5 of the password
 * through LoginRequester, and routes the result. onCreateView injects the views, prefills the last
 * account from UserPrefs and wires each click to onClick. onClick dispatches to login,
 * registration, password reset, the visibility toggle, clearing the phone field or the user
 * agreement. LoginRequester reports back through onLoginResult or onFail. On success,
 * handleLoginSuccess stores the account data in UserPrefs, UserUtils and UserInfoDao, broadcasts
 * the login, picks the next screen, finishes the activity and logs into IM.
 */
package com.melnovik.cimp.ui.accountmanage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.CommonWebActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.RegistActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.LoginCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.RequestCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.LoginRequester;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.PwdVisibilityHelper;
import com.melnovik.cimp.ui.accountmanage.beans.request.LoginReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteInfoActivity;
import com.melnovik.cimp.utils.ErrorMessages;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 
 * 用户登录Fragment
 * 
 * 
 */
@NBSInstrumented
public class AccountLoginFragment extends BaseFragment implements View.OnClickListener,
		LoginCallback, RequestCallback {

	// 视图层
	private View rootView;
	/**
	 * These fields are null until ViewUtils.inject runs in onCreateView, so nothing may touch them
	 * before then.
	 */
	@ViewInject(R.id.login_phoneaccount_edt)
	private EditText phoneEdit;
	@ViewInject(R.id.login_pwd_edt)
	private EditText pwdEdit;
	@ViewInject(R.id.login_login_btn)
	private Button loginBtn;
	@ViewInject(R.id.login_forgetpwd_tv)
	private TextView forgetPwdTv;
	@ViewInject(R.id.login_regist_tv)
	private TextView registTv;
	@ViewInject(R.id.login_pwd_showorhide_iv)
	private ImageView pwdToggleIv;
	@ViewInject(R.id.login_error_hint_tv)
	private TextView errorHintTv;
	@ViewInject(R.id.iv_delete_phone)
	private ImageView deletePhoneIv;

	/**
	 * context is the hosting activity and tag is this class's simple name; both are assigned in
	 * onCreateView, and tag goes to the requester and to logging.
	 */
	private Context context;
	private String tag;
	@ViewInject(R.id.regist_agreement_tv)
	private TextView agreementTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_accountlogin, container,
                false);
        ViewUtils.inject(this, rootView);
        context = getActivity();
        tag = AccountLoginFragment.class.getSimpleName();
        // The watcher is attached before the saved account is written, so the prefill also runs
        // afterTextChanged and shows the delete icon when an account exists.
        phoneEdit.addTextChangedListener(phoneTextWatcher);// 监听手机号码
        UserPrefs userPrefs = new UserPrefs(context);
        phoneEdit.setText(userPrefs.getUserAccount()); //显示上次登录号码
        registTv.setOnClickListener(this);// 设置点击监听
        pwdToggleIv.setOnClickListener(this);// 设置点击监听
        deletePhoneIv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        return rootView;
    }

	// 监听手机号码是否为空，并且是否显示删除
	TextWatcher phoneTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// 在afterTextChanged()方法中显示和隐藏删除手机号码按钮
		public void afterTextChanged(Editable editable) {
			// TextUtils.isEmpty treats both null and zero length as empty; INVISIBLE hides the
			// icon but keeps its space in the layout.
			if (TextUtils.isEmpty(editable)) {
				// 如果手机号码为空则删除按钮隐藏
				deletePhoneIv.setVisibility(View.INVISIBLE);
			} else {
				// 否则显示
				deletePhoneIv.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 登录请求响应方法
	 */
	@Override
	public void onLoginResult(LoginResBean loginResBean) {
		CMLog.e(tag, loginResBean.getResultCode() + "");
		// Only resultCode 100 together with msgCode BS106 leads to handleLoginSuccess. Code 100
		// with any other msgCode shows that code's text from ErrorMessages under the form, and any
		// other resultCode shows the generic network failure alert. The loading dialog is
		// dismissed on each branch, inside handleLoginSuccess for the first.
		if (loginResBean.getResultCode() == 100) {
			if (StringUtil.isEquals(loginResBean.getResultJson().getMsgCode(),
					"BS106")) {
				handleLoginSuccess(loginResBean);
			} else {
				dismissLoadingDialog();
				errorHintTv.setVisibility(View.VISIBLE);
				errorHintTv.setText(ErrorMessages.getMessage(loginResBean
						.getResultJson().getMsgCode()));
			}
		} else {
			dismissLoadingDialog();
			Alert.getInstance(context).showFailure(
					getResources().getString(
							R.string.login_netservice_error_string));
		}
	}

	/**
	 * Saves the typed account, user name, cid and IM credentials, copies cid and account into the
	 * UserUtils statics, marks the user as logged in and not a visitor, and replaces the cached
	 * user in UserInfoDao. Any live chat connection is logged out first, so loginIm at the end
	 * starts from a fresh session.
	 */
	private void handleLoginSuccess(LoginResBean loginResBean) {
		UserPrefs userPrefs = new UserPrefs(context);
		userPrefs.setUserAccount(phoneEdit.getText().toString());
		userPrefs.setUserName(loginResBean.getResultJson().getData()
				.getUserName());
		userPrefs.setCid(loginResBean.getResultJson().getData().getCid());
		UserUtils.cid = loginResBean.getResultJson().getData().getCid();
		userPrefs.setHxUserName(loginResBean.getResultJson().getData()
				.getImUserName());
		userPrefs.setHxPasswd(loginResBean.getResultJson().getData()
				.getImPasswd());
		UserUtils.userAccount = phoneEdit.getText().toString();
		dismissLoadingDialog();
		userPrefs.setLogin(true);
		userPrefs.setVisitor(false);
		CMLog.e("cid", userPrefs.getCid() + "");
		if (EMChatManager.getInstance().isConnected()) {
			EMChatManager.getInstance().logout();
		}

		UserInfoDao userInfoDao = new UserInfoDao(context);
		userInfoDao.replace(loginResBean.getResultJson().getData());
		// entreComplete is the inverse of isPerfect == 1: isPerfect 1 stores false, and any other
		// value, such as 0, stores true. The stored flag is read back at once to choose the next
		// screen.
		boolean entreComplete = loginResBean.getResultJson().getData()
				.getIsPerfect() == 1 ? false : true;
		new UserPrefs(context).setEnterComplete(entreComplete);
		getActivity().sendBroadcast(
				new Intent(CimpConstants.BroadcastActions.loginSuccessCallback));
		// When the flag is false (isPerfect 1), HomeFragmentActivity opens only if
		// LoginActivity.sFromHome is set; otherwise the screen just closes. When the flag is true,
		// GuideCompleteInfoActivity opens. The broadcast goes out before the activity finishes.
		if (!new UserPrefs(context).isEnterComplete()) {
			if (LoginActivity.sFromHome) {
				startActivity(new Intent(context, HomeFragmentActivity.class));
			}
		} else {
			startActivity(new Intent(context, GuideCompleteInfoActivity.class));
		}

		getActivity().finish();

		// 登录im
		loginIm(context);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// The NBS enter and exit calls wrap the whole dispatch for click tracing; an id with no
		// case goes straight to exit.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.login_login_btn:
			login2();
			break;
		case R.id.login_regist_tv:
			openRegist();
			break;
		case R.id.login_forgetpwd_tv:
			openForgetPwd();
			break;
		case R.id.login_pwd_showorhide_iv:
			togglePwdVisibility();
			break;
		case R.id.iv_delete_phone:
			clearPhone();
			break;
		case R.id.regist_agreement_tv:
			openUserAgreement();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 打开注册界面
	 */
	public void openRegist() {
		Intent intent = new Intent(context, RegistActivity.class);
		// Only an 11-character entry is forwarded as user_account; anything else, such as a
		// 10-digit entry, sends an empty string, so the next screen starts blank.
		if (phoneEdit.getText().toString().length() == 11) {
			intent.putExtra("user_account", phoneEdit.getText().toString());
		} else {
			intent.putExtra("user_account", "");
		}
		startActivity(intent);
	}

	/**
	 * 打开忘记密码界面
	 */
	public void openForgetPwd() {
		Intent intent = new Intent(context, ForgetPwdActivity.class);
		if (phoneEdit.getText().toString().length() == 11) {
			intent.putExtra("user_account", phoneEdit.getText().toString());
		} else {
			intent.putExtra("user_account", "");
		}
		startActivity(intent);
	}

	/**
	 * Checks run in order and only the first failure is shown: empty account, a length other than
	 * 11, then an empty password. When all pass, the error text is cleared, the loading dialog is
	 * shown, and the account is set on both the outer bean and its JsonData.
	 */
	public void login2() {
		if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
			errorHintTv.setText(getResources().getString(
					R.string.login_account_error_string));
			errorHintTv.setVisibility(View.VISIBLE);
		} else if (phoneEdit.getText().toString().length() != 11) {
			errorHintTv.setText(getResources().getString(
					R.string.regist_phone_error_string));
			errorHintTv.setVisibility(View.VISIBLE);
		} else if (StringUtil.isEmpty(pwdEdit.getText().toString())) {
			errorHintTv.setText(getResources().getString(
					R.string.login_pwd_null_string));
			errorHintTv.setVisibility(View.VISIBLE);
		} else {
			errorHintTv.setText("");
			showLoadingDialog();
			LoginRequester requester = new LoginRequester(context, this);
			LoginReqBean loginReqBean = new LoginReqBean();
			loginReqBean.setAccount(phoneEdit.getText().toString());
			// JsonData is a non-static inner class, so it is created through the loginReqBean
			// instance.
			LoginReqBean.JsonData data = loginReqBean.new JsonData();
			data.setAccount(phoneEdit.getText().toString());
			// The request carries the MD5 digest of the password, not the typed text.
			data.setPasswd(new MD5_2().getMD5ofStr(pwdEdit.getText().toString()));
			loginReqBean.setJsonData(data);
			requester.login(tag, loginReqBean);
		}
	}

	public void togglePwdVisibility() {
		// The toggle's selected state tracks visibility: it is selected while the password is
		// shown.
		if (PwdVisibilityHelper.getInstance().isHidden(
				pwdEdit.getTransformationMethod())) {
			pwdEdit.setTransformationMethod(PwdVisibilityHelper.getInstance()
					.getShownMethod());
			pwdToggleIv.setSelected(true);
		} else {
			pwdEdit.setTransformationMethod(PwdVisibilityHelper.getInstance()
					.getHiddenMethod());
			pwdToggleIv.setSelected(false);
		}
		// After the transformation method is swapped, the cursor is put back at the end of the
		// text.
		pwdEdit.setSelection(pwdEdit.getText().toString().length());
	}

	public void openUserAgreement() {
		Intent intent = new Intent(context, CommonWebActivity.class);
		intent.putExtra("title", getString(R.string.setting_useragree_string));
		// Loads a bundled HTML page from the app's assets, not a remote address.
		intent.putExtra("url", "file:///android_asset/patientprovisiont.html");
		startActivity(intent);
	}

	/**
	 * 清楚手机号码
	 */
	public void clearPhone() {
		// Clearing the text fires phoneTextWatcher, which hides the delete icon; focus then
		// returns to the field for retyping.
		phoneEdit.setText("");
		phoneEdit.requestFocus();
	}

	/**
	 * 请求failure
	 */
	@Override
	public void onFail(String tag) {
		// Request failure path: dismisses the dialog opened in login2 and shows the same alert as
		// a resultCode other than 100.
		dismissLoadingDialog();
		Alert.getInstance(context).showFailure(
				getResources().getString(R.string.login_netservice_error_string));
	}

	/**
	 * 请求Error
	 */
	@Override
	public void onSysFail(int resultCode, String tag) {

	}

}
