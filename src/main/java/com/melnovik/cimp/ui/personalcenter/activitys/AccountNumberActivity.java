/*
 * Manages the signed-in account's settings page: it opens the password and phone pages, logs out
 * to the login page, and binds or unbinds a WeChat login. On start it fetches the user's info, and
 * a non-empty stored WeChat id in that record marks the account as bound. Binding runs WeChat
 * authorization through ShareSDK. The SDK callbacks post messages to a handler, which on success
 * saves the returned id and sends a bind request through bindPresenter. Unbinding sends the same
 * request with a different operation type, and BindCallback maps the server's message code to the
 * bound flag and the status label.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.personalcenter.activitys.request.BindWebChatPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AccountNumberCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.AccountNumberReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.AccountNumberRespBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.WmallDataBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @ClassName AccountNumberActivity
 * @Description 账号管理页面逻辑方法实现
 * 
 */
@NBSInstrumented
public class AccountNumberActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Set to this activity in onCreate and passed to presenters, dialogs and toasts.
     */
    private Context context;
    /**
     * Local store of the user record; showUserInfo writes each fetched record into it.
     */
    UserInfoDao userInfoStore;
    /**
     * Last user record delivered by requestUserInfo; null until that response arrives.
     */
    private UserInfo userInfo;
    /** 修改密码 **/
    @ViewInject(R.id.updatePwdLayout)
    private LinearLayout updatePwdLayout;
    /** 修改手机号 **/
    @ViewInject(R.id.phoneNumLayout)
    private LinearLayout phoneNumLayout;
    /** 手机号 **/
    @ViewInject(R.id.phoneNumTxt)
    private TextView phoneNumTxt;
    /** 微信授权登陆 **/
    @ViewInject(R.id.weChat_loginLayout)
    private LinearLayout weChatLoginLayout;
    /** 换绑/解绑 资源 **/
    @ViewInject(R.id.editLogin)
    private Button editLoginBtn;
    /** 授权/未授权 资源 **/
    @ViewInject(R.id.loginTxt)
    private TextView loginTxt;
    /** 退出 **/
    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    /** 绑定类 **/
    private BindWebChatPresenter bindPresenter;

    /**
     * Class simple name, sent as the tag with each request this page makes.
     */
    private String pageTag;
    /**
     * Decides whether a tap on the WeChat row offers unbinding or binding. It is set from the
     * fetched user info and from each bind or unbind result, and cleared when authorization fails
     * or is cancelled.
     */
    private Boolean isBound = false;
    /**
     * Id sent in the bind request. It is loaded from the user info and replaced by the union id
     * after a successful authorization, so an unbind sends whichever of these was stored last.
     */
    private String webchatOpenId = "";
    /**
     * Operation sent in the bind request: 1 after a successful authorization (bind), 2 from the
     * unbind dialog. It must be set before bindAccount runs, because that method reads it.
     */
    private int operateType;
    /**
     * Keeps repeated taps from stacking "open WeChat" dialogs. It is cleared by the dialog's
     * cancel button or by the timer in startAuthCooldown.
     */
    private volatile boolean authPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // ShareSDK is initialized here, before the WeChat dialog can ask it for the platform.
        ShareSDK.initSDK(context);
        setTitleText("账号管理");
        pageTag = AccountNumberActivity.class.getSimpleName();
        // initViews creates bindPresenter, which every later bind or unbind request goes through.
        initViews();
        // The response arrives in UserInfoCallback.showUserInfo, which sets the initial bound
        // state and label.
        requestUserInfo();
        userInfoStore = new UserInfoDao(context);
    }

    /**
     * @Description 初始化视图
     */
    private void initViews() {
        /** 绑定 **/
        bindPresenter = new BindWebChatPresenter(context, new BindCallback());
        /** 修改手机号 **/
        phoneNumLayout.setOnClickListener(this);
        /** 修改密码 **/
        updatePwdLayout.setOnClickListener(this);
        weChatLoginLayout.setOnClickListener(this);
        /** 退出 **/
        backLayout.setOnClickListener(this);
        /** 解绑 **/
        editLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole switch. Every case ends with break, so
        // the exit call runs whenever no case throws.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            //修改密码并跳转到该修改页面
            case R.id.updatePwdLayout:
                Intent updateIntent = new Intent(context, ForgetPwdActivity.class);// 修改密码
                startActivity(updateIntent);
                break;
            //修改手机号并跳转到该新页面
            case R.id.phoneNumLayout:
                Intent changeIntent = new Intent(context, UpdatePhoneActivity.class);// 修改手机号
                startActivity(changeIntent);
                break;
            //微信授权
            case R.id.weChat_loginLayout:
                if (isBound) {// 已绑定，解绑
                    showUnbindDialog();
                } else {// 未绑定，绑定
                    // 先判断微信是否安装，再判断是否处于等待授权状态。
                    if (isAppInstalled(context, "com.tencent.mm")) {// 已安装
                        // 判断微信授权是否处于待判断状态，
                        if (!authPending) {
                            // While authPending is set, further taps open no new dialog. Example:
                            // with three taps within three seconds of the first, only one dialog
                            // appears.
                            showOpenWeChatDialog();
                            // 开始微信授权
                            authPending = true;
                        }
                        // 开始计时
                        startAuthCooldown();
                    } else {// 未安装
                        // Without WeChat installed, an app-market link is offered instead of
                        // starting authorization.
                        showInstallWeChatDialog();
                    }
                }
                break;
            case R.id.editLogin:
                // The button is hidden first; then the login page is started and the session is
                // ended through logout2.
                editLoginBtn.setVisibility(View.GONE);
                Intent loginIntent = new Intent(this, LoginActivity.class);
                // The static flag is set before startActivity, so it is already in place when the
                // login page starts.
                LoginActivity.sFromHome = true;
                startActivity(loginIntent);
                CttqApplication.getInstance().logout2(context);//退出登录
                break;
            case R.id.back:
                exitActivity();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 开始计时--计时器--微信授权
     */
    public void startAuthCooldown() {

        // Each call schedules its own one-shot Timer that clears authPending after 3000 ms. The
        // flag is written from that timer thread, which is why it is volatile. Every tap on the
        // unbound WeChat row calls this, so the flag clears three seconds after the earliest
        // pending tap, not the latest.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // 倒计时结束之后授权操作更改为false
                authPending = false;
            }
        }, 3000);

    }

    /**
     * 安装微信，弹出提示
     */
    private void showInstallWeChatDialog() {
        DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
            @Override
            public String getLabel() {
                return "尚未安装微信<br/>无法使用微信登录";
            }

            @Override
            public String getCancelText() {
                return "知道了";
            }

            @Override
            public String getConfirmText() {
                return "安装微信";
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onConfirm() {
                try {
                    // Opens WeChat's page in the app market. If no activity handles the market
                    // scheme, startActivity throws and the catch shows a toast.
                    Uri uri = Uri.parse("market://details?id=com.tencent.mm");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK makes the market open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AccountNumberActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(AccountNumberActivity.this.activityContext, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 切换到微信授权弹出框
     */
    private void showOpenWeChatDialog() {
        DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
            @Override
            public String getLabel() {
                return "<br/>「示例应用」想要打开「微信」<br/>";
            }

            @Override
            public String getCancelText() {
                return "取消";
            }

            @Override
            public void onCancel() {
                // Cancelling clears the guard at once, so the next tap can show the dialog again
                // without waiting for the timer.
                authPending = false;
            }

            @Override
            public String getConfirmText() {
                return "打开";
            }

            @Override
            public void onConfirm() {
                // Authorization results come back through this activity's onComplete, onError and
                // onCancel, not through the dialog; the guard is left for the timer to clear.
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.setPlatformActionListener(AccountNumberActivity.this);
                weChat.authorize();
            }
        });
    }

    /**
     * 微信解绑弹框
     */
    private void showUnbindDialog() {
        DialogUtil.createTwoButtonTitleDialog(context, new DialogConfig(context) {
            @Override
            public String getLabel() {
                return "解除后将无法使用微信登录此账号";
            }

            @Override
            public String getTitle() {
                return "解除绑定";
            }

            @Override
            public String getCancelText() {
                return "暂不解除";
            }

            @Override
            public String getConfirmText() {
                return "解除绑定";
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onConfirm() {
                // Unbinding reuses bindAccount with operation 2 and the currently stored
                // webchatOpenId.
                operateType = 2;
                bindAccount();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is read on each resume, so a number changed on the phone page shows on
        // return.
        phoneNumTxt.setText(UserUtils.getAccount(context));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_number;
    }

    /**
     * 判断app是否安装
     *
     * @param packageName 应用包名
     * @return
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // Collects the name of every installed package and checks for an exact match; a null
        // package list yields false. Example: for the WeChat package name, the result is true only
        // if that name is among the installed packages.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();

        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);

    }

    /**
     * 第三方授权登录sdk回调
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // Each SDK callback posts to handler instead of touching views, so UI work runs on the
        // thread that created the handler. arg1 tells the handler which callback fired (1
        // complete, 2 error, 3 cancel), arg2 carries the SDK's action code, and what is always 2.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = i;

        if (platform.getName().equals(Wechat.NAME)) {// 微信
        }

        // The platform goes with the message because the handler reads the user's data from its
        // database.
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * 第三方授权登录sdk回调
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        // Failure uses arg1 = 2, which the handler turns into a failure toast and an unbound flag.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        handler.sendMessage(msg);
    }

    /**
     * 第三方授权登录sdk回调
     */
    @Override
    public void onCancel(Platform platform, int i) {

        // Cancel uses arg1 = 3, which also resets the label to unbound.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * 第三方授权登录handler
     */
    private Handler handler = new Handler() {

        /**
         * 第三方授权登录handler
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The branch is chosen by arg1, not what; any other arg1 value is ignored.
            switch (msg.arg1) {
                case 1:// 成功 case
                    Platform plat = (Platform) msg.obj;
                    // 微信
                    String nickName = plat.getDb().getUserName();
                    String userHead = plat.getDb().getUserIcon();
                    // The union id from the platform database becomes the id sent with the bind
                    // request, and operation 1 marks the request as a bind.
                    webchatOpenId = plat.getDb().get("unionid");
                    operateType = 1;
                    // Binding is requested only after authorization succeeds. isBound and the
                    // label change only when BindCallback handles the server's reply.
                    bindAccount();

                    break;
                case 2:// 失败

                    // A failed or cancelled authorization leaves the account unbound. The failure
                    // branch keeps the current label, while the cancel branch resets it.
                    isBound = false;
                    Toast.makeText(context, "登录失败", 0).show();
                    break;
                case 3:// 取消

                    isBound = false;
                    loginTxt.setText("未绑定");
                    loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                    // 微信授权登录取消
                    Toast.makeText(context, "取消授权登录", 0).show();
                    break;
            }
        }
    };

    /**
     * 请求用户信息
     */
    public void requestUserInfo() {
        // A new presenter is created for each request, and UserInfoCallback receives the result.
        // No loading dialog is shown for this request, so its callbacks dismiss none.
        new UserInfoPresenter(context, new UserInfoCallback()).requestUserSelfInfo(pageTag);

    }

    /**
     * 绑定数据封装
     */
    private void bindAccount() {
        // The loading dialog opened here is dismissed by each BindCallback method.
        showLoadingDialog();
        AccountNumberReqBean bean = new AccountNumberReqBean();

        AccountNumberReqBean.JsonDataBean jsonData = bean.new JsonDataBean();
        // The request body carries the stored account, the fixed account type, the current
        // webchatOpenId and operateType, so the caller must set both fields first.
        jsonData.setAccount(UserUtils.getAccount(context));
        jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
        jsonData.setWebchatOpenId(webchatOpenId);
        jsonData.setOperateType(operateType);
        bean.setJsonData(jsonData);
        // The reply goes to the BindCallback handed to bindPresenter in initViews.
        bindPresenter.bindWebChatId(context, pageTag, bean);
    }

    /**
     * 绑定回调
     */
    public class BindCallback implements AccountNumberCallBack {

        @Override
        public void showAccountNumber(AccountNumberRespBean accountNumberRespBean) {
            dismissLoadingDialog();
            // The message code picks the new state. BS394 (bind succeeded) and BE302 (unbind
            // failed) leave the account bound. BE301, BS395 and BE304 leave it unbound, and BE304
            // also shows a dialog saying the WeChat is already tied to another phone number. Any
            // other code only closes the loading dialog.
            String msgCode = accountNumberRespBean.getResultJson().getMsgCode();
            if ("BS394".equals(msgCode)) {
                isBound = true;
                loginTxt.setText("已绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
                Alert.getInstance(context).showSuccess("绑定成功");
            } else if ("BE301".equals(msgCode)) {
                isBound = false;
                loginTxt.setText("未绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                Alert.getInstance(context).showFailure("绑定失败");
            } else if ("BS395".equals(msgCode)) {
                isBound = false;
                Alert.getInstance(context).showSuccess("解绑成功");
                loginTxt.setText("未绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
            } else if ("BE302".equals(msgCode)) {//取消绑定，
                isBound = true;
                Alert.getInstance(context).showFailure("解绑失败");
                loginTxt.setText("已绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
            } else if ("BE304".equals(msgCode)) {
                isBound = false;
                loginTxt.setText("未绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                DialogUtil.createOneButtonDialog(context, new DialogConfig(context) {

                    @Override
                    public String getLabel() {
                        return "绑定失败\n该微信已绑定其他手机号";
                    }

                    @Override
                    public String getConfirmText() {
                        return "好的";
                    }

                    // Confirming adds no action of its own.
                    @Override
                    public void onConfirm() {
                    }
                });
            }
        }

        /**
         * 调用失败回调
         *
         * @param errorMsg 错误消息
         */
        @Override
        public void onFail(String errorMsg) {
            // Request failures close the loading dialog and show a message, but leave isBound and
            // the label as they were.
            dismissLoadingDialog();
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.network_error_operate_later));
        }

        /**
         * 系统异常，网络问题等
         *
         * @param sysCode 错误编码
         * @param sysMsg 错误消息
         */
        @Override
        public void onSysFail(int sysCode, String sysMsg) {
            dismissLoadingDialog();
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.operate_failed_operate_later));
        }
    }

    /**
     * 账号信息获取回调处理
     */
    private class UserInfoCallback implements UserInfoCallBack {

        @Override
        public void showUserInfo(UserInfo userInfo) {
            // The fetched record is kept even when null; only a non-null record updates the local
            // store and the bound state.
            AccountNumberActivity.this.userInfo = userInfo;
            if (null != AccountNumberActivity.this.userInfo) {
                //更新本地账号信息
                userInfoStore.update(AccountNumberActivity.this.userInfo);
                webchatOpenId = AccountNumberActivity.this.userInfo.getWebchatOpenId();
                // Bound means a non-null id of non-zero length; otherwise the unbound label and
                // colour are shown.
                if (null != webchatOpenId && webchatOpenId.length() > 0) {
                    isBound = true;
                    loginTxt.setText("已绑定");
                    loginTxt.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
                } else {
                    isBound = false;
                    loginTxt.setText("未绑定");
                    loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                }
            }
        }

        @Override
        public void showWmallData(List<WmallDataBean> wmallData) {

        }

        /**
         * 调用失败回调
         *
         * @param errorMsg 错误消息
         */
        @Override
        public void onFail(String errorMsg) {
            // Failures show a message and leave isBound and the label as they were.
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.network_error_operate_later));
        }

        /**
         * 系统异常，网络问题等
         *
         * @param sysCode 错误编码
         * @param sysMsg 错误消息
         */
        @Override
        public void onSysFail(int sysCode, String sysMsg) {
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.operate_failed_operate_later));
        }

    }

}
