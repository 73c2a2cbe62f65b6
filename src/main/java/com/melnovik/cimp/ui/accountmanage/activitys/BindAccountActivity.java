/*
 * Binds a WeChat account to a phone number. The SMS button requests a verify code with bizCode
 * "user_register" and starts a 60-second countdown. The confirm button sends the phone, the code
 * and the intent's webchatUnionId through LoginRequester. onLoginResult stores the user in
 * preferences, in the static UserUtils fields and in the local database, broadcasts login success,
 * opens the home screen and signs in to IM. Failures dismiss the loading dialog and show an alert.
 */
package com.melnovik.cimp.ui.accountmanage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.GetVerifyCodeCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.LoginCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.CountDownButtonTimer;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.LoginRequester;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.VerifyCodeRequester;
import com.melnovik.cimp.ui.accountmanage.beans.request.BindAccountLoginReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.utils.ErrorMessages;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

/**
 * 微信号绑定手机号：验证手机号后绑定并登录
 */
public class BindAccountActivity extends BaseActivity implements GetVerifyCodeCallback, LoginCallback {

    @ViewInject(R.id.bind_phone_edt)
    private EditText phoneEdt;

    @ViewInject(R.id.bind_sms_verification_edt)
    private EditText smsCodeEdt;

    @ViewInject(R.id.bind_getsms_iv)
    private TextView getSmsView;

    @ViewInject(R.id.bind_account_confirm_btn)
    private Button confirmBtn;

    /**
     * Set in onCreate and passed as the tag of every request this screen sends.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveIconVisible = false;
        tag = BindAccountActivity.class.getSimpleName();
        setTitle(R.string.bind_account_str);
        // This activity is the click listener for both controls; onClick tells them apart by view
        // id.
        getSmsView.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_accountmanage_bindaccount;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String phone = phoneEdt.getText().toString();
        // Views other than the SMS and confirm controls stop here, after the base class has
        // handled the click.
        if (v.getId() != R.id.bind_getsms_iv && v.getId() != R.id.bind_account_confirm_btn) {
            return;
        }
        // Both actions require exactly 11 characters. Only the length is checked, so a shorter or
        // longer entry shows the warning and sends nothing.
        if (phone.length() != 11) {
            Alert.getInstance(activityContext).showWarning(getString(R.string.regist_phone_error_string));
        } else if (v.getId() == R.id.bind_getsms_iv) {
            GetVerifyCodeReqBean reqBean = new GetVerifyCodeReqBean();
            GetVerifyCodeReqBean.JsonData jsonData = reqBean.new JsonData();
            jsonData.setCellPhone(phone);
            jsonData.setBizCode("user_register");
            reqBean.setJsonData(jsonData);
            // Replaces the logged-in account that the base constructor filled in with the typed
            // phone number.
            reqBean.setAccount(phone);
            new VerifyCodeRequester(activityContext, this).getVerifyCode(tag, reqBean);
            // The countdown starts as soon as the request is sent, whatever the reply. Its
            // constructor disables the button immediately.
            new CountDownButtonTimer(getSmsView, getResources().getColor(R.color.color_00AFF0),
                    getResources().getColor(R.color.common_inputdivider_color)).start();
        } else if (StringUtil.isEmpty(smsCodeEdt.getText().toString())) {
            Alert.getInstance(activityContext).showWarning(getString(R.string.regist_securitycode_null_string));
        } else {
            // The dialog is dismissed in onLoginResult, onFail and onSysFail, which are the three
            // ways this request ends.
            showLoadingDialog();
            BindAccountLoginReqBean reqBean = new BindAccountLoginReqBean();
            BindAccountLoginReqBean.JsonData jsonData = reqBean.new JsonData();
            jsonData.setAccount(phone);
            jsonData.setVerifyCode(smsCodeEdt.getText().toString());
            jsonData.setWebchatUnionId(getIntent().getStringExtra("webchatUnionId"));
            reqBean.setJsonData(jsonData);
            reqBean.setAccount(phone);
            new LoginRequester(activityContext, this).login(tag, reqBean);
        }
    }

    /**
     * Nothing to do on reply, because the countdown is already running.
     */
    @Override
    public void onVerifyCodeReplied() {
    }

    @Override
    public void onLoginResult(LoginResBean loginResBean) {
        dismissLoadingDialog();
        // Only msgCode "BS106" counts as success. Any other code is turned into text by
        // ErrorMessages, and nothing is saved.
        if (!StringUtil.isEquals(loginResBean.getResultJson().getMsgCode(), "BS106")) {
            Alert.getInstance(activityContext).showFailure(ErrorMessages.getMessage(loginResBean.getResultJson().getMsgCode()));
            return;
        }
        UserInfo userInfo = loginResBean.getResultJson().getData();
        UserPrefs userPrefs = new UserPrefs(activityContext);
        userPrefs.setUserAccount(userInfo.getAccount());
        userPrefs.setUserName(userInfo.getUserName());
        userPrefs.setCid(userInfo.getCid());
        userPrefs.setHxUserName(userInfo.getImUserName());
        userPrefs.setHxPasswd(userInfo.getImPasswd());
        userPrefs.setLogin(true);
        userPrefs.setVisitor(false);
        // isPerfect 1 stores enterComplete as false; 0 or any other value stores true.
        userPrefs.setEnterComplete(userInfo.getIsPerfect() != 1);
        // Updating the static fields lets code that reads UserUtils see the new user without
        // reloading preferences.
        UserUtils.cid = userInfo.getCid();
        UserUtils.account = userInfo.getAccount();
        // replace writes the user row, or overwrites the existing one.
        new UserInfoDao(activityContext).replace(userInfo);
        sendBroadcast(new Intent(CimpConstants.BroadcastActions.loginSuccessCallback));
        startActivity(new Intent(activityContext, HomeFragmentActivity.class));
        // finish does not stop this method, so loginIm still runs after the activity is marked
        // finishing.
        finish();
        loginIm(activityContext);
    }

    @Override
    public void onFail(String message) {
        dismissLoadingDialog();
        // The message passed in is ignored, and a fixed network-error text is shown instead.
        Alert.getInstance(activityContext).showFailure(getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSysFail(int code, String message) {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
    }
}
