/*
 * Hosts the app's main screen: a bottom tab bar whose clicks and back-key presses go through
 * selectTab. selectTab resets the tab icons, highlights one tab, and in a single fragment
 * transaction hides the other tagged fragments and shows, attaches or adds the chosen one, with
 * the tab title string serving as the fragment tag. The same activity receives chat SDK events.
 * New messages become notification tones, local database updates for friend-request and contact
 * records, and broadcasts, while command messages become clinic-related broadcasts, service starts
 * or imported messages. onCreate starts services, the push alias, the version-update and
 * welcome-image checks and a background group sync; onResume logs into chat when needed and pushes
 * the unread-message drawable into the added fragments. A failed chat login triggers one server
 * check, and a successful check then calls loginChat again.
 */
package com.melnovik.cimp.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.exceptions.EaseMobException;
import com.example.customxunfeivoicelibrary.utils.MaskStateObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.broadcast.beans.DoctorCancelOffice;
import com.melnovik.cimp.broadcast.beans.Remind;
import com.melnovik.cimp.constants.CimpConstants.BroadcastActions;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.service.CttqMsgService;
import com.melnovik.cimp.service.DialogService;
import com.melnovik.cimp.service.live.LiveServiceManager;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.WelcomeCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.requests.WelcomeRequester;
import com.melnovik.cimp.ui.accountmanage.beans.response.WelImgResBean;
import com.melnovik.cimp.ui.chat.activitys.FriendsNoticeActivity;
import com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimp.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimp.ui.doctor.HealthHomeFragment;
import com.melnovik.cimp.ui.homepage.MainSicknessFragment;
import com.melnovik.cimp.ui.message.helper.UnreadMessageHelper;
import com.melnovik.cimp.ui.office.activitys.SingleInquiryActivity;
import com.melnovik.cimp.ui.office.filter.OfficeUtil;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.chat.beans.response.MessageNoticeResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.personalcenter.PersonCenterFragment;
import com.melnovik.cimp.ui.rehabcircle.RehabCircleFragment;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientSendPostsV270Activity;
import com.melnovik.cimp.utils.AppUpdateInfo;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.PushAliasUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.AddPublicFunctionView;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.network.NetRequestQueueHandler;
import com.melnovik.common.network.checkserver.CheckCallBack;
import com.melnovik.common.network.checkserver.CheckServerReqBean;
import com.melnovik.common.network.checkserver.CheckServerUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.wantu_ali.GetTokenService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 首页，底部tab切换各个Fragment
 * 
 */
@NBSInstrumented
public class HomeFragmentActivity extends BaseActivity implements View.OnClickListener, EMEventListener, WelcomeCallback {

    /**
     * Each tab fragment is created lazily on first selection and kept in its field, so later
     * selections reuse the same instance instead of rebuilding it.
     */
    private MainSicknessFragment mainSicknessFragment;
    private HealthHomeFragment healthHomeFragment;
    private RehabCircleFragment rehabCircleFragment;
    private PersonCenterFragment personCenterFragment;

    /**
     * Simple class name, used as a log tag and passed to the welcome-image request.
     */
    private String className;

    /**
     * Whole bottom tab bar; hideBottomTab hides it, and the voice mask listener hides or shows it
     * while the rehab circle title is current.
     */
    @ViewInject(R.id.bootomTabLinear)
    private LinearLayout             bottomTabLayout;

    // 底部tab选项卡的RelativeLayout容器，用以响应点击事件
    @ViewInject(R.id.homeMenuMainRelative)
    private RelativeLayout           mainMenuLayout;

    /**
     * Clicking this container selects the health tab, not an out-patients title; setTabSelected
     * maps the health title back to this id when highlighting.
     */
    @ViewInject(R.id.homeMenuOutPatientsRelative)
    private RelativeLayout           outPatientsMenuLayout;

    @ViewInject(R.id.homeMenuHelpHandRelative)
    private RelativeLayout           helpHandMenuLayout;

    @ViewInject(R.id.homeMenuRehabCircleRelative)
    private RelativeLayout           rehabMenuLayout;

    @ViewInject(R.id.homeMenuMyRelative)
    private RelativeLayout           myMenuLayout;

    // 底部tab选项卡图标的ImageView
    @ViewInject(R.id.homeMainImg)
    private ImageView                mainImg;

    @ViewInject(R.id.homeOutPatientsImg)
    private ImageView                outPatientsImg;

    @ViewInject(R.id.homeHelpHandImg)
    private ImageView                helpHandImg;

    @ViewInject(R.id.homeRehabCircleImg)
    private ImageView                rehabCircleImg;

    @ViewInject(R.id.homeMyImg)
    private ImageView                myImg;

    // 底部tab选项卡标题的TextView
    @ViewInject(R.id.homeMainTxt)
    private TextView                 mainTxt;

    @ViewInject(R.id.homeOutPatientsTxt)
    private TextView                 outPatientsTxt;

    @ViewInject(R.id.homeHelpHandTxt)
    private TextView                 helpHandTxt;

    @ViewInject(R.id.homeRehabCircleTxt)
    private TextView                 rehabCircleTxt;

    @ViewInject(R.id.homeMyTxt)
    private TextView                 myTxt;

    /**
     * Obtained in onCreate before the first selectTab; every tab switch goes through it.
     */
    private FragmentManager            fragmentManager;

    /**
     * Transaction shared by selectTab, hideOtherFragments, attachFragment and commitTransaction:
     * selectTab opens it, the helpers queue operations on it, and commitTransaction nulls it after
     * commit so the next switch starts fresh.
     */
    private FragmentTransaction          fragmentTransaction;

    /**
     * Titles of the four tabs whose fragments hideOtherFragments looks up by tag and hides; the
     * help-hand title is not in this array.
     */
    private String[]                 tabTitles;

    /**
     * Title of the tab last shown; set in showTab and compared in selectTab, onKeyDown and the
     * voice mask listener.
     */
    private String                   currentTab;

    /**
     * Set on the first back press on the health tab and never cleared afterwards, so later presses
     * are judged only by the time gap.
     */
    private boolean                  backPressedOnce = false;

    /**
     * Down time of the back press that last showed the exit toast, in the milliseconds
     * KeyEvent.getDownTime reports.
     */
    private long                     lastBackPressTime;

    /**
     * 康复圈发帖的添加菜单
     */
    @ViewInject(R.id.addPublishFunctionView)
    private AddPublicFunctionView addPublishView;

    /**
     * 隐藏底部的导航tab
     */
    public void hideBottomTab() {
        // Only hides the bar; in this class only the voice mask listener makes it visible again.
        bottomTabLayout.setVisibility(View.GONE);
    }

    /**
     * Static flag shared across instances; when true, the next click on the rehab circle tab sends
     * one refresh broadcast and then clears it.
     */
    public static boolean           needRefreshPostContent = false;

    /**
     * 接收信息未读的广播
     */
    HomeReceiver homeReceiver;

    /**
     * Message store handed to UnreadMessageHelper each time onResume rebuilds the unread drawable
     * for the tabs.
     */
    com.melnovik.cimp.ui.message.store.MessageDao messageManager;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_fragment;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    /**
     * Order matters here: the message store exists before any onResume can use it, view injection
     * runs before the click listeners or selectTab touch the injected fields, and the fragment
     * manager is fetched before the first tab is selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Re-enables push delivery each time the main screen is created.
        JPushInterface.resumePush(activityContext);

        messageManager = new com.melnovik.cimp.ui.message.store.MessageDao(activityContext);

        // The receiver re-runs onResume whenever the unread broadcast arrives; it is unregistered
        // in onDestroy.
        homeReceiver = new HomeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.messageUnreadReceive);
        activityContext.registerReceiver(homeReceiver, intentFilter);

        LoginActivity.sFromHome = false;
        className = HomeFragmentActivity.class.getSimpleName();

        // The message service is started on every creation; startService on a service that is
        // already running does not create a second instance.
        startService(new Intent(this, CttqMsgService.class));
        // Binds the @ViewInject fields; any use of those views before this line would find them
        // null.
        ViewUtils.inject(this);
        // 设置极光推送别名
        PushAliasUtil.setAlias(activityContext, UserUtils.getUserCid(activityContext));
        // 开启LiveService
        LiveServiceManager.getInstance().startLiveService(true);
        // Shows the update dialog from preference values stored earlier, before the first tab is
        // built.
        initVersionUpdate();
        initClickListeners();

        // 在主界面初始化netRequestQueue
        new NetRequestQueueHandler().init(HomeFragmentActivity.this);

        // The order of these titles only drives the loop in hideOtherFragments; the titles
        // themselves double as fragment tags.
        tabTitles = new String[]{getString(R.string.home_menu_health_string),
                getString(R.string.home_menu_main_string),
                getString(R.string.home_menu_rehabcircle_string), getString(R.string.home_menu_my_string)};

        fragmentManager = getSupportFragmentManager();
        // Opens on the health tab. The health fragment is new and not yet added, so selectTab
        // skips its data refresh and showTab adds it to the container.
        selectTab(getString(R.string.home_menu_health_string));
        currentTab = getString(R.string.home_menu_health_string);

        // 获取欢迎页
        if (!UserUtils.isLogin(activityContext)) {
            // The welcome image is fetched only for users who are not logged in; the result
            // arrives in onWelcomeImageResult.
            new WelcomeRequester(activityContext, this).getWelcomeImage(className);
        }

        // Group data is pulled on a background thread so the network call does not block onCreate.
        syncGroupsFromServer();

        addPublishView.setBackgroundView(containerLayout);// 设置背景灰色activity层
    }

    private void initClickListeners() {
        mainMenuLayout.setOnClickListener(this);
        outPatientsMenuLayout.setOnClickListener(this);
        helpHandMenuLayout.setOnClickListener(this);
        rehabMenuLayout.setOnClickListener(this);
        myMenuLayout.setOnClickListener(this);
    }

    // 重写OnClick方法，处理点击事件
    @Override
    public void onClick(View v) {
        // Each tab click first sets the publish button's visibility: visible only for the rehab
        // circle tab and gone for every other tab, so the floating button never stays on screen
        // after switching away.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The out-patients container selects the health title, mirroring the mapping in
            // setTabSelected.
            case R.id.homeMenuOutPatientsRelative:
                addPublishView.setVisibility(View.GONE);
                selectTab(getString(R.string.home_menu_health_string));
                break;
            case R.id.homeMenuMainRelative:
                addPublishView.setVisibility(View.GONE);
                selectTab(getString(R.string.home_menu_main_string));
                break;
            case R.id.homeMenuHelpHandRelative:
                addPublishView.setVisibility(View.GONE);
                selectTab(getString(R.string.home_menu_helphand_string));
                break;
            case R.id.homeMenuRehabCircleRelative:
                // 康复圈 tab 添加发帖按钮
                addPublishView.setVisibility(View.VISIBLE);
                selectTab(getString(R.string.home_menu_rehabcircle_string));
                // 加载康复圈的时候，通知更新消息数
                sendBroadcast(new Intent("update_msg_count"));
                // The static flag is consumed here: one refresh broadcast is sent, then the flag
                // is cleared so the next visit does not refresh again unless the flag is set anew.
                if (HomeFragmentActivity.needRefreshPostContent) {
                    sendBroadcast(new Intent("update_post_content_patient"));
                    HomeFragmentActivity.needRefreshPostContent = false;
                }
                break;
            case R.id.homeMenuMyRelative:
                addPublishView.setVisibility(View.GONE);
                selectTab(getString(R.string.home_menu_my_string));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 此方法用来处理具体的选中事件
    public void selectTab(String title) {
        // 恢复所有的图标
        resetTabIcons();
        // 开启一个Fragment事务
        fragmentTransaction = fragmentManager.beginTransaction();
        // Each branch highlights its tab and creates its fragment on first use. An already added
        // fragment whose user-visible hint is true gets a refresh only when the user switches in
        // from another tab, so tapping the current tab again does nothing extra.
        if (TextUtils.equals(title, getString(R.string.home_menu_main_string))) {
            setTabSelected(R.id.homeMenuMainRelative);
            if (mainSicknessFragment == null) {
                mainSicknessFragment = new MainSicknessFragment();
            }
            if (mainSicknessFragment.getUserVisibleHint() && mainSicknessFragment.isAdded()
                    && !currentTab.equals(title)) {
                mainSicknessFragment.onSelectionReset();
            }
        }
        if (TextUtils.equals(title, getString(R.string.home_menu_health_string))) {
            setTabSelected(R.id.homeMenuOutPatientsRelative);
            if (healthHomeFragment == null) {
                healthHomeFragment = new HealthHomeFragment();
            }
            if (healthHomeFragment.getUserVisibleHint() && healthHomeFragment.isAdded()
                    && !title.equals(currentTab)) {
                healthHomeFragment.requestHomeData();
            }
        }
        // The voice listener is registered only together with the first creation of the rehab
        // fragment, here or in findOrCreateFragment, so it is set up once per activity instance.
        if (TextUtils.equals(title, getString(R.string.home_menu_rehabcircle_string))) {
            setTabSelected(R.id.homeMenuRehabCircleRelative);
            if (rehabCircleFragment == null) {
                rehabCircleFragment = new RehabCircleFragment();
                initVoiceListener();
            }
        }
        if (TextUtils.equals(title, getString(R.string.home_menu_my_string))) {
            setTabSelected(R.id.homeMenuMyRelative);
            if (personCenterFragment == null) {
                personCenterFragment = new PersonCenterFragment();
            }
        }
        // Every branch leaves the transaction opened above uncommitted; showTab fills it and
        // commits it.
        showTab(title);
    }

    /**
     * Steps run in this order: queue hides for the other tabs, flush earlier commits so fragment
     * states and tag lookups are current, queue the show, attach or add for the chosen tab, record
     * it as current, commit, and finally call onResume directly so the unread drawables reach the
     * newly added fragment.
     */
    private void showTab(String tabTitle) {
        hideOtherFragments(tabTitle);
        // Without this flush, a fragment committed on the previous switch might not yet be found
        // by tag or reported as added, and attachFragment could add it a second time.
        getSupportFragmentManager().executePendingTransactions();
        attachFragment(R.id.content, findOrCreateFragment(tabTitle), tabTitle);
        currentTab = tabTitle;
        commitTransaction();
        onResume();
    }

    /**
     * Looks up by tag first, so a fragment the fragment manager already holds is reused; only when
     * none carries the tag does it fall back to the field, creating the fragment if needed. A
     * title that matches none of the four branches gives null.
     */
    private Fragment findOrCreateFragment(String tabTitle) {
        Fragment fragment = fragmentManager.findFragmentByTag(tabTitle);
        if (fragment == null) {
            if (TextUtils.equals(tabTitle, activityContext.getString(R.string.home_menu_main_string))) {
                if (mainSicknessFragment == null) {
                    mainSicknessFragment = new MainSicknessFragment();
                }
                fragment = mainSicknessFragment;
            } else if (TextUtils.equals(tabTitle, activityContext.getString(R.string.home_menu_health_string))) {
                if (healthHomeFragment == null) {
                    healthHomeFragment = new HealthHomeFragment();
                }
                fragment = healthHomeFragment;
            } else if (TextUtils.equals(tabTitle, activityContext.getString(R.string.home_menu_rehabcircle_string))) {
                if (rehabCircleFragment == null) {
                    rehabCircleFragment = new RehabCircleFragment();
                    initVoiceListener();
                }
                fragment = rehabCircleFragment;
            } else if (TextUtils.equals(tabTitle, activityContext.getString(R.string.home_menu_my_string))) {
                if (personCenterFragment == null) {
                    personCenterFragment = new PersonCenterFragment();
                }
                fragment = personCenterFragment;
            }
        }
        return fragment;
    }

    /**
     * Picks exactly one action from the fragment's state: hidden gives show, detached gives
     * attach, and not yet added gives add into the container with the tag. A fragment that is
     * already added and visible gets no operation, and a null fragment is ignored.
     */
    private void attachFragment(int layout, Fragment f, String tag) {
        if (f != null) {
            if (f.isHidden()) {
                fragmentTransaction.show(f);
            } else if (f.isDetached()) {
                fragmentTransaction.attach(f);
            } else if (!f.isAdded()) {
                fragmentTransaction.add(layout, f, tag);
            }
        }
    }

    /**
     * Hides every tagged, non-detached fragment whose tag differs from the target title; fragments
     * never added have no tag match and are skipped. Example: switching to the my tab with the
     * health and main fragments already added queues hides for those two and leaves the my
     * fragment alone.
     */
    private void hideOtherFragments(String tabTitle) {
        beginTransaction();
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment f = fragmentManager.findFragmentByTag(tabTitles[i]);
            if (f != null && !f.isDetached() && !TextUtils.equals(tabTitle, tabTitles[i])) {
            	fragmentTransaction.hide(f);
            }
        }
    }

    /**
     * Creates a fade-transition transaction only when none is open; when selectTab has already
     * opened one, that transaction is returned unchanged, without the fade.
     */
    private FragmentTransaction beginTransaction() {
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return fragmentTransaction;
    }

    /**
     * Commits only a non-empty transaction. Clearing the field after commit makes the next
     * beginTransaction open a new transaction; committing the same transaction again would throw.
     */
    private void commitTransaction() {
        if (fragmentTransaction == null || fragmentTransaction.isEmpty()) {
            return;
        }
        fragmentTransaction.commit();
        fragmentTransaction = null;
    }

    // 将所有tab设置成未选中的图标和颜色
    private void resetTabIcons() {
        // Returns all five tabs to their unselected icon and black title so that setTabSelected
        // can then highlight exactly one.
        mainImg.setImageResource(R.drawable.s104_tab_jibing);
        mainTxt.setTextColor(getResources().getColor(R.color.black));
        outPatientsImg.setImageResource(R.drawable.s104_tab_jiankang);
        outPatientsTxt.setTextColor(getResources().getColor(R.color.black));
        helpHandImg.setImageResource(R.drawable.tab_bangshou);
        helpHandTxt.setTextColor(getResources().getColor(R.color.black));
        rehabCircleImg.setImageResource(R.drawable.tab_s102_kangfuquan);
        rehabCircleTxt.setTextColor(getResources().getColor(R.color.black));
        myImg.setImageResource(R.drawable.tab_s102_wode);
        myTxt.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Keyed by the container id, not the title; an id that matches no case leaves every tab
     * unselected.
     */
    private void setTabSelected(int key) {
        switch (key) {
            case R.id.homeMenuOutPatientsRelative:
                outPatientsImg.setImageResource(R.drawable.s104_tab_jiankang_s);
                outPatientsTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;
            case R.id.homeMenuMainRelative:
                mainImg.setImageResource(R.drawable.s104_tab_jibing_s);
                mainTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;
            case R.id.homeMenuHelpHandRelative:
                helpHandImg.setImageResource(R.drawable.tab_bangshou_s);
                helpHandTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;
            case R.id.homeMenuRehabCircleRelative:
                rehabCircleImg.setImageResource(R.drawable.tab_s102_kangfuquan_s);
                rehabCircleTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;
            case R.id.homeMenuMyRelative:
                myImg.setImageResource(R.drawable.tab_s102_wode_s);
                myTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;
        }
    }

    /**
     * 物理按键实现back键接口
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press is handled (repeat count 0); repeats from holding the
        // key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                // 如果是健康首页
                if (currentTab.equals(getString(R.string.home_menu_health_string))) {

                    // Two presses within 2000 ms exit the app. Example: a first press at down time
                    // 5000 shows the toast; a second press at 6500 gives 1500, not over 2000, so
                    // the app exits; a second press at 7200 instead gives 2200, so the toast shows
                    // again and 7200 becomes the new reference.
                    if (!backPressedOnce) {
                        Toast.makeText(this, getString(R.string.home_back), Toast.LENGTH_SHORT).show();
                        lastBackPressTime = event.getDownTime();
                        backPressedOnce = true;
                        return true;
                    } else {
                        if (event.getDownTime() - lastBackPressTime > 2000) {
                            Toast.makeText(this, getString(R.string.home_back), Toast.LENGTH_SHORT).show();
                            lastBackPressTime = event.getDownTime();
                            return true;
                        } else {
                            // 退出时停止取token的服务
                            stopTokenService();
                            // 释放livemanager中资源
                            LiveServiceManager.getInstance().release();

                            // The token service and live resources are released before the
                            // app-wide exit; the method then falls through to the default key
                            // handling rather than returning.
                            CttqApplication.getInstance().exitApp();

                        }
                    }
                } else if (currentTab.equals(getString(R.string.rehab_post_title_string))) {
                    // 在康复圈按返回键时，返回健康首页

                    switch (addPublishView.getAddBtnExpandStatus()) {
                        // With the menu closed, back switches to the health tab and consumes the
                        // key.
                        case IS_CLOSED:
                            // 如果没有展开，则直接按返回键回到健康首页
                            return backToHealthTab();
                        case IS_ANIMATIONING:
                            // 动画进行中不做任何响应
                            return true;
                        case IS_OPENED:
                            // 如果已经展开了，先让其收缩
                            addPublishView.collapseMenu();
                            return true;
                        // Any other status falls through to the default back handling.
                        default:
                            break;
                    }
                } else {
                    // On any other tab, back returns to the health tab instead of leaving the
                    // activity.
                    return backToHealthTab();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always returns true, so callers can return its result directly to consume the back key.
     */
    private boolean backToHealthTab() {
        // 如果是在其他页面，则返回健康首页
        // 同时将AddPublicFunctionView变为隐藏状态
        addPublishView.setVisibility(View.GONE);
        selectTab(getString(R.string.home_menu_health_string));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chat login is retried on every resume while the SDK reports being logged out, including
        // the direct onResume calls from showTab and HomeReceiver.
        if (!EMChat.getInstance().isLoggedIn()) {
            loginChat();
        }

        // The main fragment is refreshed only while visible, the other three whenever they are
        // added; each call builds a new unread drawable from the message store.
        if (mainSicknessFragment != null && mainSicknessFragment.isAdded() && mainSicknessFragment.isVisible()) {
            mainSicknessFragment.setBackgroundDrawable(UnreadMessageHelper.getUnreadDrawable(activityContext, messageManager));
        }

        if (healthHomeFragment != null && healthHomeFragment.isAdded()) {
            healthHomeFragment.setBackgroundDrawable(UnreadMessageHelper.getUnreadDrawable(activityContext, messageManager));
        }

        if (rehabCircleFragment != null && rehabCircleFragment.isAdded()) {
            rehabCircleFragment.setBackgroundDrawable(UnreadMessageHelper.getUnreadDrawable(activityContext, messageManager));
        }

        if (personCenterFragment != null && personCenterFragment.isAdded()) {
            personCenterFragment.setBackgroundDrawable(UnreadMessageHelper.getUnreadDrawable(activityContext, messageManager));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult回调三个参数，
        // 第一个都是在startActivityForResult方法，传递过来的值。
        if (requestCode == 201) {
            // Request code 201 always closes the publish menu first, whatever the result. Only
            // result code 10 carries the selected image paths, which are forwarded to the post
            // editor under the same extra key.
            addPublishView.hideMenu();
            if (resultCode == 10) {
                // 有选取到图片
                Intent intent = new Intent(activityContext, PatientSendPostsV270Activity.class);
                intent.putStringArrayListExtra("mSelectedImage",
                        data.getExtras().getStringArrayList("mSelectedImage"));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in reverse of the setup in onCreate: the push alias is cleared, the unread
        // receiver unregistered and any running server check stopped, before the base class is
        // destroyed.
        PushAliasUtil.clearAlias();

        if (homeReceiver != null) {
            activityContext.unregisterReceiver(homeReceiver);
        }
        CheckServerUtil.getCheckServerUtilInstance(activityContext).stopCheck();
        super.onDestroy();
    }

    /**
     * Welcome request failures are ignored; the stored welcome image preference is left untouched.
     */
    @Override
    public void onFail(String errorMsg) {

    }

    @Override
    public void onWelcomeImageResult(WelImgResBean weiResBean) {
        CMLog.e("ResultCode", weiResBean.getResultCode() + "");
        // Result code 100 with a non-empty URL starts a load. The URL is saved to preferences only
        // in onLoadingComplete, so a failed or cancelled load leaves the stored value untouched.
        if (weiResBean.getResultCode() == 100) {
            if (!StringUtil.isEmpty(weiResBean.getResultJson().getData().getWelcomePageUrl())) {
                final String welcomeUrl = weiResBean.getResultJson().getData().getWelcomePageUrl();
                CMLog.d(className, "newWelImgRes: " + welcomeUrl);
                // The new ImageView serves only as the load target and is never added to the
                // layout.
                ImageLoader.getInstance().displayImage(welcomeUrl, new ImageView(activityContext),
                        ImageOptionsUtil.getDisplayOptions(0), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // 向SP
                                // 存入图片请求成功的地址
                                new UserPrefs(activityContext).setWelcomeImg(welcomeUrl);
                                CMLog.e("加载成功的时候执行", "加载成功的时候执行");
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
            }

        }
    }

    /**
     * 接收消息
     * 
     * @param event
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        // isNotify decides whether the bottom unread broadcast is sent at the end of a new-message
        // event.
        boolean isNotify = false;
        // The event payload is cast to EMMessage for both event kinds handled below.
        final EMMessage msg = (EMMessage) event.getData();

        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                // 检查消息是否接收群组消息 是否开启消息通知
                // 声音和震动提示
                boolean isGroups = false;
                // For group messages, the tone is muted when the target group id appears both in
                // the SDK's notification-disabled list and among the locally known groups.
                // Example: disabled list [g1], local groups [g1, g2]; a message to g1 is muted,
                // while a message to g2 plays the tone.
                if (EMMessage.ChatType.GroupChat == msg.getChatType()) {
                    List<String> groupIds = EMChatManager.getInstance().getChatOptions()
                            .getGroupsOfNotificationDisabled();
                    List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
                    if (groupIds != null && groups != null) {
                        for (int i = 0; i < groupIds.size(); i++) {
                            for (int j = 0; j < groups.size(); j++) {
                                if (groups.get(j).getGroupId().equals(groupIds.get(i))
                                        && groupIds.get(i).equals(msg.getTo())) {
                                    isGroups = true;
                                }
                            }
                        }
                    }
                }

                // Tone and vibration run on a new thread with a fresh notifier, so the event
                // callback is not held up.
                if (isGroups == false) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EaseNotifier easeNotifier = new EaseNotifier();
                            easeNotifier.init(activityContext);
                            easeNotifier.viberateAndPlayTone(msg);
                        }
                    }).start();
                }

                // 当消息为群组消息时，判断是否为诊室群，是的话则不发送广播，否的话，则在底部发送信息广播
                if (!(EMMessage.ChatType.GroupChat == msg.getChatType() && OfficeUtil.isUserGroup(msg.getTo(),
                        activityContext))) {

                    // Group messages sent to a group that OfficeUtil.isUserGroup accepts skip all
                    // parsing below and leave isNotify false, so no broadcast is sent for them.
                    try {
                        // 好友申请消息以外的处理出现异常时，仍发送消息广播
                        isNotify = true;
                        // 判断是系统消息还是好友申请消息
                        MessageNoticeResBean msgBean = new MessageNoticeResBean();
                        // If any attribute read or parse below throws, the catch blocks end
                        // processing and isNotify keeps whatever value it had at that point: true
                        // before the operate-code branches, false once the 1000 or 2000 branch has
                        // started.
                        msgBean.setSysMsg(msg.getBooleanAttribute("isSysMsg"));
                        msgBean.setOperateCode(msg.getStringAttribute("operateCode"));

                        // 获取时间戳
                        String timestamp = msg.getStringAttribute("timestamp");

                        Gson gson = new Gson();
                        // The data attribute is parsed with Gson into the nested Data bean; every
                        // branch below reads its ids and profile fields from it.
                        msgBean.setData(gson.fromJson(msg.getJSONObjectAttribute("data").toString(),
                                MessageNoticeResBean.Data.class));
                        // 判断是属于系统消息
                        if (msgBean.isSysMsg() && ("1000".equals(msgBean.getOperateCode()))) {
                            // 该类型的消息不需要在聊天信息中显示
                            isNotify = false;
                            // 首先获取服务器的返回数据

                            gson = new Gson();
                            // The obj attribute is parsed twice: here as an ApplyNotice for the
                            // request list, and again below as a WorkContacts for the contact
                            // table.
                            msgBean.setObj(gson.fromJson(msg.getJSONObjectAttribute("obj").toString(), ApplyNotice.class));
                            // 拿到自己的cid
                            msgBean.getObj().setApplyCid(msgBean.getData().getAppFriendAccountCid());
                            // 首先判断是否之前有过对应的申请信息
                            ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(activityContext);
                            // Stored notices are keyed by the obj cid. Both branches end with the
                            // same insert, the existing row being deleted first, so the saved
                            // notice carries the latest timestamp and apply-log cid; the apply cid
                            // set just above is overwritten by that log cid before saving.
                            ApplyNotice applyNotice = applyNoticeDao.getNoticeByCid(msgBean.getObj().getCid());

                            // 如果存在记录，则将其删除
                            if (msgBean.getObj() != null && applyNotice == null) {
                                // 如果没有记录，则将其加入到数据
                                // 拿到申请cid
                                msgBean.getObj().setApplyCid(msgBean.getData().getFriendApplyLogCid());
                                msgBean.getObj().setTimestamp(timestamp);
                                msgBean.getObj().setCurrentCid(UserUtils.getUserCid(activityContext));
                                applyNoticeDao.addNotice(msgBean.getObj());
                            } else if (msgBean.getObj() != null && applyNotice != null) {
                                applyNoticeDao.deleteByCid(msgBean.getObj().getCid());
                                // 拿到申请cid
                                msgBean.getObj().setApplyCid(msgBean.getData().getFriendApplyLogCid());
                                msgBean.getObj().setTimestamp(timestamp);
                                msgBean.getObj().setCurrentCid(UserUtils.getUserCid(activityContext));
                                applyNoticeDao.addNotice(msgBean.getObj());
                            }

                            // 由于工作联系人的好友的关系，需要将之加入到工作联系人的数据库当中
                            WorkContactsDao workContactsDao = new WorkContactsDao(activityContext);
                            // Deleting by cid before inserting replaces any contact row with this
                            // cid by the newly parsed one.
                            workContactsDao.deleteByCid(msgBean.getObj().getCid());
                            gson = new Gson();
                            WorkContacts worksContact = gson.fromJson(msg.getJSONObjectAttribute("obj").toString(),
                                    WorkContacts.class);
                            workContactsDao.insertContact(worksContact);

                            // 从已删除的好友或群组记录中移除
                            DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(
                                    activityContext);
                            // Any deleted-record row for the sender's IM id is removed, and a new
                            // row built from the contact's photo, name and account type is added
                            // in its place.
                            CMLog.e("deleted db old friend : ", "" + deletedFriendOrGroupDao.removeByHxId(msg.getFrom()));

                            DeletedFriendOrGroup deletedFriend = new DeletedFriendOrGroup();
                            deletedFriend.setAvatarUrl(worksContact.getPhoto());
                            deletedFriend.setHxID(msg.getFrom());
                            CMLog.e("1000 and 2000 hxID ", msg.getFrom() + "");
                            deletedFriend.setName(worksContact.getUserName());
                            deletedFriend.setAccountType(worksContact.getAccountType());
                            deletedFriendOrGroupDao.add(deletedFriend);

                            // 发出广播更新好友场次列表
                            sendBroadcast(new Intent(BroadcastActions.friendMsgNoticeReceiver));
                            // 同时刷新申请列表
                            // 删除对应的会话记录
                            EMChatManager.getInstance().deleteConversation(msgBean.getObj().getImUserName());
                            // 若在好友申请详情页面，则发送刷新好友申请列表的广播
                            if (CttqApplication.getInstance().getTopActivity() instanceof FriendsNoticeActivity) {
                                // The list-refresh broadcast is sent only when
                                // FriendsNoticeActivity is the top activity.
                                sendBroadcast(new Intent(BroadcastActions.updateFriendNoticesAction));
                            }
                        } else if (msgBean.isSysMsg() && ("2000".equals(msgBean.getOperateCode()))) {
                            // 该类型的消息不需要在聊天信息中显示
                            isNotify = false;
                            gson = new Gson();
                            // Operate code 2000 runs the same steps as 1000: notice upsert,
                            // contact replacement, deleted-record refresh, broadcasts and
                            // conversation deletion.
                            msgBean.setObj(gson.fromJson(msg.getJSONObjectAttribute("obj").toString(), ApplyNotice.class));
                            // 拿到自己的cid
                            msgBean.getObj().setApplyCid(msgBean.getData().getAppFriendAccountCid());
                            // 首先判断是否之前有过对应的申请信息
                            ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(activityContext);
                            ApplyNotice applyNotice = applyNoticeDao.getNoticeByCid(msgBean.getObj().getCid());

                            // 如果存在记录，则将其删除
                            if (msgBean.getObj() != null && applyNotice == null) {
                                // 如果没有记录，则将其加入到数据
                                // 拿到申请cid
                                msgBean.getObj().setApplyCid(msgBean.getData().getFriendApplyLogCid());
                                msgBean.getObj().setTimestamp(timestamp);
                                msgBean.getObj().setCurrentCid(UserUtils.getUserCid(activityContext));
                                applyNoticeDao.addNotice(msgBean.getObj());
                            } else if (msgBean.getObj() != null && applyNotice != null) {
                                applyNoticeDao.deleteByCid(msgBean.getObj().getCid());
                                // 拿到申请cid
                                msgBean.getObj().setApplyCid(msgBean.getData().getFriendApplyLogCid());
                                msgBean.getObj().setTimestamp(timestamp);
                                msgBean.getObj().setCurrentCid(UserUtils.getUserCid(activityContext));
                                applyNoticeDao.addNotice(msgBean.getObj());
                            }

                            // 将其加入到工作联系人的数据库当中
                            WorkContactsDao workContactsDao = new WorkContactsDao(activityContext);
                            workContactsDao.deleteByCid(msgBean.getObj().getCid());
                            gson = new Gson();
                            WorkContacts worksContact = gson.fromJson(msg.getJSONObjectAttribute("obj").toString(),
                                    WorkContacts.class);
                            workContactsDao.insertContact(worksContact);

                            // 从已删除的好友或群组记录中移除
                            DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(
                                    activityContext);
                            CMLog.e("deleted db old friend : ", "" + deletedFriendOrGroupDao.removeByHxId(msg.getFrom()));

                            DeletedFriendOrGroup deletedFriend = new DeletedFriendOrGroup();
                            deletedFriend.setAvatarUrl(worksContact.getPhoto());
                            deletedFriend.setHxID(msg.getFrom());
                            CMLog.e("1000 and 2000 hxID ", msg.getFrom() + "");
                            deletedFriend.setName(worksContact.getUserName());
                            deletedFriend.setAccountType(worksContact.getAccountType());
                            deletedFriendOrGroupDao.add(deletedFriend);

                            // 发出广播更新好友场次列表
                            sendBroadcast(new Intent(BroadcastActions.friendMsgNoticeReceiver));
                            // 同时刷新申请列表
                            // 删除对应的会话记录
                            EMChatManager.getInstance().deleteConversation(msgBean.getObj().getImUserName());
                            // 若在好友申请详情页面，则发送刷新好友申请列表的广播
                            if (CttqApplication.getInstance().getTopActivity() instanceof FriendsNoticeActivity) {
                                sendBroadcast(new Intent(BroadcastActions.updateFriendNoticesAction));
                            }
                        } else if (!msgBean.isSysMsg() && "4000".equals(msgBean.getOperateCode())) {
                            // 删除工作联系人的数据
                            WorkContactsDao workContactsDao = new WorkContactsDao(activityContext);
                            // Operate code 4000 on a non-system message rebuilds the contact row
                            // from the data fields, keyed by the sender's IM user name rather than
                            // a cid, and still sends the unread broadcast.
                            workContactsDao.deleteByImUserName(msg.getFrom());
                            // 再将其数据保存进工作联系人中
                            WorkContacts worksContact = new WorkContacts();
                            worksContact.setAccountType(msgBean.getData().getAccountType());
                            worksContact.setShortName(msgBean.getData().getNickName());
                            worksContact.setUserName(msgBean.getData().getName());
                            worksContact.setImuserName(msg.getFrom());
                            worksContact.setPhoto(msgBean.getData().getHeadUrl());

                            workContactsDao.insertContact(worksContact);
                            // 从DeletedFriendOrGroup 中移除
                            DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(
                                    activityContext);
                            CMLog.e("deleted db old friend : ", "" + deletedFriendOrGroupDao.removeByHxId(msg.getFrom()));

                            DeletedFriendOrGroup deletedFriend = new DeletedFriendOrGroup();
                            deletedFriend.setAvatarUrl(msgBean.getData().getHeadUrl());
                            deletedFriend.setHxID(msg.getFrom());
                            CMLog.e("4000 hxID ", msg.getFrom() + "");
                            deletedFriend.setName(msgBean.getData().getNickName());
                            deletedFriend.setAccountType(msgBean.getData().getAccountType());
                            deletedFriendOrGroupDao.add(deletedFriend);

                            isNotify = true;
                        } else if (msgBean.isSysMsg() && "3000".equals(msgBean.getOperateCode())) {
                            // Code 3000 and every other combination only request the unread
                            // broadcast.
                            isNotify = true;
                        } else {
                            isNotify = true;
                        }
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Sent after the database work above, so for code 4000 listeners see the updated
                // contact row.
                if (isNotify) {
                    sendBroadcast(new Intent(BroadcastActions.hxMsgNoticeReceiver));
                }
                break;
            }
            // Command messages are dispatched on their msgCode attribute, which defaults to an
            // empty string, so an absent code matches no branch and the message is ignored.
            case EventNewCMDMessage: {
                if (msg != null) {
                    if (TextUtils.equals(msg.getStringAttribute("msgCode", ""), "EBS200")) {
                        CMLog.e("message", "医生开诊后,到就诊时间推送消息");

                        // Restarts the live service, passing it the code that triggered the
                        // restart.
                        LiveServiceManager.getInstance().restartLiveService("EBS200");

                    } else if (TextUtils.equals("EBS201", msg.getStringAttribute("msgCode", ""))) {
                        CMLog.e("message", "医生问诊时，提醒患者");
                        try {
                            // The result JSON is parsed into a Remind. If SingleInquiryActivity is
                            // on top it gets a broadcast with the group id; otherwise a text
                            // message from admin is imported into that group's local conversation.
                            Remind remind = GsonHelp.jsonStringToObject(msg.getJSONObjectAttribute("result")
                                    .toString(), Remind.class, CttqApplication.getInstance());
                            if (CttqApplication.getInstance().getTopActivity() instanceof SingleInquiryActivity) {
                                Intent intent = new Intent(BroadcastActions.remindReceiver);
                                intent.putExtra("groupId", remind.getGroupId());

                                sendBroadcast(intent);
                            } else {
                                EMMessage emmsg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                TextMessageBody txtBody = new TextMessageBody("您的医生在提醒您回答问题哦");
                                emmsg.setFrom("admin");
                                emmsg.setTo(remind.getGroupId());
                                emmsg.addBody(txtBody);
                                emmsg.setChatType(EMMessage.ChatType.GroupChat);
                                // 使用方法importMessage
                                EMChatManager.getInstance().importMessage(emmsg, false);
                            }
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                            CMLog.e("EaseMobException", e.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CMLog.e("Exception", e.getMessage());
                        }
                    } else if (TextUtils.equals(msg.getStringAttribute("msgCode", ""), "EBS205")) {
                        CMLog.e("message", "医生结束时，推送给当前诊室正在服务的患者");
                        // The current clinic is cleared and, if the inquiry chat is on top, that
                        // activity is removed through the application's activity stack before the
                        // dialog service is started with the raw result JSON.
                        OfficeUtil.clearCurrentOffice();
                        // 如果当前界面是在对话界面,finish该activity
                        if (CttqApplication.getInstance().getTopActivity() instanceof SingleInquiryActivity) {
                            CttqApplication.getInstance().removeActivity(
                                    (Activity) CttqApplication.getInstance().getTopActivity());
                        }
                        // 弹出dialog
                        try {
                            Intent intent = new Intent(CttqApplication.getInstance(), DialogService.class);
                            intent.putExtra("result", msg.getJSONObjectAttribute("result").toString());
                            startService(intent);
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(msg.getStringAttribute("msgCode", ""), "EBS198")) {
                        CMLog.e("message", "医生取消诊室 推送消息");
                        DoctorCancelOffice doctorCancel;
                        try {
                            // If parsing fails, break leaves the whole switch, so no cancel
                            // broadcast is sent and doctorCancel is never read without a value.
                            doctorCancel = GsonHelp.jsonStringToObject(msg.getJSONObjectAttribute(
                                    "result").toString(), DoctorCancelOffice.class, CttqApplication.getInstance());
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                            CMLog.e("EaseMobException", e.getMessage());
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            CMLog.e("Exception", e.getMessage());
                            break;
                        }

                        // 发送响应广播，dialog等
                        Intent intent = new Intent();
                        // Listeners receive only the clinic cid, under the clinicCid extra.
                        intent.setAction(BroadcastActions.doctorCancelOfficeReceiver);
                        Bundle extras = new Bundle();
                        extras.putString("clinicCid", doctorCancel.getClinicCid());
                        intent.putExtras(extras);
                        sendBroadcast(intent);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs on its own thread because fetching groups from the server blocks; each fetched group is
     * then written to the local cache one by one. An EaseMobException ends the sync and is only
     * printed.
     */
    private void syncGroupsFromServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<EMGroup> groups = EMGroupManager.getInstance().getGroupsFromServer();
                    for (int i = 0; i < groups.size(); i++) {
                        EMGroupManager.getInstance().createOrUpdateLocalGroup(groups.get(i));
                    }
                    EMChatManager.getInstance().getContactUserNames();
                } catch (EaseMobException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 接收信息广播
     * 
     */
    class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-runs the activity's onResume to rebuild the unread drawables; this also retries
            // the chat login if it has dropped.
            if (BroadcastActions.messageUnreadReceive.equals(intent.getAction())) {
                onResume();
            }
        }
    }

    private void initVersionUpdate() {
        // Each value comes from a fresh UserPrefs read. The dialog is built only when the
        // new-version flag is non-zero and a download URL is stored.
        int hasNew = new UserPrefs(activityContext).getHasNewVersion();
        final String newAppUrl = new UserPrefs(activityContext).getNewAppUrl();
        if (hasNew !=0 && !TextUtils.isEmpty(newAppUrl)) {
            final String newAppSize = new UserPrefs(activityContext).getNewAppSize();
            final String versionName = new UserPrefs(activityContext).getNewAppVersionName();
            int updateType = new UserPrefs(activityContext).getUpdateType();
            AppUpdateInfo appUpdateInfo = new AppUpdateInfo(activityContext) {

                @Override
                public String getVersionTitle() {
                    return "新版本:" + versionName;
                }

                @Override
                public void onConfirm() {
                    // Opens the URL in an external viewer only when it starts with http; with any
                    // other value, confirm does nothing here.
                    if (!TextUtils.isEmpty(newAppUrl) && newAppUrl.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(newAppUrl));

                        HomeFragmentActivity.this.startActivity(intent);
                    }
                }

                @Override
                public String getAppSize() {
                    return newAppSize;
                }
            };
            // Update type 2 makes the update optional and any other value forces it. Example:
            // updateType 1 gives setForceUpdate(true), updateType 2 gives false.
            appUpdateInfo.setForceUpdate(2 != updateType);
            DialogUtil.createAppUpdateDialog(activityContext, appUpdateInfo);
        }
    }

    @Override
    public void onSysFail(int statusCode, String sysMsg) {
        
    }
    
    public void loginChat() {
        
        
        // Login is attempted only when both the stored chat user name and password are non-empty;
        // otherwise the method returns without doing anything.
        if (!TextUtils.isEmpty(UserUtils.getHxUserName(activityContext))
                && !TextUtils.isEmpty(UserUtils.getHxPasswd(activityContext))) {
            EMChatManager.getInstance().login(UserUtils.getHxUserName(activityContext),
                    UserUtils.getHxPasswd(activityContext), new EMCallBack() {
                        /**
                         * 登陆成功的回调
                         */
                        @Override
                        public void onSuccess() {

                            // A successful login stops any server check left running by
                            // checkServerThenLogin, then loads groups and conversations into
                            // memory and records the login in preferences.
                            CheckServerUtil.getCheckServerUtilInstance(activityContext).stopCheck();
                            CMLog.e("main", "登陆聊天服务器成功");
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();
                            new UserPrefs(activityContext).setHxLogin(true);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            CMLog.d("main", progress + ":" + status);
                        }

                        /**
                         * 登陆错误的回调
                         */
                        @Override
                        public void onError(int i, final String s) {
                            CMLog.e("main", "登陆聊天服务器失败！" + s);
                            // Only the first failure per activity instance triggers a server
                            // check; the flag is not reset on success, so later failures are only
                            // logged.
                            if (canRetryCheckServer) {
                                checkServerThenLogin();
                                canRetryCheckServer = false;
                            }
                        }
                    });
        }
    }
    
    /**
     * Guards the single retry in loginChat's error callback.
     */
    boolean canRetryCheckServer =true;
    
    
    private void checkServerThenLogin() {
        CheckServerReqBean resReqBean = new CheckServerReqBean();
        resReqBean.setAccount(UserUtils.getUserAccount(HomeFragmentActivity.this));
        resReqBean.setAccountType(CimpConstants.ACCOUNT_TYPE);
        resReqBean.setAppCode("cim");
        resReqBean.setDigestRole("aabbcc112233");
        // The check request is built from the user account and fixed app values. When the check
        // reports success, loginChat runs again, and a second failure will not retry because the
        // flag is already false.
        CheckServerUtil.getCheckServerUtilInstance(HomeFragmentActivity.this).startCheck(resReqBean,
                new CheckCallBack() {
                    @Override
                    public void checkResult(boolean isSuccess) {
                        if (isSuccess) {
                            HomeFragmentActivity.this.loginChat();
                        }

                    }
                });
    }

    /**
     * Called from the back-key exit path before the app exits.
     */
    @Override
    public void stopTokenService() {
        stopService(new Intent(this, GetTokenService.class));
    }

    /**
     * Public entry for expanding the publish menu; it is closed again through onKeyDown's back
     * handling or hideMenu in onActivityResult.
     */
    public void expandAddMenu() {
        addPublishView.expandMenu();
    }
    
    private void initVoiceListener(){
    	// Called only together with the first creation of the rehab fragment, so the observer is
    	// set up once per activity instance.
    	MaskStateObserver voiceListener = new MaskStateObserver(this);
    	voiceListener.setOnMaskStateChangedListener(new MaskStateObserver.OnMaskStateChangedListener() {
			
			@Override
			public void onMaskStateChanged(boolean isShowingMask, int height) {
				// 如果是康复圈，隐藏或显示底部菜单和发帖按钮
				if(currentTab.equals(getString(R.string.rehab_post_title_string))){
					// While the mask is showing, both the tab bar and the publish button are
					// hidden, and both come back when it closes; the currentTab check limits this
					// to when that title is current.
					if(addPublishView!=null){
						if(isShowingMask){
						    bottomTabLayout.setVisibility(View.GONE);
						    addPublishView.setVisibility(View.GONE);
						}else{
						    bottomTabLayout.setVisibility(View.VISIBLE);
						    addPublishView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
    }
}
