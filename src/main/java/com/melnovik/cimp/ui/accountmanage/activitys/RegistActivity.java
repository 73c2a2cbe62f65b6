/*
 * Runs phone-number account registration: the user enters an 11-character phone number, asks for a
 * verification code, types the code and a password, and submits. onPressdGetSecurityCode checks
 * the phone field, hands a request to VerifyCodeRequester and starts a CountDownButtonTimer on the
 * get-code view. onRegistClick checks all three fields, and register() sends the account, the
 * MD5_2 digest of the password and the code through RegistRequester. Replies come back through the
 * GetVerifyCodeCallback and RegistView methods implemented here. On success, session data is
 * written to UserPrefs, UserUtils and UserInfoDao, the next screen is opened, and any
 * LoginActivity on the application stack is finished. simpleName is the request tag passed to both
 * requesters.
 */
package com.melnovik.cimp.ui.accountmanage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.CommonWebActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.GetVerifyCodeCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.RegistView;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.CountDownButtonTimer;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.PwdVisibilityHelper;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.RegistRequester;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.VerifyCodeRequester;
import com.melnovik.cimp.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.request.JsonDataReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.request.RegistReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.RegistResBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteInfoActivity;
import com.melnovik.cimp.utils.ErrorMessages;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Stack;

/**
 * 注册页面
 */
@NBSInstrumented
public class RegistActivity extends BaseActivity implements GetVerifyCodeCallback, RegistView {

    @ViewInject(R.id.regist_phoneaccount_edt)
    private EditText phoneEdt;

    @ViewInject(R.id.regist_pwd_edt)
    private EditText pwdEdt;

    @ViewInject(R.id.regist_security_edt)
    private EditText securityEdt;

    /**
     * The clickable get-code view is declared as a TextView. Each valid request hands it to a new
     * CountDownButtonTimer together with two colours.
     */
    @ViewInject(R.id.regist_getsecurity_iv)
    private TextView getSecurityTv;

    @ViewInject(R.id.regist_agreement_tv)
    private TextView agreementTv;

    @ViewInject(R.id.regist_showpwd_iv)
    private ImageView showPwdIv;

    /**
     * A single hint line serves both local validation messages and server msgCode messages. It is
     * cleared before each request is sent.
     */
    @ViewInject(R.id.regist_error_hint_tv)
    private TextView errorHintTv;

    @ViewInject(R.id.iv_delete_phone)
    private ImageView deletePhoneIv;

    /**
     * Holds the activity's simple class name. It is set in onCreate and passed as the tag for
     * every verify-code and register request.
     */
    private String simpleName;
    @ViewInject(R.id.title)
    private TextView titleTv;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inherited flag from BaseActivity, switched off for this screen.
        liveIconVisible = false;
        // Prefills the phone field from the "user_account" extra. When that extra is absent,
        // getStringExtra returns null and TextView shows empty text.
        phoneEdt.setText(this.getIntent().getStringExtra("user_account"));
        phoneEdt.addTextChangedListener(phoneWatcher);
        simpleName = getClass().getSimpleName();
        // The agreement link goes through the plain onClick override rather than an @OnClick
        // method, so it is handled by the switch below.
        agreementTv.setOnClickListener(this);
        titleTv.setText(getResources().getString(R.string.regist_title_string));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_accountmanage_regist;
    }

    @Override
    public void onClick(View v) {
        // The click-tracing enter and exit calls bracket the handler. The switch has no early
        // return, so the exit call runs on every path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regist_agreement_tv:
                // Opens the agreement page bundled in the app assets inside CommonWebActivity,
                // passing the "title" and "url" extras.
                Intent intent = new Intent(activityContext, CommonWebActivity.class);
                intent.putExtra("title", getString(R.string.setting_useragree_string));
                intent.putExtra("url","file:///android_asset/patientprovisiont.html");
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    @OnClick(R.id.regist_getsecurity_iv)
    public void onPressdGetSecurityCode(View view) {
        // Checks run in order and stop at the first failure: empty phone, then a length other than
        // 11. For example, a 10-character entry shows regist_phone_error_string and sends nothing.
        if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
            errorHintTv.setText(getResources().getString(R.string.regist_phone_null_string));
        } else if (phoneEdt.getText().toString().length() != 11) {
            errorHintTv.setText(getResources().getString(R.string.regist_phone_error_string));
        } else {
            //正在验证手机号码
            securityEdt.setSelected(true);
            if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
                errorHintTv.setText(getResources().getString(R.string.regist_phone_error_string));
                errorHintTv.setVisibility(View.VISIBLE);
            } else if (!HttpUtils.isNetworkConnected(this)) {
                Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.network_error_operate_later));
            } else {
                // The code request is dispatched first, then a new timer is started on the
                // get-code view. Each accepted press creates its own timer.
                requestVerifyCode();
                new CountDownButtonTimer(getSecurityTv,getResources().getColor(R.color.color_00AFF0),getResources().getColor(R.color.common_inputdivider_color)).start();
            }
        }
    }

    /**
     * 清空手机号码
     *
     * @param view
     */
    @OnClick(R.id.iv_delete_phone)
    public void deletePhone(View view) {
        // Clearing the text triggers phoneWatcher, which hides the delete icon again.
        phoneEdt.setText("");
        phoneEdt.requestFocus();
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.back_btn)
    public void onBack(View view) {
        finish();
    }

    /**
     * 注册
     *
     * @param view
     */
    @OnClick(R.id.regist_btn)
    public void onRegistClick(View view) {
        // Checks run in this order and stop at the first failure: empty phone, phone length not
        // 11, empty code, password shorter than 6 characters. The network check applies only when
        // the code is exactly 6 characters long. For example, a 5-character code with no network
        // still reaches register().
        if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
            errorHintTv.setText(getResources().getString(R.string.regist_phone_null_string));
        } else if (phoneEdt.getText().toString().length() != 11) {
            errorHintTv.setText(getResources().getString(R.string.regist_phone_error_string));
        } else if (StringUtil.isEmpty(securityEdt.getText().toString())) {
            errorHintTv.setText(getResources().getString(R.string.regist_securitycode_null_string));
        } else if (pwdEdt.getText().toString().length() < 6) {
            errorHintTv.setText(getResources().getString(R.string.regist_psd_error_string));
        } else if (securityEdt.getText().length() == 6 && !HttpUtils.isNetworkConnected(this)) {
            Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.network_error_operate_later));
        } else {
            errorHintTv.setText("");
            register();
        }
    }

    /**
     * 实现注册借口
     */
    private void register() {
        // The loading dialog shown here is dismissed in onRegistResult, onFail or onSysFail.
        showLoadingDialog();
        errorHintTv.setText("");
        // This activity is passed both as the Context and as the RegistView that receives the
        // reply.
        RegistRequester registRequester = new RegistRequester(RegistActivity.this, this);
        RegistReqBean registReqBean = new RegistReqBean();
        // The phone number is set both on the outer bean and inside its JsonDataReqBean.
        registReqBean.setAccount(phoneEdt.getText().toString());
        JsonDataReqBean jsonDataReqBean = new JsonDataReqBean();
        jsonDataReqBean.setAccount(phoneEdt.getText().toString());
        // Only the MD5_2 digest of the typed password goes into the request, not the typed text
        // itself.
        jsonDataReqBean.setPasswd(new MD5_2().getMD5ofStr(pwdEdt.getText().toString()));
        jsonDataReqBean.setVerifyCode(securityEdt.getText().toString());
        registReqBean.setJsonData(jsonDataReqBean);
        registRequester.regist(simpleName, registReqBean);
    }

    @Override
    public void onVerifyCodeReplied() {
        dismissLoadingDialog();
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        errorHintTv.setText("");
        GetVerifyCodeReqBean getVerifyCodeReqBean = new GetVerifyCodeReqBean();
        GetVerifyCodeReqBean.JsonData jsonData = getVerifyCodeReqBean.new JsonData();
        jsonData.setCellPhone(phoneEdt.getText().toString());
        // The bizCode "user_register" tags the code as requested for registration. The phone is
        // also sent as the outer account.
        jsonData.setBizCode("user_register");
        getVerifyCodeReqBean.setJsonData(jsonData);
        getVerifyCodeReqBean.setAccount(phoneEdt.getText().toString());
        VerifyCodeRequester getVerifyCodeRequester = new VerifyCodeRequester(RegistActivity.this, this);
        getVerifyCodeRequester.getVerifyCode(simpleName, getVerifyCodeReqBean);
    }

    /**
     * 是否隐藏密码
     *
     * @param view
     */
    @OnClick(R.id.regist_showpwd_iv)
    public void onSwitchPwdVisible(View view) {
        // Toggles between the show and hide transformations from the PwdVisibilityHelper
        // singleton. The selected state of showPwdIv mirrors the current visibility.
        if (PwdVisibilityHelper.getInstance().isHiddenTransformation(pwdEdt.getTransformationMethod())) {
            pwdEdt.setTransformationMethod(PwdVisibilityHelper.getInstance().getShowTransformation());
            showPwdIv.setSelected(true);
        } else {
            pwdEdt.setTransformationMethod(PwdVisibilityHelper.getInstance().getHideTransformation());
            showPwdIv.setSelected(false);
        }
        // Keeps the cursor at the end of the password after the switch.
        pwdEdt.setSelection(pwdEdt.getText().toString().length());
    }

    @Override
    public void onFail(String message) {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void onRegistResult(RegistResBean registResBean) {
        // Three outcomes, each of which dismisses the loading dialog first. A resultCode other
        // than 100 shows a generic failure alert. A msgCode other than "BS103" shows the
        // ErrorMessages text for that code in the hint line. Otherwise registration succeeded.
        if (registResBean.getResultCode() != 100) {
            dismissLoadingDialog();
            Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.regist_failed_string));
        } else if (!StringUtil.isEquals(registResBean.getResultJson().getMsgCode(), "BS103")) {
            dismissLoadingDialog();
            errorHintTv.setVisibility(View.VISIBLE);
            errorHintTv.setText(ErrorMessages.getMessage(registResBean.getResultJson().getMsgCode()));
        } else {//注册成功
            dismissLoadingDialog();
            // Stores the user name, account, login flag, non-visitor flag, cid and IM user name
            // and password. cid and account are also copied into static UserUtils fields.
            UserPrefs userPrefs = new UserPrefs(RegistActivity.this);
            userPrefs.setUserName(registResBean.getResultJson().getData().getUserName());
            userPrefs.setUserAccount(phoneEdt.getText().toString());
            userPrefs.setLogin(true);
            userPrefs.setVisitor(false);
            userPrefs.setCid(registResBean.getResultJson().getData().getCid());
            UserUtils.cid = registResBean.getResultJson().getData().getCid();
            userPrefs.setHxUserName(registResBean.getResultJson().getData().getImUserName());
            userPrefs.setHxPasswd(registResBean.getResultJson().getData().getImPasswd());
            UserUtils.account = phoneEdt.getText().toString();
            UserInfoDao userInfoDao = new UserInfoDao(activityContext);
            userInfoDao.replace(registResBean.getResultJson().getData());
            // isPerfect equal to 1 gives false, which opens HomeFragmentActivity. Any other value
            // gives true, which opens GuideCompleteInfoActivity. For example, isPerfect 0 leads to
            // the guide screen.
            boolean isEnterComplete = registResBean.getResultJson().getData().getIsPerfect() != 1;
            // The flag is written and then read back through separate UserPrefs instances.
            new UserPrefs(activityContext).setEnterComplete(isEnterComplete);
            if (!new UserPrefs(activityContext).isEnterComplete()) {
                startActivity(new Intent(activityContext, HomeFragmentActivity.class));
            } else {
                startActivity(new Intent(activityContext, GuideCompleteInfoActivity.class));
            }
            // Finishes every activity on the application stack whose class name equals
            // LoginActivity.TAG, so the login screen does not stay under the new screen.
            Stack<BaseActivity> activitys = CttqApplication.getInstance().getActivityStack();
            for (int i = 0; i < activitys.size(); i++) {
                if (LoginActivity.TAG.equals(activitys.get(i).getClass().getName())) {
                    activitys.get(i).finish();
                }
            }
            // This activity finishes first, then the inherited loginIm is called with it.
            finish();
            loginIm(this);
        }
    }


    /********
     * 当手机号有值时，清空按钮才可见
     ********/
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s))
                deletePhoneIv.setVisibility(View.INVISIBLE);
            else
                deletePhoneIv.setVisibility(View.VISIBLE);
        }
    };
}
