/*
 * Runs the login screen, which has two tabs (SMS-code and account/password login), each a fragment
 * kept under its tab title as tag inside one container. WeChat login goes through ShareSDK
 * authorisation, and its callbacks post Messages to handler. For a successful authorisation, the
 * handler reads the unionid and asks the server whether it is bound to an account.
 * WeChatBindCallback then either opens BindAccountActivity or stores the session and closes this
 * screen. Leaving the screen starts HomeFragmentActivity when none is on the application's
 * activity stack.
 */
package com.melnovik.cimp.ui.accountmanage.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.melnovik.cimp.ui.CommonWebActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.LoginCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.LoginRequester;
import com.melnovik.cimp.ui.accountmanage.beans.request.CheckWeChatIdBindReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.CheckWeChatIdBindResBean;
import com.melnovik.cimp.ui.accountmanage.fragment.AccountLoginFragment;
import com.melnovik.cimp.ui.accountmanage.fragment.QuicklyLoginFragment;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CMLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Stack;

/**
 * 登录界面
 */
@NBSInstrumented
public class LoginActivity extends BaseActivity implements PlatformActionListener {
    /** 请求标识 **/
    public static final String TAG = LoginActivity.class.getSimpleName();
    /** 标记跳转到主页进行登录 **/
    public static boolean sFromHome = false;
    /** 上下文对象 **/
    private Context context;
    /** 标识 **/
    private String tag;
    /** 帐号登录 **/
    @ViewInject(R.id.accountLoginLinearLayout)
    private LinearLayout accountLoginLayout;
    /** 短信验证码登陆 **/
    @ViewInject(R.id.phoneLoginLinearLayout)
    private LinearLayout phoneLoginLayout;
    /** 帐号登录 **/
    @ViewInject(R.id.accountLoginTxt)
    private TextView accountLoginTxt;
    /** 短信登录 **/
    @ViewInject(R.id.phoneLoginTxt)
    private TextView phoneLoginTxt;
    /** 帐号密码登录显示 **/
    @ViewInject(R.id.accountLoginImg)
    private ImageView accountLoginImg;
    /** 短信验证码登陆显示 **/
    @ViewInject(R.id.phoneLoginImg)
    private ImageView phoneLoginImg;
    /** 用户协议 **/
    @ViewInject(R.id.regist_agreement_tv)
    private TextView registAgreementTv;
    /** fragment的管理器 **/
    private FragmentManager fragmentManager;
    /** 已有登陆的类型 */
    private String[] loginTypes;
    /** 记录当前登陆的类型 **/
    private String currentType;
    /** 返回按钮 **/
    @ViewInject(R.id.backBtn)
    private LinearLayout backBtn;

    /** 微信登录 **/
    @ViewInject(R.id.wechat_login_tv)
    private TextView wechatLoginTv;
    /** 微信头像及unionid **/
    private String wechatHeadImg = "";
    /**
     * Filled from the authorised platform's data in the handler, and forwarded to
     * BindAccountActivity under the key "webchatUnionId".
     */
    private String wechatUnionId = "";
    /**
     * These codes travel in Message.arg1. Every sender sets what to MSG_LOGIN, so what never
     * selects a branch.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so the
     * ShareSDK callbacks are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The branch is chosen by arg1, which onComplete, onError and onCancel set to 1, 2 and
            // 3 respectively.
            switch (msg.arg1) {
                case MSG_USERID_FOUND: {
                    try {
                        // This is the only place the loading dialog is shown for WeChat login.
                        // WeChatBindCallback dismisses it on the bound/unbound codes, onFail and
                        // onSysFail.
                        showLoadingDialog();
                        Platform wp = (Platform) msg.obj;
                        wp.getDb().getUserName();
                        wp.getDb().getUserIcon();
                        wechatHeadImg = wp.getDb().getUserIcon();
                        // The unionid is read by key from the platform's stored data and is the id
                        // sent to the server by checkWeChatBind.
                        wechatUnionId = wp.getDb().get("unionid");
                        /**微信登录**/
                        checkWeChatBind(wechatUnionId);
                    } catch(Exception e) {
                    }
                }
                break;

                case MSG_LOGIN: {
                    // Reached from onError, where obj is the Throwable. Only three exception
                    // classes, compared by simple name, lead to the install prompt, and every
                    // other error ends the branch silently.
                    String exceptionName = msg.obj.getClass().getSimpleName();
                    Throwable throwable = (Throwable) msg.obj;
                    // 仅在未安装微信或版本不支持时提示安装
                    if (!"WechatClientNotExistException".equals(exceptionName)
                            && !"WechatTimelineNotSupportedException".equals(exceptionName)
                            && !"WechatFavoriteNotSupportedException".equals(exceptionName)) {
                        break;
                    }
                    CMLog.e(tag, "\u5931\u8d25 and messageis: " + throwable.getMessage() + "-----and trace is :"
                            + throwable.getStackTrace());
                    // The confirm button opens the WeChat app's listing in the app store, and the
                    // cancel button just closes the dialog.
                    DialogUtil.showConfirmDialog(context, new DialogConfig(context) {
                        @Override
                        public void onConfirm() {
                            try {
                                Uri uri = Uri.parse("market://details?id=com.tencent.mm");
                                // The market: URI is opened with ACTION_VIEW in a new task.
                                // startActivity throws when no app handles it, which lands in the
                                // catch and shows a toast.
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                LoginActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(LoginActivity.this.activityContext,
                                        "\u60a8\u6ca1\u6709\u5b89\u88c5\u5e94\u7528\u5e02\u573a", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public String getLabel() {
                            return "\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1<br/>\u65e0\u6cd5\u4f7f\u7528\u5fae\u4fe1\u767b\u5f55";
                        }

                        @Override
                        public String getCancelText() {
                            return "\u77e5\u9053\u4e86";
                        }

                        @Override
                        public String getConfirmText() {
                            return "\u5b89\u88c5\u5fae\u4fe1";
                        }

                        @Override
                        public boolean isShowCancel() {
                            return true;
                        }
                    });
                }
                break;

                // Nothing is done on cancel. No loading dialog has been shown yet at this point,
                // so there is none to dismiss.
                case MSG_AUTH_CANCEL: {
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveIconVisible = false;
        context = LoginActivity.this;
        // ShareSDK must be initialised before ShareSDK.getPlatform is used in onClick.
        ShareSDK.initSDK(context);
        tag = LoginActivity.class.getSimpleName();
        fragmentManager = getSupportFragmentManager();
        // The two tab titles double as fragment tags. hideOtherFragments walks this array to find
        // the fragments to hide.
        loginTypes = new String[] {
                getString(R.string.shoujiyanzhengmadenglu_string), getString(R.string.zhanghaomimadenglu_string)
        };
        // The SMS-code tab is the default, which is why phoneLoginTxt is made bold below.
        showLoginType(getString(R.string.shoujiyanzhengmadenglu_string));
        currentType = getString(R.string.shoujiyanzhengmadenglu_string);
        phoneLoginLayout.setOnClickListener(this);
        accountLoginLayout.setOnClickListener(this);
        wechatLoginTv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        registAgreementTv.setOnClickListener(this);
        phoneLoginTxt.getPaint().setFakeBoldText(true);
    }

    /**
     * 登录类型
     * 
     * @param type
     */
    public void showLoginType(String type) {
        // An existing fragment found under the tag is reused, so switching tabs keeps each
        // fragment's state. A new fragment is created only the first time a tab is shown.
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        if (TextUtils.equals(type, getString(R.string.shoujiyanzhengmadenglu_string))) {
            if (fragment == null) {
                fragment = new QuicklyLoginFragment();
            }
        }
        if (TextUtils.equals(type, getString(R.string.zhanghaomimadenglu_string))) {
            if (fragment == null) {
                fragment = new AccountLoginFragment();
            }
        }
        switchFragment(fragment, type);
    }

    /**
     * 页面的切换
     * 
     * @param fragment
     * @param type
     */
    private void switchFragment(Fragment fragment, String type) {
        // currentType has to be set before hideOtherFragments, which skips the fragment whose tag
        // equals currentType. If the order were swapped, the fragment about to be shown would be
        // hidden.
        this.currentType = type;
        hideOtherFragments();
        showFragment(fragment, type);
    }

    /**
     * 隐藏其他fragment
     */
    private void hideOtherFragments() {
        Fragment fragment;
        for (int i = 0; i < loginTypes.length; i++) {
            fragment = fragmentManager.findFragmentByTag(loginTypes[i]);
            if (fragment != null && !fragment.isDetached()) {
                // Each fragment that is not current is hidden in its own committed transaction.
                if (!TextUtils.equals(currentType, loginTypes[i])) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragment);
                    transaction.commit();
                }
            }
        }
    }

    /**
     * 显示当前的fragment
     * 
     * @param fragment
     * @param type
     */
    private void showFragment(Fragment fragment, String type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A hidden fragment is shown and a detached one re-attached. A fragment not yet added goes
        // into login_content with type as its tag, so findFragmentByTag finds it next time. An
        // already visible fragment gets an empty commit.
        if (fragment.isHidden()) {
            transaction.show(fragment);
        } else if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            transaction.add(R.id.login_content, fragment, type);
        }
        transaction.commit();
    }

    /**
     * 重置
     * 
     */
    private void resetLoginTabs() {
        // Both tabs are reset to the inactive grey, unbolded, no-indicator look, and the onClick
        // branch then highlights only the chosen tab.
        phoneLoginTxt.setTextColor(getResources().getColor(R.color.color_aab2bd));
        accountLoginTxt.setTextColor(getResources().getColor(R.color.color_aab2bd));
        phoneLoginImg.setVisibility(View.INVISIBLE);
        accountLoginImg.setVisibility(View.INVISIBLE);
        phoneLoginTxt.getPaint().setFakeBoldText(false);
        accountLoginTxt.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.backBtn:
                // backToHome runs before finish, so a home screen is started if none exists before
                // this one closes.
                backToHome();
                finish();
                break;
            case R.id.phoneLoginLinearLayout:
                resetLoginTabs();
                phoneLoginTxt.setTextColor(getResources().getColor(R.color.color_00AFF0));
                phoneLoginTxt.getPaint().setFakeBoldText(true);
                phoneLoginImg.setVisibility(View.VISIBLE);
                showLoginType(getString(R.string.shoujiyanzhengmadenglu_string));
                break;
            case R.id.accountLoginLinearLayout:
                resetLoginTabs();
                accountLoginTxt.setTextColor(getResources().getColor(R.color.color_00AFF0));
                accountLoginTxt.getPaint().setFakeBoldText(true);
                accountLoginImg.setVisibility(View.VISIBLE);
                showLoginType(getString(R.string.zhanghaomimadenglu_string));
                break;
            case R.id.wechat_login_tv:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                // Authorisation is asynchronous, and the result comes back through onComplete,
                // onError or onCancel below.
                wechat.authorize();
                break;
            case R.id.regist_agreement_tv:
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("title", getString(R.string.setting_useragree_string));
                // The agreement is a bundled asset page shown in CommonWebActivity, which receives
                // the page's title and url as extras.
                intent.putExtra("url", "file:///android_asset/patientprovisiont.html");
                startActivity(intent);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_accountmanage_login;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_LOGIN;
        // arg1 MSG_USERID_FOUND sends the handler down the branch that reads the platform data.
        // The platform object itself rides in obj.
        msg.arg1 = MSG_USERID_FOUND;
        msg.arg2 = action;
        msg.obj = platform;
        if (platform.getName().equals(Wechat.NAME)) {

        }
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_LOGIN;
        // The literal 2 equals MSG_LOGIN, so errors reach the branch that checks for a missing or
        // unsupported WeChat client.
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_LOGIN;
        // arg1 MSG_AUTH_CANCEL selects the handler's empty branch.
        msg.arg1 = MSG_AUTH_CANCEL;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * An inner class, so it can read the stored unionid and head image and call this activity's
     * dialog and navigation methods.
     */
    class WeChatBindCallback implements LoginCallback {
        @Override
        public void onCheckWeChatBindResult(CheckWeChatIdBindResBean checkWeChatIdBindResBean) {
            LoginCallback.super.onCheckWeChatBindResult(checkWeChatIdBindResBean);
            String msgCode = checkWeChatIdBindResBean.getResultJson().getMsgCode();
            /**微信号未绑定**/
            if (msgCode.equals("BS393")) {
                dismissLoadingDialog();
                Intent intent = new Intent(activityContext, BindAccountActivity.class);
                intent.putExtra("webchatUnionId" , wechatUnionId);
                intent.putExtra("wechatHeadImg" , wechatHeadImg);
                startActivity(intent);
            }
            /**微信号已绑定 直接登录**/
            else if (msgCode.equals("BS106")) {
                dismissLoadingDialog();
                UserInfo userInfo = checkWeChatIdBindResBean.getResultJson().getData();
                UserPrefs userSP = new UserPrefs(context);
                // Session values are written both to UserPrefs and to the static UserUtils fields,
                // then the profile replaces the row in the local database.
                userSP.setUserAccount(userInfo.getAccount());
                userSP.setUserName(userInfo.getUserName());
                userSP.setLogin(true);
                userSP.setVisitor(false);
                userSP.setCid(userInfo.getCid());
                UserUtils.cid = userInfo.getCid();
                userSP.setHxUserName(userInfo.getImUserName());
                userSP.setHxPasswd(userInfo.getImPasswd());
                UserUtils.account = userInfo.getAccount();
                UserInfoDao userInfoDao = new UserInfoDao(context);
                /**
                 * 将个人资料更新至sqlite
                 */
                userInfoDao.replace(userInfo);
                // isPerfect 1 stores enterComplete false, and any other value stores true.
                boolean isEnterComplete = checkWeChatIdBindResBean.getResultJson().getData().getIsPerfect() == 1 ? false : true;
                new UserPrefs(context).setEnterComplete(isEnterComplete);
                // The login-success broadcast is sent before finish, so listeners such as the
                // screen that opened login can react.
                sendBroadcast(new Intent(CimpConstants.BroadcastActions.loginSuccessCallback));
                finish();
                /**
                 * 判断是否跳转到主页面 如否,已经在主页面了直接关闭
                 */
                if (sFromHome) {
                    Intent intent = new Intent(context, HomeFragmentActivity.class);
                    startActivity(intent);
                }

                loginIm(context);

            }

        }

        @Override
        public void onFail(String content) {
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int statusCode, String content) {
            dismissLoadingDialog();
        }
    }

    /**
     * 验证此微信号是否已绑定账号
     * 
     * @param OpenId
     */
    private void checkWeChatBind(String OpenId) {
        CheckWeChatIdBindReqBean reqBean = new CheckWeChatIdBindReqBean();
        CheckWeChatIdBindReqBean.JsonData jsonData = new CheckWeChatIdBindReqBean.JsonData();
        /** 帐号类型 **/
        jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
        // The id passed in, the WeChat unionid in this class, is sent as the union id together
        // with the fixed account type.
        jsonData.setWebchatUnionId(OpenId);
        reqBean.setJsonData(jsonData);
        /**微信绑定登录**/
        new LoginRequester(activityContext, new WeChatBindCallback()).checkWeChatBinded(tag, reqBean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first event of a held back key. super still
        // handles the key, so the normal back behaviour follows.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backToHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登陆取消返回主页
     */
    private void backToHome() {
        boolean result = true;
        // The application's activity stack is scanned by class name. For example, a stack holding
        // only LoginActivity starts HomeFragmentActivity, while one holding HomeFragmentActivity
        // and LoginActivity starts nothing.
        Stack<BaseActivity> stack = CttqApplication.getInstance().getActivityStack();
        for (int i = 0; i < stack.size(); i++) {
            if (HomeFragmentActivity.class.getName().equals(stack.get(i).getClass().getName())) {
                result = false;
            }
        }
        if (result) {
            startActivity(new Intent(context, HomeFragmentActivity.class));
        }
    }
}
