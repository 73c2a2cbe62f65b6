/*
 * Runs phone-number-plus-SMS-code login. onCreateView inflates the layout, injects the annotated
 * views and routes four clickable views through onClick. requestVerifyCode checks the phone field,
 * asks the server for a code with this fragment as callback, and starts a countdown on the send
 * control. submitQuickLogin checks both fields, shows the loading dialog and hands a request bean
 * to a presenter. The presenter answers through onLoginResult, which either shows an error or
 * calls handleLoginSuccess; that method stores the session in UserPrefs and static UserUtils
 * fields, saves the profile locally, broadcasts success and picks the next screen.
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
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.GetVerifyCodeCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callback.LoginResultListener;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.CountDownButtonTimer;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.QuickLoginPresenter;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.VerifyCodeRequester;
import com.melnovik.cimp.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.request.QuicklyLoginReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteInfoActivity;
import com.melnovik.cimp.utils.ErrorMessages;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 验证码快速登录
 */
@NBSInstrumented
public class QuicklyLoginFragment extends BaseFragment implements View.OnClickListener, GetVerifyCodeCallback, LoginResultListener {
    /**
     * Holds the hosting activity, assigned in onCreateView; it is null until then, so no request
     * or prefs call may run earlier.
     */
    private Context context;
    /**
     * The fragment's simple class name, passed as the tag of every verify-code and login request.
     */
    private String tag;
    private View rootView;


    // 手机号输入框
    @ViewInject(R.id.login_phoneaccount_edt)
    private EditText phoneEdit;

    // 验证码
    @ViewInject(R.id.login_security_edt)
    private EditText securityCodeEdit;

    // 获取验证码
    @ViewInject(R.id.login_getsecurity_iv)
    private TextView getSecurityCodeView;

    // 登录按钮
    @ViewInject(R.id.login_login_btn)
    private Button loginButton;

    // 错误提示
    @ViewInject(R.id.login_error_hint_tv)
    private TextView errorHintView;

    // 删除手机号
    @ViewInject(R.id.iv_delete_phone)
    private ImageView deletePhoneView;

    // 用户协议
    @ViewInject(R.id.regist_agreement_tv)
    private TextView agreementView;

    // 手机号输入框监听
    TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Fires after every edit, including setText from clearPhoneInput.
        @Override
        public void afterTextChanged(Editable editable) {

            // The clear icon shows only while the field holds text; INVISIBLE rather than GONE
            // keeps its layout space, so the phone field does not shift.
            if (TextUtils.isEmpty(editable)) {
                deletePhoneView.setVisibility(View.INVISIBLE);
            } else {
                deletePhoneView.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quicklylogin, container, false);
        // Injection must run before any @ViewInject field is used, because every line below reads
        // those fields.
        ViewUtils.inject(this, rootView);
        context = getActivity();
        tag = QuicklyLoginFragment.class.getSimpleName();
        // Prefills the last stored account; the watcher is attached only on the next line, so this
        // prefill does not fire afterTextChanged.
        phoneEdit.setText(new UserPrefs(context).getUserAccount());
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        agreementView.setOnClickListener(this);
        getSecurityCodeView.setOnClickListener(this);
        deletePhoneView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * 获取验证码
     */
    public void requestVerifyCode() {

        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            errorHintView.setText(getResources().getString(R.string.regist_phone_null_string));
            errorHintView.setVisibility(View.VISIBLE);
            return;
        }

        // The phone must be exactly 11 characters; a 10-character entry gets the phone-format
        // error and no request is sent.
        if (phoneEdit.getText().toString().length() != 11) {
            errorHintView.setText(getResources().getString(R.string.regist_phone_error_string));
            errorHintView.setVisibility(View.VISIBLE);
            return;
        }

        securityCodeEdit.setSelected(true);

        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            errorHintView.setText(getResources().getString(R.string.regist_phone_error_string));
            errorHintView.setVisibility(View.VISIBLE);
        } else {

            // With no network an alert is shown and the method returns before the request is sent
            // or the countdown starts.
            if (!HttpUtils.isNetworkConnected(context)) {
                Alert.getInstance(context).showFailure(getResources().getString(R.string.network_error_operate_later));
                return;
            }
            sendVerifyCodeRequest();
            // The countdown starts as soon as the request is sent, not when the reply arrives, and
            // it receives the send control plus two colours.
            new CountDownButtonTimer(getSecurityCodeView, getResources().getColor(R.color.color_00AFF0), getResources().getColor(R.color.common_inputdivider_color)).start();

        }

    }

    public void clearPhoneInput() {
        // Emptying the field fires the watcher, which hides the clear icon.
        phoneEdit.setText("");
        phoneEdit.requestFocus();
    }

    private void sendVerifyCodeRequest() {

        // Clears only the hint text; the hint's visibility stays as it was.
        errorHintView.setText("");

        GetVerifyCodeReqBean getCodeReqBean = new GetVerifyCodeReqBean();
        GetVerifyCodeReqBean.JsonData jsonData = getCodeReqBean.new JsonData();
        jsonData.setCellPhone(phoneEdit.getText().toString());
        // The business code sent here is the fixed value "user_register".
        jsonData.setBizCode("user_register");
        getCodeReqBean.setJsonData(jsonData);
        // The phone number goes both into the JSON payload's cellPhone and the outer account
        // field.
        getCodeReqBean.setAccount(phoneEdit.getText().toString());

        // The reply comes back through the callback methods this fragment implements, which only
        // dismiss the loading dialog.
        VerifyCodeRequester getVerifycodeRequester = new VerifyCodeRequester(context, this);
        getVerifycodeRequester.getVerifyCode(tag, getCodeReqBean);
    }

    /**
     * 提交快捷登录
     */
    public void submitQuickLogin() {

        // Each refusing branch sets the hint's text and makes it visible.
        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            errorHintView.setText(getResources().getString(R.string.login_account_error_string));
            errorHintView.setVisibility(View.VISIBLE);
            return;
        } else if (phoneEdit.getText().toString().length() != 11) {
            errorHintView.setText(getResources().getString(R.string.regist_phone_error_string));
            errorHintView.setVisibility(View.VISIBLE);
            return;
        } else if (StringUtil.isEmpty(securityCodeEdit.getText().toString())) {
            errorHintView.setText(getResources().getString(R.string.forgetpwd_sms_verification_error_string));
            errorHintView.setVisibility(View.VISIBLE);
            return;
        } else {
            // On valid input only the hint text is cleared; its visibility is left unchanged.
            errorHintView.setText("");
        }

        // The dialog must be dismissed on every reply path: both failure branches of
        // onLoginResult, handleLoginSuccess and the fail callbacks do so.
        showLoadingDialog();
        // A new presenter is built for each submission, with this fragment as its
        // LoginResultListener.
        QuickLoginPresenter mQuickLoginPresenter = new QuickLoginPresenter(context, this);

        //提交的请求数据
        QuicklyLoginReqBean mLoginReqBean = new QuicklyLoginReqBean();
        QuicklyLoginReqBean.JsonData mJsonData = mLoginReqBean.new JsonData();
        // The phone is sent both inside JSON and as the outer account, while the code goes only
        // inside JSON.
        mJsonData.setAccount(phoneEdit.getText().toString());
        mLoginReqBean.setAccount(phoneEdit.getText().toString());
        mJsonData.setVerifyCode(securityCodeEdit.getText().toString());
        mLoginReqBean.setJsonData(mJsonData);

        mQuickLoginPresenter.quickLogin(tag, mLoginReqBean);
    }


    /**
     * 快捷登录结果回调
     *
     * @param loginResBean
     */
    @Override
    public void onLoginResult(LoginResBean loginResBean) {
        //网络服务等其他错误
        if (loginResBean.getResultCode() != 100) {
            //取消菊花显示
            dismissLoadingDialog();
            // Any result code other than 100 is reported as a network or service error, and the
            // server's message code is not read.
            Alert.getInstance(context).showFailure(getResources().getString(R.string.login_netservice_error_string));
            return;
        }

        //登录失败
        if (!StringUtil.isEquals(loginResBean.getResultJson().getMsgCode(), "BS106")) { // BS106 登录成功
            //取消菊花显示
            dismissLoadingDialog();
            errorHintView.setVisibility(View.VISIBLE);
            // The server message code is turned into display text by ErrorMessages.
            errorHintView.setText(ErrorMessages.getMessage(loginResBean.getResultJson().getMsgCode()));
        } else {
            handleLoginSuccess(loginResBean);
        }
    }


    /**
     * 处理登录成功
     *
     * @param loginResBean
     */
    private void handleLoginSuccess(LoginResBean loginResBean) {

        CMLog.e("imUserName", loginResBean.getResultJson().getData().getImUserName());
        // The stored account comes from the phone field, not from the response.
        UserPrefs userPrefs = new UserPrefs(context);
        userPrefs.setUserAccount(phoneEdit.getText().toString());
        userPrefs.setUserName(loginResBean.getResultJson().getData().getUserName());
        userPrefs.setCid(loginResBean.getResultJson().getData().getCid());
        // The cid is also kept in a static field, so code that reads UserUtils sees it without
        // opening prefs.
        UserUtils.cid = loginResBean.getResultJson().getData().getCid();
        userPrefs.setHxUserName(loginResBean.getResultJson().getData().getImUserName());
        userPrefs.setHxPasswd(loginResBean.getResultJson().getData().getImPasswd());

        UserUtils.account = phoneEdit.getText().toString();

        //取消菊花显示
        dismissLoadingDialog();

        //保存用户的登录信息
        userPrefs.setLogin(true);
        userPrefs.setVisitor(false);
        CMLog.e("cid", "" + userPrefs.getCid());

        // An existing chat connection is closed before loginIm runs at the end with the new
        // credentials.
        if (EMChatManager.getInstance().isConnected()) {
            EMChatManager.getInstance().logout();
        }

        UserInfoDao userInfoDao = new UserInfoDao(context);
        userInfoDao.replace(loginResBean.getResultJson().getData());

        // isPerfect 1 stores enterComplete false, and any other value stores true; for example, 0
        // gives true, which leads below to GuideCompleteInfoActivity.
        boolean isSuccess = loginResBean.getResultJson().getData().getIsPerfect() != 1;
        new UserPrefs(context).setEnterComplete(isSuccess);

        //登录成功后发此广播
        getActivity().sendBroadcast(new Intent(CimpConstants.BroadcastActions.loginSuccessCallback));
        // When the flag is false (isPerfect 1), home opens only if LoginActivity.sFromHome is set;
        // otherwise the activity just finishes.
        if (!(new UserPrefs(context).isEnterComplete())) {//判断是否需要填写个人信息
            if (LoginActivity.sFromHome) {
                startActivity(new Intent(context, HomeFragmentActivity.class));
            }
        } else {
            startActivity(new Intent(context, GuideCompleteInfoActivity.class));
        }
        // finish() only schedules the close, so loginIm still gets a usable context on the next
        // line.
        getActivity().finish();
        loginIm(context);
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the switch; no case returns early, so
        // exit is always reached.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.regist_agreement_tv:
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("title", getString(R.string.setting_useragree_string));
                // Opens a bundled asset page in CommonWebActivity, passed through the "title" and
                // "url" extras.
                intent.putExtra("url", "file:///android_asset/patientprovisiont.html");
                startActivity(intent);
                break;
            case R.id.iv_delete_phone://清除输入框手机号
                clearPhoneInput();
                break;
            case R.id.login_login_btn://提交登录
                submitQuickLogin();
                break;
            case R.id.login_getsecurity_iv://发送验证码
                requestVerifyCode();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Login and code failures only stop the loading dialog and show no hint text.
     */
    @Override
    public void onFail(String msg) {
        //取消菊花显示
        dismissLoadingDialog();
    }

    @Override
    public void onSysFail(int errCode, String errDesc) {
        //取消菊花显示
        dismissLoadingDialog();
    }

    @Override
    public void onVerifyCodeReplied() {
        //取消菊花显示
        dismissLoadingDialog();
    }
}
