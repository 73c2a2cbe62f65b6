/*
 * Splash screen that shows a cached or bundled launch image, seeds the local division list and
 * sends two requests at start-up: a phone and version report, and an init-data fetch. Navigation
 * waits on four gates: a 3-second handler delay, the version result, the init-data result and the
 * back key not having been pressed. The handler and each of the four result callbacks set their
 * own flag and then re-check all four, so whichever finishes last calls gotoNextPage. Init-data
 * results are cached in DAOs and UserPrefs, so a later launch whose request fails can still
 * proceed from stored state. gotoNextPage then picks the guide, home or profile-completion screen
 * from the stored version code and the login and visitor state.
 */
package com.melnovik.cimp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.NewsUserPrefs;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.accountmanage.dao.CheckIndicatorDao;
import com.melnovik.cimp.ui.accountmanage.dao.DivisionQuery;
import com.melnovik.cimp.ui.accountmanage.dao.PharmacyServiceDao;
import com.melnovik.cimp.ui.accountmanage.dao.SickKindLoader;
import com.melnovik.cimp.ui.accountmanage.dao.SickReactionRelDao;
import com.melnovik.cimp.ui.accountmanage.activitys.listeners.ResponseListener;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.ApiRequest;
import com.melnovik.cimp.ui.accountmanage.beans.CheckIndicatorListJson;
import com.melnovik.cimp.ui.accountmanage.beans.CheckIndicatorStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.DivisionVoList;
import com.melnovik.cimp.ui.accountmanage.beans.DivisionVoListJson;
import com.melnovik.cimp.ui.accountmanage.beans.DivisionVoStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.PharmacyServiceStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.PharmacyServiceTagsJson;
import com.melnovik.cimp.ui.accountmanage.beans.SickReactionRelListJson;
import com.melnovik.cimp.ui.accountmanage.beans.SickReactionRelStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindListJson;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindsStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.request.InitDataReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.InitDataBean;
import com.melnovik.cimp.ui.homepage.activitys.GuideActivity;
import com.melnovik.cimp.ui.homepage.beans.request.PhoneInfoReqBean;
import com.melnovik.cimp.ui.office.dao.CauseListDao;
import com.melnovik.cimp.ui.office.dao.ReplyListDao;
import com.melnovik.cimp.ui.office.dao.TagDao;
import com.melnovik.cimp.ui.outpatient.dao.CourseProfileDao;
import com.melnovik.cimp.ui.outpatient.dao.SelectedReactionsDao;
import com.melnovik.cimp.ui.personalcenter.beans.response.GetAppVersionResBean;
import com.melnovik.cimp.ui.rehabcircle.dao.KfbLabelDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteInfoActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.List;

/**
 * CLassName:com.melnovik.cimp.ui <br/>
 * 
 * @className:WelcomeActivity
 * @description: 欢迎页
 */
@SuppressLint("HandlerLeak")
@NBSInstrumented
public class WelcomeActivity extends BaseActivity implements ResponseListener {

    private static String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * 延时结束标志位
     */
    private boolean delayElapsed = false;

    /**
     * 是否需要进入完善信息引导页
     */
    private boolean needGuide = true;

    /**
     * 控制版本更新是否完成
     */
    private boolean versionChecked = false;

    /**
     * 初始化数据是否完成
     */
    private boolean initDataChecked = false;

    /**
     * 返回标识
     */
    private boolean notBackPressed = true;

    /**
     * Assigned to this activity in initViews; every DAO, pref and request below uses it, so those
     * calls must come after that assignment.
     */
    private Context context;

    /**
     * 欢迎页面动画
     */
    private Animation splashAnimation;

    /**
     * 欢迎页面背景
     */
    private ImageView splashImage;

    /**
     * Set in initViews before either request uses it as a tag; it is also the log tag for the
     * version callbacks.
     */
    private String className;

    /**
     * Holds the version code last stored in NewsUserPrefs; it stays -1 until gotoNextPage reads
     * it.
     */
    private int savedVersionCode = -1;

    /**
     * Receives the single delayed message posted in initViews, marks the minimum splash time as
     * over, and navigates only if the other three gates are already open.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            delayElapsed = true;
            if (delayElapsed && versionChecked && notBackPressed && initDataChecked) {
                gotoNextPage();
            }
        };
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonConstants.setConfig(this);
        liveIconVisible = false;
        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(0);
        // 日志发送策略
        StatService.setSendLogStrategy(WelcomeActivity.this, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both the NBS license key and the Baidu channel are read from this package's manifest
        // meta-data, fetched just above.
        NBSAppAgent.setLicenseKey(appInfo.metaData.getString("NBS_APP_AGENT_KEY")).withLocationServiceEnabled(true)
                .start(this);
        String channel = appInfo.metaData.getString("CHANNEL_NAME_BAIDU");
        StatService.setAppChannel(this, channel, true);
        Log.e("Channel:", channel + "");
        startTokenService();
        initViews();
    }

    /**
     * 初始化控件
     * 
     */
    private void initViews() {
        context = this;
        splashImage = (ImageView) findViewById(R.id.backImg);
        className = WelcomeActivity.class.getSimpleName();

        // The 3000 ms timer is posted first, so the minimum display time runs in parallel with the
        // requests sent below rather than after them.
        handler.sendEmptyMessageDelayed(0, 3000);

        /**
         * 获取启动图
         */
        if (!StringUtil.isEmpty(new UserPrefs(context).getWelcomeImg())) {
            // The welcome image name stored in UserPrefs is resolved to a cached file path; if the
            // name is empty or the file is absent, the bundled splash drawable is shown instead.
            String path = FileSystemManager.getCacheImgFilePath(context, new UserPrefs(context).getWelcomeImg());
            File theFile = new File(path);
            if (theFile.exists()) {
                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(path);
                splashImage.setImageBitmap(bm);
            } else {
                splashImage.setImageResource(R.drawable.splash);
            }
        } else {
            splashImage.setImageResource(R.drawable.splash);
        }
        // Runs synchronously on this thread, so the division list is seeded before either request
        // goes out and before any navigation can happen.
        initDivisionVoList();

        /**
         * 请求事件初始化接口
         */
        requestInitData();
        startSplashAnimation();
        sendPhoneInfo();
    }

    /**
     * 获取app的版本信息
     * 
     */
    void sendPhoneInfo() {
        try {
            // Reports the app version name and code, device model, OS release and the patient
            // business type; versionChecked is set only by onAppVersionResult,
            // onVersionCheckFailed or onInitDataFailed.
            PhoneInfoReqBean bean = new PhoneInfoReqBean();
            PhoneInfoReqBean.JsonData data = bean.new JsonData();
            data.setAppversion(StringUtil.getVersion(context));// 设置版本名
            data.setDeviceTypeCode(StringUtil.getModel());// 设置设备类型码
            data.setSysversion(StringUtil.getRelease());// 设置操作系统版本
            data.setAppVersionCode(StringUtil.getVersionCode(context));// 设置app版本号
            // 设置APP使用人员类型
            data.setAppBusiType(CommonConstants.PATIENT_APPBUSITYPE);
            bean.setJsonData(data);
            ApiRequest api = new ApiRequest(context, this);
            // Exceptions while building or sending are only printed, so no gate flag changes from
            // here.
            api.request(className, bean);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    void requestInitData() {
        try {
            InitDataReqBean bean = new InitDataReqBean();
            // Sends an empty JsonData; the retry dialog in onInitDataFailed sends this request
            // again.
            InitDataReqBean.JsonData data = bean.new JsonData();
            bean.setJsonData(data);
            ApiRequest api = new ApiRequest(context, this);
            api.request(className, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到下一个页面
     * 
     */
    void gotoNextPage() {
        // A stored code equal to the current version code means this version has launched before.
        // For example, stored 12 and current 12 route by login state, while stored 12 and current
        // 13 show GuideActivity and store 13, so the guide appears once per version.
        NewsUserPrefs newsUserPrefs = new NewsUserPrefs(context);
        savedVersionCode = newsUserPrefs.getNewsUser();
        if (StringUtil.getVersionCode(context) == savedVersionCode) {
            // Routing: a user who is not logged in, or a visitor, goes to HomeFragmentActivity. A
            // logged-in member goes through loginIm when isHxLogin is false, else to
            // GuideCompleteInfoActivity when needGuide is set, else home.
            Intent intent = new Intent();
            // 【判断是否登录】如果返回true证明已经登录，否则false，未登录
            if (UserUtils.isLogin(context)) {
                // 【判断是否是游客身份】如果返回true证明是游客，否则false，不是游客
                if (UserUtils.isVisitor(context)) {
                    startActivity(new Intent(context, HomeFragmentActivity.class));
                    finish();
                } else {
                    UserPrefs userPrefs = new UserPrefs(context);
                    // When this is false the member branch starts nothing and the activity stays
                    // open.
                    if (notBackPressed) {
                        if (!userPrefs.isHxLogin()) {
                            // No finish() is called on this path, unlike every other branch.
                            loginIm(context);
                        } else {
                            if (!needGuide) {
                                startActivity(new Intent(context, HomeFragmentActivity.class));
                                finish();
                            } else {

                                startActivity(new Intent(context, GuideCompleteInfoActivity.class));
                                finish();
                            }

                        }
                    }
                }
            } else {
                intent.setClass(context, HomeFragmentActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // The device IMEI is logged only on the guide path.
            CMLog.e("ddddddddddddddddddd", "imei==" + CommonConstants.getImei(CttqApplication.getInstance()));
            Intent intent = new Intent();
            intent.setClass(context, GuideActivity.class);
            startActivity(intent);
            // 存储新的信息
            newsUserPrefs.setNewsUser(StringUtil.getVersionCode(context));
            finish();
        }
    }

    /**
     * 开启动画
     * 
     */
    private void startSplashAnimation() {
        // The alpha animation runs on the splash image while the gates are pending; it does not
        // affect navigation.
        splashAnimation = AnimationUtils.loadAnimation(context, R.anim.welcome_alpha);
        splashImage.startAnimation(splashAnimation);
    }

    // 按下返回键后不再自动跳转
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clearing notBackPressed closes the fourth gate for good, since nothing sets it back to
        // true. The key is still passed to super, so default back handling runs as well.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            notBackPressed = false;
            break;

        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAppVersionResult(GetAppVersionResBean resBean) {
        // Copies the update fields into UserPrefs, or resets them to none (flag 0, empty strings,
        // update type 0) when the result carries no data; either way the version gate opens.
        GetAppVersionResBean.ResultJson.Data data = resBean.getResultJson().getData();
        if (data != null) {
            CMLog.e(className, "reqPhoneInfo and null != data");
            new UserPrefs(context).setHasNewVersion(data.getHaveNewVersion());
            new UserPrefs(context).setNewAppUrl(data.getDownloadUrl());
            new UserPrefs(context).setNewAppSize(data.getFileSize());
            new UserPrefs(context).setNewAppVersionName(data.getAppVersionName());
            new UserPrefs(context).setUpdateType(data.getUpdateType());
        } else {
            CMLog.e(className, "reqPhoneInfo and null == data");
            new UserPrefs(context).setHasNewVersion(0);
            new UserPrefs(context).setNewAppUrl("");
            new UserPrefs(context).setNewAppSize("");
            new UserPrefs(context).setNewAppVersionName("");
            new UserPrefs(context).setUpdateType(0);
        }

        versionChecked = true;

        if (delayElapsed && versionChecked && notBackPressed && initDataChecked) {
            gotoNextPage();
        }
    }

    @Override
    public void onInitDataResult(InitDataBean resBean) {

        // Local reference tables are rewritten only when updateFlag is 1; any other value keeps
        // the cached data but still counts as a successful init below.
        if (resBean.getUpdateFlag() == 1) {
            ReplyListDao replyListDao = new ReplyListDao(context);
            CauseListDao causeListDao = new CauseListDao(context);
            CourseProfileDao courseProfileDao = new CourseProfileDao(context);
            KfbLabelDao kfbLabelDao = new KfbLabelDao(context);
            TagDao tagDao = new TagDao(context);
            SelectedReactionsDao selectedReactionsDao = new SelectedReactionsDao(context);
            SickKindLoader sickKindLoader = new SickKindLoader(context);
            CheckIndicatorDao checkIndicatorDao = new CheckIndicatorDao(context);
            SickReactionRelDao sickReactionRelDao = new SickReactionRelDao(context);
            PharmacyServiceDao pharmacyServiceDao = new PharmacyServiceDao(context);

            // Each list is saved only when present and non-empty, so an empty or missing list from
            // the server leaves the previously stored rows untouched.
            if (resBean.getPatientReplys() != null && resBean.getPatientReplys().size() > 0)
                replyListDao.saveReplyList(resBean.getPatientReplys());
            if (resBean.getPatientClinics() != null && resBean.getPatientClinics().size() > 0)
                causeListDao.saveCauseList(resBean.getPatientClinics());
            if (resBean.getPhistoryLabels() != null && resBean.getPhistoryLabels().size() > 0)
                courseProfileDao.replaceAll(resBean.getPhistoryLabels());
            if (resBean.getEvaluateTags() != null && resBean.getEvaluateTags().size() > 0)
                tagDao.replaceTags(resBean.getEvaluateTags());
            if (resBean.getKfbLabels() != null && resBean.getKfbLabels().size() > 0)
                kfbLabelDao.saveKfbLabels(resBean.getKfbLabels());
            if (resBean.getReactionLabels() != null && resBean.getReactionLabels().size() > 0)
                selectedReactionsDao.replaceAll(resBean.getReactionLabels());

            // isPerfect 1 means no profile-completion guide is needed; any other value, including
            // 0, sends a logged-in member to GuideCompleteInfoActivity.
            if (resBean.getIsPerfect() == 1) {
                needGuide = false;
            } else {
                needGuide = true;
            }
            // 存储serviceNum
            new UserPrefs(activityContext).setServiceNum(resBean.getServiceNum());
            // needGuide is persisted so that onInitDataFailed can restore it on a launch where the
            // init request fails.
            new UserPrefs(activityContext).setEnterComplete(needGuide);

            // These four sets are wrapped and serialized to a JSON string before saving, and
            // unlike the lists above they are saved even when the server list is null or empty.
            SicknessKindsStringBean sicknessKindsStringBean = new SicknessKindsStringBean();
            SicknessKindListJson sicknessKindListJson = new SicknessKindListJson();
            sicknessKindListJson.setSicknessKinds(resBean.getSicknessKinds());
            sicknessKindsStringBean.setSicknessKindList(GsonHelp.objectToJsonString(sicknessKindListJson));
            sickKindLoader.saveSicknessKindList(sicknessKindsStringBean);

            CheckIndicatorStringBean checkIndicatorStringBean = new CheckIndicatorStringBean();
            CheckIndicatorListJson checkIndicatorListJson = new CheckIndicatorListJson();
            checkIndicatorListJson.setCheckIndicator(resBean.getCheckIndicator());
            checkIndicatorStringBean.setCheckIndicator(GsonHelp.objectToJsonString(checkIndicatorListJson));
            checkIndicatorDao.saveCheckIndicator(checkIndicatorStringBean);

            SickReactionRelStringBean sickReactionRelStringBean = new SickReactionRelStringBean();
            SickReactionRelListJson sickReactionRelListJson = new SickReactionRelListJson();
            sickReactionRelListJson.setSickReactionRelList(resBean.getSickReactionRelList());
            sickReactionRelStringBean.setSickReactionRelList(GsonHelp.objectToJsonString(sickReactionRelListJson));
            sickReactionRelDao.saveSickReactionRelList(sickReactionRelStringBean);

            PharmacyServiceStringBean pharmacyServiceStringBean = new PharmacyServiceStringBean();
            PharmacyServiceTagsJson pharmacyServiceTagsJson = new PharmacyServiceTagsJson();
            pharmacyServiceTagsJson.setPharmacyServiceTags(resBean.getPharmacyServiceTags());
            pharmacyServiceStringBean.setPharmacyServiceTags(GsonHelp.objectToJsonString(pharmacyServiceTagsJson));
            pharmacyServiceDao.savePharmacyServiceTags(pharmacyServiceStringBean);
        }

        // Success is recorded in prefs as well as in the field, so a later launch whose init
        // request fails can still pass the gate through isInitSuccess.
        initDataChecked = true;
        new UserPrefs(context).setInitSuccess(true);

        if (delayElapsed && versionChecked && notBackPressed && initDataChecked) {
            gotoNextPage();
        }
    }

    @Override
    public void onInitDataFailed() {
        // 以下状态从本地保存的记录中读取
        needGuide = new UserPrefs(context).isEnterComplete();
        // On failure the version gate opens unconditionally, and the init gate opens only if some
        // earlier launch stored a successful init; needGuide likewise comes from the last stored
        // value.
        versionChecked = true;
        initDataChecked = new UserPrefs(context).isInitSuccess();

        if (delayElapsed && versionChecked && notBackPressed && initDataChecked) {
            gotoNextPage();
        }

        // With no stored success, the user gets a retry dialog whose confirm sends requestInitData
        // again; a later success then opens the gate and navigates.
        if (!initDataChecked) {
            DialogUtil.createOneButtonTitleDialog(context, new DialogConfig(context) {
                @Override
                public String getTitle() {
                    return "链接错误";
                }

                @Override
                public void onConfirm() {
                    requestInitData();
                }

                @Override
                public String getConfirmText() {
                    return "重试";
                }

                @Override
                public String getLabel() {
                    return "无法链接服务器，请稍后再试";
                }
            });
        }

    }

    @Override
    public void onVersionCheckFailed() {
        // Clears the stored update info as in the no-data case of onAppVersionResult, except that
        // updateType is set to 1 instead of 0.
        new UserPrefs(context).setHasNewVersion(0);
        new UserPrefs(context).setNewAppUrl("");
        new UserPrefs(context).setNewAppSize("");
        new UserPrefs(context).setNewAppVersionName("");
        new UserPrefs(context).setUpdateType(1);
        versionChecked = true;
        if (delayElapsed && versionChecked && notBackPressed && initDataChecked) {
            gotoNextPage();
        }
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {

        return R.layout.activity_welcome;
    }
    
    @Override
    protected void onPause() {
        // JPush pause and resume calls mirror the activity lifecycle, each made before the
        // matching super call.
        JPushInterface.onPause(WelcomeActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(WelcomeActivity.this);
        super.onResume();
    }

    private void initDivisionVoList() {
        // Seeds the division list from the bundled DivisionVoList.txt asset when nothing is stored
        // or fewer than two entries are. For example, a stored list with one entry is overwritten,
        // while one with two or more is kept.
        boolean needInit = true;
        DivisionQuery divisionQuery = new DivisionQuery(context);
        DivisionVoListJson divisionVoListJson = divisionQuery.queryDivisionVoList();
        if (divisionVoListJson != null) {
            List<DivisionVoList> divisionVoLists = divisionVoListJson.getDivisionVoList();
            if (divisionVoLists != null && divisionVoLists.size() >= 2) {
                needInit = false;
            }
        }
        CMLog.e(className, StringUtil.getVersion(this) + "  DivisionVoList needInit ：" + needInit);
        if (needInit) {
            DivisionVoStringBean divisionVoStringBean = new DivisionVoStringBean();
            divisionVoStringBean.setDivisionVoList(FileUtil.getFromAssets(context, "DivisionVoList.txt"));
            divisionQuery.saveDivisionVoList(divisionVoStringBean);
        }
    }
}
