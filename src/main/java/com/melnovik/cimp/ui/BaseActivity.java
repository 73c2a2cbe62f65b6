/*
 * Base for the app's screens. It builds a shared shell whose header comes from getHeadLayoutResId
 * and whose body comes from getContentLayoutId, and it routes the hardware back key and the header
 * back views through confirmBack. confirmBack reads the static backWarningEnabled flag, which web
 * pages set through the JavaScript interface, and either asks for confirmation or calls
 * exitActivity, which also clears the flag. startActivityForResult is intercepted so that listed
 * screens open the login screen when the user is not logged in. A login-success broadcast calls
 * the onLoginSuccess hook.
 */
package com.melnovik.cimp.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.ViewUtils;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.constants.CimpConstants.BroadcastActions;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.office.activitys.OfficeLiveCheckActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ToastUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DelayedDialog;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.LoadingDialog;
import com.melnovik.cimp.utils.viewutils.ProgressDialog;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.CustomWebView;
import com.melnovik.common.util.wantu_ali.GetTokenService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;

/**
 * 说明 activity基类
 */
@NBSInstrumented
public abstract class BaseActivity extends FragmentActivity
        implements
            View.OnClickListener,
            CustomWebView.CommonJavascriptInterface {

    /**
     * Stays null when isBroadcastReceiverRegistered reports a receiver, in which case this
     * activity registers none.
     */
    private LoginSuccessCallBackBroadcast loginSuccessReceiver;
    /** H5上显示返回提醒的字段 **/
    public static boolean backWarningEnabled = false;

    protected LinearLayout headViewLayout;
    protected LinearLayout containerLayout;
    protected ImageView liveImage;
    protected LinearLayout backLayout;
    protected Button rightButton;
    protected RelativeLayout rootLayout;
    protected TextView titleView;
    protected LinearLayout pageTipLayout;
    /**
     * Subclasses set this false before onResume to hide the live icon; nothing here shows it again
     * once hidden.
     */
    protected boolean liveIconVisible = true;
    public Context activityContext;
    private ProgressDialog progressDialog;
    private LoadingDialog loadingDialog;
    /**
     * True when the starting intent carries isFromPush; exitActivity then relaunches the app if no
     * activity is left.
     */
    boolean fromPush = false;

    /**
     * Layout for the body; 0 leaves the body container hidden.
     */
    protected abstract int getContentLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // scaledDensity normally includes the user's font scale; copying density makes sp sizes
        // equal dp sizes, so text ignores the system font-size setting.
        metrics.scaledDensity = metrics.density;
        CommonConstants.setConfig(this);
        activityContext = this;
        CttqApplication.getInstance().addActivity(this);
        fromPush = this.getIntent().getBooleanExtra("isFromPush", false);
        // Must come before initViews, which looks up views inside this shared container.
        setContentView(R.layout.activity_base_container);
        initViews(savedInstanceState);

        // queryBroadcastReceivers resolves receivers declared in manifests. The runtime receiver
        // is therefore registered only when no declared receiver handles the login-success action,
        // and a receiver registered by another activity does not count.
        if (!isBroadcastReceiverRegistered()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BroadcastActions.loginSuccessCallback);
            loginSuccessReceiver = new LoginSuccessCallBackBroadcast();
            registerReceiver(loginSuccessReceiver, intentFilter);
        }
    }

    protected void initViews(Bundle savedInstanceState) {
        pageTipLayout = (LinearLayout) findViewById(R.id.page_tip_layout);
        liveImage = (ImageView) findViewById(R.id.iv_live);
        liveImage.setOnClickListener(new OfficeLiveClickListener());
        headViewLayout = (LinearLayout) findViewById(R.id.layout_headview);
        int headResId = getHeadLayoutResId();
        // -1 hides the header and shows the floating back image instead, wired to onClick and so
        // to confirmBack.
        if (headResId == -1) {
            headViewLayout.setVisibility(View.GONE);
            ImageView webViewBack = (ImageView) findViewById(R.id.webviewBackImage);
            webViewBack.setVisibility(View.VISIBLE);
            webViewBack.setOnClickListener(this);
        } else if (headResId == 0) {
            headViewLayout.setVisibility(View.GONE);
        } else {
            View childView = getLayoutInflater().inflate(headResId, null);
            headViewLayout.addView(childView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); // 加载title部分
            // Only the default head gets its back, title, right button and root fields set. With
            // any other head they stay null, so setTitle, setTitleText, setTitleColor and
            // setRightButtonTextColor need the default head, while the visibility setters check
            // for null.
            if (headResId == R.layout.layout_default_head) {
                backLayout = (LinearLayout) findViewById(R.id.back);
                backLayout.setOnClickListener(this);

                titleView = (TextView) findViewById(R.id.title);
                rightButton = (Button) findViewById(R.id.right_btn);
                rightButton.setOnClickListener(this);
                rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
            }
        }

        containerLayout = (LinearLayout) findViewById(R.id.layout_container);
        if (getContentLayoutId() != 0) {
            containerLayout.addView(getLayoutInflater().inflate(getContentLayoutId(), null),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            containerLayout.setVisibility(View.GONE);
        }
        // Runs after both header and body are inflated so injection can find views from either.
        ViewUtils.inject(this);
    }

    /**
     * 获取标题栏布局ID 1)可以返回已知ID 例如R.layout.layout_default_head
     * 2)可以返回自定义的布局资源例如 R.layout.layout_header
     * 3)不需要标题可以返回0 4)隐藏标题并显示返回按钮返回-1 <br/>
     *
     * @return
     */
    protected int getHeadLayoutResId() {
        return R.layout.layout_default_head;
    }

    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    @Override
    public void setTitleColor(int color) {
        // Colours the header background rather than the title text.
        rootLayout.setBackgroundColor(color);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(getResources().getString(titleId));
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setRightButtonText(int resId) {
        if (rightButton != null) {
            rightButton.setText(getResources().getString(resId));
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Both back views go through confirmBack, so the back warning applies to each.
            case R.id.back :
                confirmBack();
                break;
            case R.id.right_btn :
                onRightButtonClick();
                break;
            case R.id.webviewBackImage :
                confirmBack();
                break;
            default :
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setBackVisibility(int visibility) {
        if (backLayout != null) {
            backLayout.setVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }

    protected void exitActivity() {
        // Removes whatever activity the application reports on top, then checks again. If the
        // screen was opened from a push and nothing remains, the package's launch intent is
        // started so the user lands back in the app.
        if (CttqApplication.getInstance().getTopActivity() != null) {
            CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance()
                    .getTopActivity());
        }
        if (fromPush) {
            if (CttqApplication.getInstance().getTopActivity() == null) {
                Intent intent = CttqApplication.getInstance().getPackageManager()
                        .getLaunchIntentForPackage(CttqApplication.getInstance().getPackageName());
                CttqApplication.getInstance().startActivity(intent);
            }
        }
        // The flag is static and shared by all activities, so it is cleared on every exit to let
        // the next screen start without the warning.
        backWarningEnabled = false;
    }

    protected void onRightButtonClick(){
    	
    }

    public LoadingDialog showLoadingDialog() {
        return showLoadingDialog("");
    }

    public ProgressDialog showProgressDialog() {
        return showProgressDialog("");
    }

    protected LoadingDialog showLoadingDialog(String message) {
        // When this activity is embedded in a parent activity, the dialog is built on the parent.
        // Each call replaces the stored dialog, so dismissLoadingDialog closes only the latest
        // one.
        if (getParent() != null) {
            loadingDialog = new LoadingDialog(getParent());
        } else {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        return loadingDialog;
    }

    public ProgressDialog showProgressDialog(String message) {
        if (getParent() != null) {
            progressDialog = new ProgressDialog(getParent());
        } else {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 方法说明：显示吐司消息
     *
     * @param msg
     */
    protected void showToast(String msg) {
        if (getParent() != null) {
            ToastUtil.showToast(getParent(), msg, true);
        } else {
            ToastUtil.showToast(this, msg, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each activity unregisters the login receiver it registered.
        if (loginSuccessReceiver != null) {
            unregisterReceiver(loginSuccessReceiver);
            loginSuccessReceiver = null;
        }
        // Drops this activity from the application's list whether or not exitActivity already did.
        CttqApplication.getInstance().removeActivity(this);
    }

    public void loginIm(final Context context) {
        // Clears the stored last-selected sick info before each login attempt.
        new UserPrefs(context).clearLastSelectedSickInfo();
        // Credentials come from UserUtils and are not checked for emptiness here, unlike
        // BaseFragment.loginIm.
        EMChatManager.getInstance().login(UserUtils.getHxUserName(context), UserUtils.getHxPasswd(context),
                new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // The success work dismisses a dialog, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();
                                new UserPrefs(context).setHxLogin(true);
                                CMLog.e("baseactivity", "isEnterComplete and is : " + new UserPrefs(activityContext).isEnterComplete());
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        CMLog.d("main", progress + ":" + status);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Failure is only logged; the loading dialog is left as it is.
                        CMLog.e("main", "登陆聊天服务器失败！" + message);
                    }
                });
    }

    protected void showPromptToast(String content, int delayTime, boolean isCancelable, int dialogType) {
        DelayedDialog.showSeconds(this, content, delayTime, isCancelable, dialogType);
    }

    protected void showPromptToast(String content, int delayTime, int dialogType) {
        showPromptToast(content, delayTime, false, dialogType);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // Page end uses the current title text, so if the title changes between resume and pause,
        // start and end are recorded under different names. An empty title or a missing header
        // records nothing.
        if (titleView != null && !StringUtil.isEmpty(titleView.getText().toString())) {
            StatService.onPageEnd(this, titleView.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Re-applied on each resume so the sp-equals-dp rule holds again when the activity
        // returns.
        metrics.scaledDensity = metrics.density;
        JPushInterface.onResume(this);
        if (titleView != null && !StringUtil.isEmpty(titleView.getText().toString())) {
            StatService.onPageStart(this, titleView.getText().toString());
        }

        if (!liveIconVisible) {
            liveImage.setVisibility(View.GONE);
        }
    }

    public View showPageTip(String tip) {
        pageTipLayout.setVisibility(View.VISIBLE);
        TextView tipText = (TextView) pageTipLayout.findViewById(R.id.tipText);
        tipText.setText(tip);
        // Returned so the caller can adjust the tip layout, for example by attaching a click
        // listener.
        return pageTipLayout;
    }

    public void hidePageTip() {
        pageTipLayout.setVisibility(View.GONE);
    }

    @NBSInstrumented
    class OfficeLiveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // This start also passes through the login check in startActivityForResult.
            startActivity(new Intent(activityContext, OfficeLiveCheckActivity.class));
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /***
     * 处理返回事件
     */
    private void confirmBack() {
        // With the flag set, a two-button dialog asks first, and only its confirm action exits;
        // cancelling keeps the page. Without the flag the exit happens at once.
        if (backWarningEnabled) {
            DialogUtil.createTwoButtonDialog(this, new DialogConfig(this) {

                @Override
                public String getLabel() {
                    return "返回后当前内容将不保存\n确定要返回么？";
                }

                @Override
                public void onConfirm() {
                    exitActivity();
                }

            });
        } else {
            exitActivity();
        }
    }

    /***
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true without calling super for the back key, so the platform's own back handling
        // does not run and each back key press goes through confirmBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 与页面同域的链接在本页打开，其他网站交给外部浏览器，不进入带认证接口的页面
     */
    protected void loadSameHostOrOpenOutside(WebView view, String url, String pageUrl) {
        // Hosts are compared ignoring case, so a link whose host differs from the page's only in
        // letter case loads in place. A null pageUrl or a url without a host, such as a mailto:
        // link, goes to an outside app.
        String host = Uri.parse(url).getHost();
        if (pageUrl != null && host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
            view.loadUrl(url);
        } else {
            try {
                // The catch covers the case where no installed app can handle the url.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startTokenService() {
        Intent intent = new Intent(BaseActivity.this, GetTokenService.class);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAccount("00000000000");
        baseRequestBean.setTs(StringUtil.getRandomNum());
        // The digest is the MD5 of account, ts, imeiuuid, appCode and a fixed suffix, concatenated
        // in that order; changing the order or any part changes it. ts is random, so each call
        // yields a different digest.
        baseRequestBean.setDigest(new MD5Util().getMD5ofStr(baseRequestBean.getAccount()
                + baseRequestBean.getTs() + baseRequestBean.getImeiuuid()
                + baseRequestBean.getAppCode() + "aabbcc112233"));
        intent.putExtra("reqJson", GsonHelp.objectToJsonString(baseRequestBean));
        BaseActivity.this.startService(intent);
    }

    public void stopTokenService() {
        Intent intent = new Intent(BaseActivity.this, GetTokenService.class);
        BaseActivity.this.stopService(intent);
    }

    /**
     * 提供h5页面跳会app原生的接口
     */
    @Override
    @JavascriptInterface
    public void gotoAppPage(int code, String keyword) {
        // Methods exposed to JavaScript run off the UI thread, so this only sends a broadcast and
        // touches no views. Whatever listens for this action gets keyword as jsonData and code as
        // pageCode.
        Intent intent = new Intent();
        CMLog.e("codecodecodecodecode","code"+code);
        intent.setAction("com.melnovik.dh.gotopagebroadcast");
        intent.putExtra("jsonData", keyword);
        intent.putExtra("pageCode", code);
        sendBroadcast(intent);
    }

    @Override
    @JavascriptInterface
    public void isShowBackWarning(boolean isShow) {
        // Sets the static flag read by confirmBack; it stays set for later screens until
        // exitActivity clears it.
        backWarningEnabled = isShow;
    }

    /*
    拦截需要登录的界面跳转
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // On API 16 and later, plain startActivity calls reach this override too, because the
        // platform routes them through the three-argument startActivityForResult.
        startActivityWithLoginCheck(intent, requestCode, options);
    }

    /**
     * TargetApi because the overload with a Bundle of options exists only from API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startActivityWithLoginCheck(Intent intent, int requestCode, Bundle options) {
        // Stays empty for intents without an explicit component, so implicit intents pass unless
        // the list holds an empty name.
        String activityClsName = "";
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                activityClsName = componentName.getClassName();
            }
        }

        /*
        判断是否需要登录&&是否跳转
        1.未登录&&跳转界面为配置界面:拦截：跳转到登录界面
        2.未登录&&跳转界面为非配置界面:不拦截：
        3.已经登录&&跳转界面:不拦截
         */
        if (!UserUtils.isLogin(this) && Arrays.asList(CimpConstants.activityClassNames).contains(activityClsName)) {
            // The original intent is dropped, and the login screen opens with the caller's
            // requestCode and options. This call re-enters the override, so LoginActivity must not
            // be in CimpConstants.activityClassNames or it would recurse.
            startActivityForResult(new Intent(this, LoginActivity.class), requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    private boolean isBroadcastReceiverRegistered() {
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.loginSuccessCallback);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> listResults = packageManager.queryBroadcastReceivers(intent, 0);
        return !(listResults == null || listResults.isEmpty());
    }

    /**
     * Hook called when the login-success broadcast arrives; empty by default.
     */
    public void onLoginSuccess() {
    }

    public class LoginSuccessCallBackBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastActions.loginSuccessCallback.equals(action)) {
                onLoginSuccess();
            }
        }
    }
}
