/*
 * Changes the account's phone number through two user-driven steps. The get-code button checks the
 * number locally (non-empty, 11 characters, network up), shows a loading dialog and asks
 * CheckExistRequester whether the number already belongs to an account. Only when it is neither
 * existing nor locked does showCheckExistResult start the countdown and request an SMS code with
 * biz code "phone_modify". The confirm button checks the number and a 6-character code, then sends
 * both with the account cid through UpdatePhonePresenter. Success stores the new number in
 * UserPrefs and UserUtils.account and closes the screen.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.CheckExistRequester;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.CountDownButtonTimer;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.VerifyCodeRequester;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.CheckExistCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.GetVerifyCodeCallback;
import com.melnovik.cimp.ui.accountmanage.beans.request.CheckExistReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UpdatePhonePresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UpdatePhoneCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.UpdatePhoneReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.UpdatePhoneResBean;
import com.melnovik.cimp.utils.ErrorMessages;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 【类描述】：修改手机号的界面 <br>
 */
@NBSInstrumented
public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener, CheckExistCallback,
        GetVerifyCodeCallback, UpdatePhoneCallBack {

    @ViewInject(R.id.updphone_phone_edt)
    private EditText phoneEdt;

    @ViewInject(R.id.updphone_sms_verification_edt)
    private EditText smsVerificationEdt;

    @ViewInject(R.id.updphone_getsms_iv)
    private TextView getSmsIv;

    @ViewInject(R.id.updphone_confirm_btn)
    private Button confirmBtn;

    @ViewInject(R.id.title)
    private TextView titleView;

    private Context context;

    /**
     * Rebuilt on every confirm; this field keeps only the most recent request.
     */
    private UpdatePhoneReqBean updatePhoneBean;

    private GetVerifyCodeReqBean verifyCodeBean;

    private UpdatePhonePresenter updatePhoneRequest;

    private String activityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        bindListeners();
    }

    private void bindListeners() {
        getSmsIv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_updatephone;
    }

    /**
     * 
     * 【方法功能描述】：初始化数据并且赋值<br>
     */
    private void initData() {
        context = this;
        activityName = UpdatePhoneActivity.class.getSimpleName();
        titleView.setText(getResources().getString(R.string.update_phonenumber_string));

        // The "user_account" extra fills the number field when it is present; if it is null the
        // field stays empty.
        String accountStr = getIntent().getStringExtra("user_account");
        if (accountStr != null) {
            phoneEdt.setText(accountStr);
        }

    }

    /**
     * 
     * 【方法功能描述】：获取验证手机号码之后刷新获取验证码样式<br>
     */
    public void startCountDown() {
        // Starts a countdown on the get-code view using the two colour resources. It runs only
        // after the account check passes, right before the code request.
        new CountDownButtonTimer(getSmsIv, getResources().getColor(R.color.role_color), getResources().getColor(
                R.color.common_inputdivider_color)).start();
    }

    /**
     * 
     * 【方法功能描述】：清楚编辑框内容<br>
     * @param view
     */
    public void onClearAccount(View view) {
        // Clears only the number field, not the code field; the View parameter lets this method be
        // used as a layout onClick handler.
        phoneEdt.setText("");
    }

    /**
     * 
     * 【方法功能描述】：验证用户输入是否符合要求<br>
     * @return 符合规范返回true 反之返回false
     */
    private boolean validateInput() {
        // The checks stop at the first failure, each with its own message, in this order: empty
        // number, number length not 11, empty code, code length not 6. Only lengths are checked,
        // not digits, so "abcdefghijk" passes as a number.
        if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.forgetpwd_phone_error_string));
            return false;
        } else if (phoneEdt.getText().toString().length() != 11) {
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.forgetpwd_phonemunerror_string));
            return false;
        } else if (StringUtil.isEmpty(smsVerificationEdt.getText().toString())) {
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.forgetpwd_sms_verification_error_string));
            return false;
        } else if (smsVerificationEdt.getText().toString().length() != 6) {
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.forgetpwd_sms_error_string));
            return false;
        }

        return true;
    }

    /**
     * 
     * 【方法功能描述】：获取验证码<br>
     */
    private void requestVerifyCode() {
        // The typed number is sent both as cellPhone inside JsonData and as the bean's account.
        // The reply only reaches onVerifyCodeReplied, which is empty, or the failure callbacks.
        verifyCodeBean = new GetVerifyCodeReqBean();
        GetVerifyCodeReqBean.JsonData data = verifyCodeBean.new JsonData();
        data.setCellPhone(phoneEdt.getText().toString());
        data.setBizCode("phone_modify");
        verifyCodeBean.setJsonData(data);
        verifyCodeBean.setAccount(phoneEdt.getText().toString());
        VerifyCodeRequester pwVerifyCodeRequest = new VerifyCodeRequester(this.context, this);
        pwVerifyCodeRequest.getVerifyCode(activityName, verifyCodeBean);
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The get-code path repeats validateInput's number checks but not its code checks, since
        // no code has arrived yet. Each early return calls onClickEventExit itself so the enter
        // and exit trace calls stay paired.
        switch (v.getId()) {
            case R.id.updphone_getsms_iv:
                if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
                    Alert.getInstance(activityContext).showFailure(
                            getResources().getString(R.string.forgetpwd_phone_error_string));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (phoneEdt.getText().toString().length() != 11) {
                    Alert.getInstance(activityContext).showFailure(
                            getResources().getString(R.string.forgetpwd_phonemunerror_string));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (!HttpUtils.isNetworkConnected(context)) {
                    Alert.getInstance(activityContext).showFailure(
                            getResources().getString(R.string.network_error_operate_later));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // The loading dialog stays up until showCheckExistResult, onFailure or
                // onSysFailure dismisses it.
                showLoadingDialog();
                checkAccountExists();

                break;
            case R.id.updphone_confirm_btn:
                // The confirm path runs all four input checks and then the network check. Its
                // loading dialog is dismissed by onPhoneUpdated, showUpdatePhoneResult, onFailure
                // or onSysFailure.
                if (validateInput()) {
                    if (!HttpUtils.isNetworkConnected(context)) {
                        Alert.getInstance(activityContext).showFailure(
                                getResources().getString(R.string.network_error_operate_later));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                    showLoadingDialog();
                    submitPhoneUpdate();
                }

                break;
            default:
                break;
        }
        // Every click, whether handled above or not, is also forwarded to BaseActivity.onClick.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 
     * 【方法功能描述】：检查该账户是否存在<br>
     */
    private void checkAccountExists() {
        // Asks whether the new number already belongs to an account; the number is set as the
        // account both in JsonData and on the bean. This activity serves as both the context and
        // the callback.
        CheckExistReqBean checkExistBean = new CheckExistReqBean();
        CheckExistReqBean.JsonData jsonData = checkExistBean.new JsonData();
        jsonData.setAccount(phoneEdt.getText().toString());
        checkExistBean.setJsonData(jsonData);
        checkExistBean.setAccount(phoneEdt.getText().toString());
        CheckExistRequester chkAccountExistReq = new CheckExistRequester(this, this);
        chkAccountExistReq.checkExist(activityName, checkExistBean);
    }

    /**
     * 
     * 【方法功能描述】：发送修改手机号的请求<br>
     */
    private void submitPhoneUpdate() {
        // Sends the new number, the account cid and the typed SMS code, set through setSecityCode,
        // in a single request.
        updatePhoneBean = new UpdatePhoneReqBean();
        UpdatePhoneReqBean.JsonData jsonData = updatePhoneBean.new JsonData();
        jsonData.setPhone(phoneEdt.getText().toString());
        jsonData.setAccountCid(UserUtils.getAccountCid(context));
        jsonData.setSecityCode(smsVerificationEdt.getText().toString());
        updatePhoneBean.setJsonData(jsonData);
        updatePhoneRequest = new UpdatePhonePresenter(context, this);
        updatePhoneRequest.changePhone(activityName, updatePhoneBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVerifyCodeReplied() {
    }

    @Override
    public void onPhoneUpdated() {
        // The new number becomes the stored account in UserPrefs and in the static
        // UserUtils.account, and only then is the dialog dismissed and the screen closed.
        new UserPrefs(context).setUserAccount(phoneEdt.getText().toString());
        UserUtils.account = phoneEdt.getText().toString();
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void onFailure() {
        // A failure shows the network-error warning and dismisses the dialog; the screen stays
        // open, so the user can retry.
        Alert.getInstance(activityContext).showWarning(
                getResources().getString(R.string.network_error_operate_later));
        dismissLoadingDialog();
    }

    @Override
    public void onSysFailure() {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure(
                getResources().getString(R.string.operate_failed_operate_later));
    }

    /**
     * 修改结果返回
     */
    @Override
    public void showUpdatePhoneResult(UpdatePhoneResBean resBean) {
        // The server's msgCode is shown as a failure alert using the text ErrorMessages maps it
        // to. The screen stays open, so the number or code can be corrected and sent again.
        dismissLoadingDialog();
        String msgCode = resBean.getResultJson().getMsgCode();
        Alert.getInstance(activityContext).showFailure(ErrorMessages.getMessage(msgCode));
    }

    @Override
    public void showCheckExistResult(String account, boolean isExist, boolean isLocked) {
        dismissLoadingDialog();
        // An existing or locked number shows a warning whose text is the account string itself,
        // and no code is requested. Otherwise the dialog is already dismissed when the code
        // request starts, so no loading dialog is shown during that request.
        if (isExist || isLocked) {
            Alert.getInstance(activityContext).showWarning(account);
        } else {
            startCountDown();
            requestVerifyCode();
        }
    }
}
