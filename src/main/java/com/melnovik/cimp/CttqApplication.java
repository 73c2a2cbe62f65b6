/*
 * Sets up the app's shared services at process start and tracks open BaseActivity screens in a
 * stack. onCreate initializes chat UI, sharing, the network queue with an optional bundled HTTPS
 * certificate, image loading, error messages, and the Alibaba and ad SDKs. It then starts or stops
 * push according to the user's setting. removeActivity also cancels network requests tagged with
 * the screen's simple class name. exitApp and logout2 finish every tracked screen, and
 * clearUserData wipes session fields, preferences, push, chat login and local contact tables.
 */
package com.melnovik.cimp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.bridenia.sdk.ad.open.PYSDK;
import com.melnovik.cimp.ui.outpatient.dao.ContactsGroupDao;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.service.CttqMsgService;
import com.melnovik.cimp.service.live.LiveServiceManager;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.utils.ErrorMessages;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.PushAliasUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.RequestQueueHandler;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.wantu_ali.ALiWantuService;

import java.util.Stack;

public class CttqApplication extends Application {

    public static String logTag = "CttqApplication";

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static CttqApplication instance = null;

    private Stack<BaseActivity> activityStack = null;

    /**
     * 推送服务是否关闭
     */
    public static boolean pushStopped = false;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Makes font scaling equal to display density, so sp units render like dp.
        dm.scaledDensity = dm.density;
        // Assigned before the SDK calls below, which receive getInstance() and would otherwise get
        // null.
        instance = this;
        if (activityStack == null) {
            activityStack = new Stack<BaseActivity>();
        }

        //easeUI
        EaseUI.getInstance().init(getInstance());

        ShareSDK.initSDK(this);

        // 仅配置了指定证书名时才使用内置的HTTPS证书
        int sslCertificate = 0;
        // sslCertificate stays 0 unless the HTTPS_CERTIFICATE meta-data is exactly "melnovik" or
        // "cttq". A missing package only logs, and 0 is passed on.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            String sslCertificateName = info.metaData.getString("HTTPS_CERTIFICATE");
            if (StringUtil.isEquals(sslCertificateName, "melnovik") || StringUtil.isEquals(sslCertificateName,
                    "cttq")){
                sslCertificate = R.raw.liuyeyishengcom;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RequestQueueHandler.getInstance().init(getApplicationContext(), sslCertificate);
        //UIL SDK
        ImageLoader.getInstance().init(ImageOptionsUtil.getDefaultOptions(getInstance()));
        ErrorMessages.loadErrorMessages(getInstance());
        // 初始化alibabaSDK
        ALiWantuService.initAlibabaSDK(this);
        /*初始化*/
        PYSDK.init(this);
        // 极光推送
        JPushInterface.setDebugMode(false);
        // If push is disabled, stopPush runs and pushStopped becomes true so other code can tell
        // push was turned off at startup.
        if (UserUtils.isPushEnabled(instance)) {
            JPushInterface.init(this);
        } else {
            JPushInterface.stopPush(this);
            pushStopped = true;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate runs, so classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    public void addActivity(BaseActivity activity) {

        CMLog.e("addActivity:", "" + activity);
        // Pushed on top, so the most recently added screen is the one getTopActivity returns.
        activityStack.add(activity);
    }

    /**
     * 获得栈顶的Activity，未确定是否有效
     *
     * @return Activity
     */
    public BaseActivity getTopActivity() {
        // Returns null when no screen is registered.
        if (!activityStack.empty()) {
            return activityStack.lastElement();
        } else {
            return null;
        }
    }

    public void removeActivity(Activity a) {
        if (a != null) {
            CMLog.e("deleteActivity:", "" + a);
            // Removes the screen from the stack, cancels pending requests tagged with its simple
            // class name, then finishes it; a null argument does nothing.
            activityStack.remove(a);
            cancelRequests(a.getClass().getSimpleName());
            a.finish();
        }
    }

    public void cancelRequests(String simpleName) {
        RequestQueueHandler.getInstance().cancelAll(simpleName);
    }

    public void exitApp() {
        for (Activity a : activityStack) {
            a.finish();
        }
        activityStack.clear();
        // Finishes every tracked screen, empties the stack, then ends the process.
        System.exit(0);
    }

    public Stack<BaseActivity> getActivityStack() {
        // Reads through the static instance rather than this; both refer to the same object once
        // onCreate has run.
        return instance.activityStack;
    }

    public static CttqApplication getInstance() {
        return instance;
    }

    public void logout2(Context appContext) {

        // Clears session data first, then finishes and forgets every tracked screen without ending
        // the process.
        clearUserData(appContext);
        for (Activity a : activityStack) {
            a.finish();
        }
        activityStack.clear();
    }

    public void clearUserData(Context appContext) {
        // Resets the in-memory session fields; the UserPrefs calls below reset the persisted
        // copies.
        UserUtils.sessionHxUserName = "";
        UserUtils.sessionHxPassword = "";
        UserUtils.sessionUserPhone = "";
        UserUtils.sessionUserId = "";
        UserUtils.sessionUserName = "";
        UserUtils.sessionLoggedIn = false;
        UserUtils.sessionToken = "";

        UserPrefs userPrefs = new UserPrefs(appContext);
        userPrefs.setLogin(false);
        userPrefs.setCid("");
        userPrefs.setHxUserName("");
        userPrefs.setHxPasswd("");
        userPrefs.setUserName("");
        userPrefs.setVisitor(false);
        userPrefs.setEnterComplete(true);

        // Push and chat are stopped before the local contact tables are emptied.
        this.clearPushAndServices(appContext);
        //clear live resources
        LiveServiceManager.getInstance().release();
        //clear database
        WorkContactsDao contactsDao = new WorkContactsDao(this);
        WorkContactsDataDao contactsDataDao = new WorkContactsDataDao(this);
        ContactsGroupDao contactsGroupDao = new ContactsGroupDao(this);
        UserInfoDao userInfoDao = new UserInfoDao(this);
        contactsDao.deleteAll();
        contactsDataDao.deleteAll();
        contactsGroupDao.clearAll();
        userInfoDao.deleteAll();
    }

    /**
     * 清除推送提醒和服务
     */
    public void clearPushAndServices(Context appContext) {
        // Clears the push alias with an empty string, removes shown notifications and stops push,
        // then stops the message service and logs out of chat.
        PushAliasUtil.setAlias(appContext, "");
        JPushInterface.clearAllNotifications(appContext);
        JPushInterface.stopPush(appContext);

        stopService(new Intent(this, CttqMsgService.class));
        //easem logout
        EMChatManager.getInstance().logout();
    }
}
