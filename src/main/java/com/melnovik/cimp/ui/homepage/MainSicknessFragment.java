/*
 * Shows a home page whose content depends on a three-level selection: a sickness kind, a sickness
 * within it, and a column of that sickness. The selection is restored from saved preferences or
 * user info and changed through two top-anchored dialogs. onResume resolves the selection, renders
 * any config cached for that sickness, then asks the presenter for fresh config. The inner
 * callback caches and renders the response into configLayout, and showViewState switches between
 * the progress, content, empty and failed views. The shared fields sickCid, columnCid,
 * sickKindsList, sickList and columnsList are filled in place by the selection methods and read by
 * the dialogs, click listeners and requests, while a news banner and a scroll-driven header fade
 * sit on top.
 */
package com.melnovik.cimp.ui.homepage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.accountmanage.dao.SickKindLoader;
import com.melnovik.cimp.ui.accountmanage.beans.Columns;
import com.melnovik.cimp.ui.accountmanage.beans.SickList;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindListJson;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKinds;
import com.melnovik.cimp.ui.helphand.activitys.NewsDetailActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsListActivity;
import com.melnovik.cimp.ui.homepage.activitys.DiagnosisPlanListActivity;
import com.melnovik.cimp.ui.homepage.activitys.callback.HomePageCallBack;
import com.melnovik.cimp.ui.homepage.activitys.presenter.HomePagePresenter;
import com.melnovik.cimp.ui.homepage.adapters.ColumnsAdapter;
import com.melnovik.cimp.ui.homepage.adapters.SickListAdapter;
import com.melnovik.cimp.ui.homepage.adapters.SicknessKindAdapter;
import com.melnovik.cimp.ui.homepage.adapters.TagGridAdapter;
import com.melnovik.cimp.ui.homepage.beans.HomePageBannerBean;
import com.melnovik.cimp.ui.homepage.beans.request.GetLocationReqBean;
import com.melnovik.cimp.ui.homepage.beans.request.HomePagePartReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.GetLocationResBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageConfigResBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageNewsBean;
import com.melnovik.cimp.ui.homepage.cache.HomePageNewsCache;
import com.melnovik.cimp.ui.homepage.cache.PageDataCache;
import com.melnovik.cimp.ui.message.activitys.MessageActivity;
import com.melnovik.cimp.ui.message.helper.UnreadMessageHelper;
import com.melnovik.cimp.ui.message.store.MessageDao;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.cimp.utils.viewutils.ObservableScrollView;
import com.melnovik.common.roundimageview.RoundedImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.imageloop.CBPageAdapter;
import com.melnovik.common.util.view.imageloop.ConvenientBanner;
import com.melnovik.common.util.view.imageloop.holder.CBViewHolderCreator;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:首页二级目录的碎片
 */
@NBSInstrumented
public class MainSicknessFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener {

    private boolean isFirstLoad = true;


    /**
     * First-level sickness kinds for the left list of the sickness dialog. Once loadSickKinds
     * finds data, index 0 is the synthetic "全部病种" entry added by addAllSicknessItem. The list is
     * only cleared and refilled, never reassigned.
     */
    List<SicknessKinds> sickKindsList = new ArrayList<SicknessKinds>();

    /**
     * Sicknesses of the currently marked kind, shown in the second list of the sickness dialog;
     * onItemClick indexes it by item position.
     */
    List<SickList> sickList = new ArrayList<SickList>();

    /**
     * Columns of the selected sickness, backing the column dialog; refilled whenever a sickness is
     * chosen or restored.
     */
    List<Columns> columnsList = new ArrayList<Columns>();

    /**
     * Cid of the selected sickness, sent with every content request and passed to the diagnosis
     * plan list by ColumnClickListener; empty until a selection is resolved.
     */
    String sickCid = "";

    /**
     * Sickness cid of the selection whose result the page last showed. showViewState records it
     * for every non-progress state, initSelectedSick seeds it, and loadCachedConfig builds its
     * cache key from it.
     */
    String cachedSickCid = "";

    /**
     * 一级目录悬浮布局
     */
    @ViewInject(R.id.observableScrollView)
    private ObservableScrollView scrollView;

    /**
     * Pinned copy of the selector bar, visible only while the scroll position is past
     * secondColumnDividerHeight; initListeners looks up its own sickName and columnName views.
     */
    @ViewInject(R.id.scrollFixedSecondColumnLayout)
    private View fixedSecondColumnLayout;

    /**
     * Scroll distance at which the header becomes fully opaque, measured once from the banner and
     * root layout heights; zero means it has not been measured yet.
     */
    private int secondColumnDividerHeight;

    /**
     * 标题
     */
    @ViewInject(R.id.title)
    private TextView titleTv;

    /**
     * 悬浮布局
     */
    @ViewInject(R.id.center_iv)
    private ImageView centerIv;
    @ViewInject(R.id.qrcode_btn)
    private ImageView qrcodeBtn;

    /**
     * Its image reflects unread messages, set from UnreadMessageHelper in onViewCreated and
     * replaced through setBackgroundDrawable.
     */
    @ViewInject(R.id.msg_btn)
    private ImageView msgBtn;

    /**
     * 疾病名称
     */
    @ViewInject(R.id.sickName)
    private TextView sickNameTv;

    /**
     * Sickness label inside the pinned bar; every update to sickNameTv is mirrored here so both
     * bars agree.
     */
    private TextView fixedSickNameTv;

    /**
     * 选择二级科室名称
     */
    @ViewInject(R.id.columnName)
    private TextView columnNameTv;

    /**
     * Column label inside the pinned bar, kept in step with columnNameTv.
     */
    private TextView fixedColumnNameTv;

    @ViewInject(R.id.homepage_config_layout)
    private LinearLayout configLayout;

    /**
     * 进度条
     */
    @ViewInject(R.id.postProgressBarRelative)
    private RelativeLayout progressLayout;

    /**
     * 为空时的布局
     */
    @ViewInject(R.id.commonNoDataView)
    private LinearLayout noDataView;

    /**
     * 连接服务器失败时的布局
     */
    @ViewInject(R.id.commonFailView)
    private LinearLayout failView;

    /**
     * Built lazily on the first showSickDialog and reused afterwards, so its listeners and
     * adapters are attached once.
     */
    private Dialog sickDialog;

    /**
     * Built lazily on the first showColumnDialog and reused afterwards.
     */
    private Dialog columnDialog;

    /**
     * Label in the column dialog that repeats the current sickness name each time the dialog
     * opens.
     */
    private TextView selectedSickNameTv;

    @ViewInject(R.id.homepage_select_sick_layout)
    private LinearLayout selectSickLayout;

    @ViewInject(R.id.homepage_select_peroid_layout)
    private LinearLayout selectPeriodLayout;

    @ViewInject(R.id.pullRefreshView)
    private PullToRefreshView refreshView;

    /**
     * Default image options shared by all items built in renderConfig, created on its first run.
     */
    private DisplayImageOptions defaultImageOptions;

    /**
     * Second list of the sickness dialog; null until that dialog is first built.
     */
    private ListView sickSecondListView;

    private ListView columnListView;

    /**
     * Holds the listener created for the latest style 2 item in renderConfig; each new style 2
     * item overwrites it.
     */
    private ContentClickListener contentClickListener;

    /**
     * Login state seen at the previous onResume, compared with the current state to decide whether
     * the selection must be rebuilt.
     */
    private boolean loggedIn;

    @ViewInject(R.id.back)
    LinearLayout backLayout;

    /**
     * Created once in registerReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver receiver;

    /**
     * Inflater for the activity context, created in onViewCreated and used by renderConfig for
     * every item view.
     */
    LayoutInflater inflater;

    /**
     * Bar whose background alpha follows the scroll position; its height is subtracted from the
     * banner height to get the fade distance.
     */
    @ViewInject(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Created on the first loadSickKinds call and reused after that.
     */
    SickKindLoader sickKindLoader;

    /**
     * The three dialog adapters are created together with their dialog, so they stay null until
     * the user first opens it.
     */
    SicknessKindAdapter sickKindAdapter;

    SickListAdapter sickSecondAdapter;

    ColumnsAdapter columnAdapter;

    /**
     * Kind cid last tapped in the sickness dialog; the same value is saved with
     * setLastSelectedASickTypeCid.
     */
    String selectedSickNameCid;

    /**
     * Cid of the selected column, sent as the first column cid in content requests; empty when the
     * sickness has no default column.
     */
    String columnCid;

    /**
     * Column counterpart of cachedSickCid, compared in isSelectionChanged.
     */
    String cachedColumnCid;

    /**
     * Local store of home page news: initBanner fills the banner from it, and each loaded news
     * bean is inserted into it in the background.
     */
    HomePageNewsCache homePageNewsStore;

    /**
     * Stores rendered config JSON under "MainSicknessFragment" plus a sickness cid, so
     * loadCachedConfig can show the last config for that sickness before the network answers.
     */
    PageDataCache homePageCache;

    private View rootView;

    /**
     * Set in onCreateView and used by every later step, so onViewCreated relies on onCreateView
     * having run first.
     */
    private Context activityContext;

    /**
     * Persists the selection (kind cid, sickness cid and name, column cid) and the located area.
     */
    private UserPrefs userPrefs;

    /**
     * Issues the news, location and config requests; results come back through
     * HomePageCallbackImpl.
     */
    private HomePagePresenter presenter;

    @ViewInject(R.id.cb_index_picture_carousel)
    private ConvenientBanner<HomePageBannerBean.Data> banner;


    /**
     * Builds the presenter and caches, which need activityContext from onCreateView, then starts
     * the banner, wires listeners and the broadcast receiver, fills the banner from cached news
     * and requests fresh news. Selection and content are loaded later, in onResume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new HomePagePresenter(activityContext, new HomePageCallbackImpl());
        homePageCache = new PageDataCache(activityContext);
        inflater = LayoutInflater.from(activityContext);
        homePageNewsStore = new HomePageNewsCache(activityContext);

        //开始自动翻页
        banner.startTurning(3000);
        // The initial header background comes from the transparent80 color until the first scroll
        // callback replaces it with a computed alpha.
        rootLayout.setBackgroundResource(R.color.transparent80);
        rootLayout.setOnClickListener(this);
        //不显示标题，返回键
        titleTv.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);

        // Registers again on every onViewCreated call; onDestroy unregisters the single receiver
        // object.
        registerReceiver();

        initListeners();

        msgBtn.setImageDrawable(UnreadMessageHelper.getUnreadDrawable(activityContext, new MessageDao(activityContext)));

        // The banner shows cached news now; the news request below replaces its pages when
        // onHomePageNewsLoaded runs.
        initBanner();

        //获取新闻数据
        presenter.loadHomePageNews(getActivity(), "MainSicknessFragment");
    }

    /**
     * Rebuilds sickKindsList from the loader and prepends the aggregate entry only when data
     * exists. It then resolves the current sickness and column from saved choices for logged-in
     * users, or from the fixed "其他" kind for everyone else. Callers issue the content request
     * afterwards with the resolved sickCid and columnCid.
     */
    private void loadSickKinds() {
        if (null == sickKindLoader) {
            sickKindLoader = new SickKindLoader(activityContext);
        }
        // Cleared first so repeated calls from onResume and onSelectionReset do not append the
        // same kinds twice.
        sickKindsList.clear();
        SicknessKindListJson sickNessKindListJson = sickKindLoader.getSicknessKindList();
        if (null != sickNessKindListJson) {
            sickKindsList.addAll(sickNessKindListJson.getSicknessKinds());
            addAllSicknessItem();
        }
        if (UserUtils.isLoggedIn(activityContext)) {
            initSelectedSick();
        } else {
            initUnLoginSelectedSick();
        }

        CMLog.d("MainSicknessFragment",
                "sickId is : " + sickCid + "， columnId is : " + columnCid);
    }

    /**
     * 利用缓存初始化数据
     */
    private void initBanner() {
        //初始化请求时取消之前的请求
        CttqApplication.getInstance().cancelRequests("MainSicknessFragment");

        // Only the first stored bean's gdtp data becomes banner pages; an empty or null result
        // leaves the banner without pages.
        List<HomePageNewsBean> newses = homePageNewsStore.queryPage(1, 0);

        if(newses != null && newses.size() > 0){

            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerHolder();
                }
                //创建Holder
            }, newses.get(0).getGdtp().getData())
                    .setPageIndicator(new int[]{R.drawable.ico_s102_yema_yuan, R.drawable.ico_s102_yema_yuan_s});
        }
    }

    /**
     * Fragments need a public no-argument constructor so the platform can recreate them.
     */
    public MainSicknessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.homepage_patient_main_layout, null);
        }
        ViewUtils.inject(this, rootView);
        activityContext = getActivity();
        userPrefs = new UserPrefs(activityContext);

        return rootView;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        presenter.loadHomePageNews(getActivity(), "MainSicknessFragment");
        presenter.loadLocation("MainSicknessFragment", new GetLocationReqBean());
        loadHomePageContents(sickCid, columnCid, false, false);
    }

    /**
     * 切回本页时按保存的选择重新选中疾病并加载内容
     */
    public void onSelectionReset() {
        // Rebuilding the kinds list re-reads the saved choices; the reload then shows progress
        // over the old content because preShowContent is true.
        loadSickKinds();
        loadHomePageContents(sickCid, columnCid, true, true);
    }


    /**
     * Opens the list behind a second-level column header or its more footer. Type "1" goes to the
     * news list with the CMS URL, icon and name, type "2" goes to the diagnosis plan list, and any
     * other type does nothing.
     */
    @NBSInstrumented
    class ColumnClickListener implements View.OnClickListener {

        String secondColType;

        String cmsUrl;

        String iconUrl;

        String secondColName;

        ColumnClickListener(String secondColType, String url, String iconUrl, String secondColName) {
            this.secondColType = secondColType;
            this.cmsUrl = url;
            this.iconUrl = iconUrl;
            this.secondColName = secondColName;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);

            if ("1".equals(secondColType)) {
                Intent newsListActivity = new Intent(activityContext, NewsListActivity.class);
                newsListActivity.putExtra("currentUrl", cmsUrl);
                newsListActivity.putExtra("iconUrl", iconUrl);
                newsListActivity.putExtra("secondColName", secondColName);
                startActivity(newsListActivity);
            } else if ("2".equals(secondColType)) {
                Intent diagnosisPlanListActivity = new Intent(activityContext, DiagnosisPlanListActivity.class);
                // columnCid and sickCid are read at click time, not when the listener was made, so
                // the current selection is sent even if it changed after rendering.
                diagnosisPlanListActivity.putExtra("INTENT_FIRST_COLUMN_CID", columnCid);
                diagnosisPlanListActivity.putExtra("INTENT_FIRST_SICK_CID", sickCid);
                diagnosisPlanListActivity.putExtra("secondColName", secondColName);
                startActivity(diagnosisPlanListActivity);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 监听广播
     */
    private void registerReceiver() {
        // The receiver object is created once and kept so onDestroy can unregister it; the filter
        // below listens only for the sickKindNameChange action.
        if (null == receiver) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(CimpConstants.BroadcastActions.sickKindNameChange)) {

                    }
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CimpConstants.BroadcastActions.sickKindNameChange);
        activityContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Requests the config for one sickness and column. Requests under the same tag are cancelled
     * through the application first, before the new one is sent under that tag. showPd shows the
     * progress view, and preShowContent keeps the old content visible beneath it.
     */
    private void loadHomePageContents(String sickId, String columnId, boolean showPd, boolean preShowContent) {
        CttqApplication.getInstance().cancelRequests("TAG_GET_HOME_PAGE_CONTENTS");
        if (showPd) {
            showViewState(ViewState.SHOW_VIEW_PROGRESS, preShowContent);
        }
        HomePagePartReqBean homePageReqBean = new HomePagePartReqBean();
        HomePagePartReqBean.JsonData jsonData = new HomePagePartReqBean.JsonData();

        // The column cid travels as the first column cid; either cid may be empty when nothing is
        // selected.
        jsonData.setFirstColumnCid(columnId);
        jsonData.setSicknessCid(sickId);

        homePageReqBean.setJsonData(jsonData);
        presenter.loadHomePageConfig(getActivity(), "TAG_GET_HOME_PAGE_CONTENTS", homePageReqBean);
    }

    /**
     * Wires the clicks of both selector bars to the same onClick, because the pinned bar reuses
     * the same view ids. It also installs a one-shot layout listener that measures the fade
     * distance before attaching the scroll listener that uses it.
     */
    private void initListeners() {

        qrcodeBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);

        selectSickLayout.setOnClickListener(this);
        selectPeriodLayout.setOnClickListener(this);

        refreshView.setOnHeaderRefreshListener(this);
        failView.setOnClickListener(this);

        // The pinned bar reuses the ids of the in-page bar, so searching inside
        // fixedSecondColumnLayout returns its own copies.
        fixedSickNameTv = (TextView) fixedSecondColumnLayout.findViewById(R.id.sickName);
        fixedColumnNameTv = (TextView) fixedSecondColumnLayout.findViewById(R.id.columnName);

        fixedSecondColumnLayout.findViewById(R.id.homepage_select_sick_layout)
                .setOnClickListener(this);
        fixedSecondColumnLayout.findViewById(R.id.homepage_select_peroid_layout)
                .setOnClickListener(this);

        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the measurement and the listener setup run on the first
                // layout pass only.
                banner.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);

                if (0 == secondColumnDividerHeight) {
                    // Example: a banner 480 px tall and a header 120 px tall give 360, so the
                    // header is opaque after 360 px of scroll.
                    secondColumnDividerHeight = banner.getHeight() - rootLayout.getHeight();
                    CMLog.d("MainSicknessFragment", "onGlobalLayout secondColumnDividerHeight= " + secondColumnDividerHeight);
                    if (secondColumnDividerHeight <= 0) {
                        CMLog.w("MainSicknessFragment", "secondColumnDividerHeight recorrect.");
                        // Clamped to 1 so onScroll never divides by zero or by a negative height;
                        // the header then turns opaque almost immediately.
                        secondColumnDividerHeight = 1;
                    }
                }

                scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScroll(int scrollY) {
                        // Negative values and values past the fade distance both give an opaque
                        // header with the pinned bar shown.
                        if (scrollY < 0 || scrollY > secondColumnDividerHeight) {
                            CMLog.d("MainSicknessFragment", "onScroll 2 ");
                            rootLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            centerIv.setAlpha(1f);
                            fixedSecondColumnLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Fades the header in as the page scrolls. Example: with
                            // secondColumnDividerHeight 400 and scrollY 100, alpha is 100 / 400 *
                            // 255 = 63.75. The background gets 63 and the center icon gets 63.75
                            // / 255, about 0.25. At scrollY 400 they reach 255 and 1.
                            float alpha = scrollY / (float) secondColumnDividerHeight * 255;
                            rootLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            centerIv.setAlpha(alpha / 255);
                            fixedSecondColumnLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.qrcode_btn:
                activityContext.startActivity(new Intent(activityContext, QRCodeScanActivity.class));
                break;
            case R.id.msg_btn:
                activityContext.startActivity(new Intent(activityContext, MessageActivity.class));
                break;
            case R.id.homepage_select_sick_layout:
                showSickDialog();
                break;
            case R.id.homepage_select_peroid_layout:
                showColumnDialog();
                break;
            // Both dialogs use a root with this id, so one case closes whichever dialog is
            // showing.
            case R.id.searchrootlayout:
                if (null != sickDialog && sickDialog.isShowing()) {
                    sickDialog.dismiss();
                }
                if (null != columnDialog && columnDialog.isShowing()) {
                    columnDialog.dismiss();
                }
                break;
            // Retrying from the fail view shows progress alone, without old content, for the
            // current selection.
            case R.id.commonFailView:
                isFirstLoad = false;
                loadHomePageContents(sickCid, columnCid, true, false);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized || loggedIn != UserUtils.isLoggedIn(activityContext)) {
            loadSickKinds();
            loadCachedConfig();
            loadHomePageContents(sickCid, columnCid, true, true);
            presenter.loadLocation("MainSicknessFragment", new GetLocationReqBean());
            initialized = true;
        }
        // Recorded after the check so the next resume compares against the state seen now.
        loggedIn = UserUtils.isLoggedIn(activityContext);

    }

    /**
     * Set by the first onResume reload; together with loggedIn it keeps later resumes from
     * reloading.
     */
    boolean initialized = false;

    /**
     * Reads config JSON saved by onHomePageConfigLoaded under the same key form. The key carries
     * only the sickness cid, so the cached config may belong to another column of that sickness. A
     * missing entry or a null parse result renders nothing.
     */
    private void loadCachedConfig() {
        String configJson = homePageCache.getDataByTag("MainSicknessFragment" + cachedSickCid);
        if (!TextUtils.isEmpty(configJson)) {
            Gson gson = new Gson();
            HomePageConfigResBean bean = gson.fromJson(configJson, HomePageConfigResBean.class);
            if (null != bean) {
                renderConfig(bean);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != receiver) {
            activityContext.unregisterReceiver(receiver);
        }
        CttqApplication.getInstance().cancelRequests("TAG_GET_HOME_PAGE_CONTENTS");
        super.onDestroy();
    }

    /**
     * Banner page holder: createView builds one center-cropped ImageView per holder, and updateUI
     * loads the article logo into it and makes a tap open that article's detail page.
     */
    class BannerHolder implements CBPageAdapter.Holder<HomePageBannerBean.Data> {


        private ImageView bannerImage;

        @Override
        public void updateUI(Context context, int position, HomePageBannerBean.Data data) {
            bindBanner(context, position, data);
        }

        @Override
        public View createView(Context context) {
            bannerImage = new ImageView(context);
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return bannerImage;
        }

        public void bindBanner(Context context, int position, final HomePageBannerBean.Data data) {

            ImageLoader.getInstance().displayImage(data.getArticleLogo(), bannerImage, ImageOptionsUtil.getDisplayOptions(R.drawable.pic_moren));
            // The click listener is replaced on every bind, so a reused holder always opens the
            // article it currently shows.
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(activityContext, NewsDetailActivity.class);
                    intent.putExtra("webUrl", data.getArticleUrl());
                    intent.putExtra("articleCid", data.getArticleCid());
                    intent.putExtra("articleTitle", data.getArticleTitle());
                    intent.putExtra("articleForeword", data.getArticleForeword());
                    intent.putExtra("articleAuthor", data.getArticleAuthor());
                    intent.putExtra("articleLogo", data.getArticleLogo());
                    intent.putExtra("columnName", data.getColumnName());
                    activityContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    public void onBackPressed() {
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        msgBtn.setImageDrawable(drawable);
    }

    /**
     * 显示疾病选择框
     */
    public void showSickDialog() {
        // Builds the dialog once: full width, content height and pinned to the top edge, with its
        // root closing it through onClick. The kind list is bound to sickKindsList and the
        // sickness list to sickList. Every show marks the current sickCid and rebinds the second
        // list so its selection mark is redrawn.
        if (sickDialog == null) {
            sickDialog = new Dialog(activityContext, R.style.homepage_search_dialog);
            Window window = sickDialog.getWindow();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
            sickDialog.setContentView(R.layout.dialog_search_sick_layout);
            sickDialog.findViewById(R.id.searchrootlayout).setOnClickListener(this);

            ListView listView = (ListView) sickDialog.findViewById(R.id.sickLV);
            sickKindAdapter = new SicknessKindAdapter(activityContext, sickKindsList);
            listView.setAdapter(sickKindAdapter);
            listView.setOnItemClickListener(this);

            sickSecondListView = (ListView) sickDialog.findViewById(R.id.sickSecondLV);
            sickSecondAdapter = new SickListAdapter(activityContext, sickList);
            // The second list's adapter is attached on every show below, not here.
            sickSecondListView.setOnItemClickListener(this);
        }
        sickSecondAdapter.setSelectedCid(sickCid);
        sickSecondListView.setAdapter(sickSecondAdapter);
        sickDialog.show();
    }

    /**
     * Builds the column dialog on first use the same way as the sickness dialog. Later shows hand
     * columnsList to the adapter again, since the columns may have been refilled after a sickness
     * change. Each show copies the current sickness label into the dialog header and marks
     * columnCid.
     */
    public void showColumnDialog() {
        if (columnDialog == null) {
            columnDialog = new Dialog(activityContext, R.style.homepage_search_dialog);
            Window window = columnDialog.getWindow();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
            columnDialog.setContentView(R.layout.dialog_search_column_layout);
            columnDialog.findViewById(R.id.searchrootlayout).setOnClickListener(this);

            selectedSickNameTv = (TextView) columnDialog.findViewById(R.id.selectedSickName);
            columnListView = (ListView) columnDialog.findViewById(R.id.columnLV);
            columnAdapter = new ColumnsAdapter(activityContext, columnsList);
            columnListView.setOnItemClickListener(this);
        } else {
            columnAdapter.setColumns(columnsList);
        }
        selectedSickNameTv.setText(sickNameTv.getText());
        columnAdapter.setSelectedCid(columnCid);
        columnListView.setAdapter(columnAdapter);
        columnDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {
            case R.id.sickLV: {
                if (null == sickKindsList || sickKindsList.size() <= 0) {
                    CMLog.w("MainSicknessFragment", "sickNessKindsList is empty.");
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                // Position 0 is the "全部病种" aggregate, whose cid "sickNameCidAll" is saved like any
                // other kind.
                selectedSickNameCid = sickKindsList.get(position).getSickNameCid();
                userPrefs.setLastSelectedASickTypeCid(selectedSickNameCid);

                // Exactly one kind keeps the clicked mark: the tapped one.
                for (int i = 0; i < sickKindsList.size(); i++) {
                    if (i == position) {
                        sickKindsList.get(i).setClicked(true);
                    } else {
                        sickKindsList.get(i).setClicked(false);
                    }
                }

                sickKindAdapter.notifyDataSetChanged();
                // Refilled in place and followed by notifyDataSetChanged so the second list shows
                // this kind's sicknesses; content is not reloaded until a sickness is tapped.
                sickList.clear();
                sickList.addAll(sickKindsList.get(position).getSickList());

                sickSecondAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.sickSecondLV: {
                // Dismissed before the checks so an empty list still closes the dialog.
                sickDialog.dismiss();
                if (null == sickList || sickList.size() <= 0) {
                    CMLog.w("MainSicknessFragment", "sickSecondListSelected is empty.");
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                sickCid = sickList.get(position).getSicknessCid();
                // The sickness cid and name are saved so initSelectedSick restores them on the
                // next rebuild.
                userPrefs.setLastSelectedBSickKindCid(sickCid);
                CMLog.d("MainSicknessFragment", "sickId 1: " + sickCid);

                String selectedSickName = sickList.get(position).getSicknessName();
                sickNameTv.setText(selectedSickName);
                fixedSickNameTv.setText(selectedSickName);
                userPrefs.setLastSelectedBSickKindName(selectedSickName);

                sickSecondAdapter.setSelectedCid(sickCid);
                sickSecondListView.setAdapter(sickSecondAdapter);

                // The first column whose default type is "1" becomes current and is saved.
                // Example: columns with types "0", "1", "1" select the second one. With none,
                // columnCid becomes empty and both labels show "空白".
                boolean hasDefaultType = false;
                columnsList.clear();
                SickList currentSand = sickList.get(position);
                if (null != currentSand) {
                    List<Columns> columns = currentSand.getColumns();
                    if (null != columns) {
                        columnsList.addAll(columns);
                    }

                    for (int i = 0; i < columnsList.size(); i++) {
                        if ("1".equals(columnsList.get(i).getDefaultType())) {
                            columnCid = columnsList.get(i).getFirstColumnCid();
                            userPrefs.setLastSelectedCSickColumnCid(columnCid);
                            CMLog.d("MainSicknessFragment", "columnId 2: " + columnCid);
                            columnNameTv.setText(columnsList.get(i).getFirstColumnName());
                            fixedColumnNameTv.setText(columnsList.get(i).getFirstColumnName());
                            hasDefaultType = true;
                            break;
                        }
                    }
                }
                if (!hasDefaultType) {
                    columnCid = "";
                    columnNameTv.setText("空白");
                    fixedColumnNameTv.setText("空白");
                }

                // Reloads with progress alone; preShowContent is false because the old content
                // belongs to another sickness.
                loadHomePageContents(sickCid, columnCid, true, false);
            }
            break;
            case R.id.columnLV:
                // position indexes columnsList, which backs the column adapter.
                columnCid = columnsList.get(position).getFirstColumnCid();
                userPrefs.setLastSelectedCSickColumnCid(columnCid);
                CMLog.d("MainSicknessFragment", "columnId 1: " + columnCid);
                columnNameTv.setText(columnsList.get(position).getFirstColumnName());
                fixedColumnNameTv.setText(columnsList.get(position).getFirstColumnName());
                columnAdapter.setSelectedCid(columnCid);
                columnListView.setAdapter(columnAdapter);

                loadHomePageContents(sickCid, columnCid, true, false);
                // Dismissed after the request is issued; the progress view is already shown by
                // then.
                columnDialog.dismiss();
                break;
            default:
                break;

        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @NBSInstrumented
    class ContentClickListener implements View.OnClickListener {

        private String contentUrl;

        private String contentId;

        private String contentTitle;

        private String contentDes;

        private String contentAuthor;

        private String contentImg;

        private String secondColName;

        private String secondColType;

        private int pageStyleType;

        public ContentClickListener(String secondColType, String contentUrl, String contentId, String contentTitle, String contentDes, String contentAuthor, String contentImg, String secondColName, int pageStyleType) {
            this.contentUrl = contentUrl;
            this.contentAuthor = contentAuthor;
            this.contentId = contentId;
            this.contentDes = contentDes;
            this.contentImg = contentImg;
            this.contentTitle = contentTitle;
            this.secondColName = secondColName;
            this.secondColType = secondColType;
            this.pageStyleType = pageStyleType;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);

            Intent intent = new Intent(activityContext, NewsDetailActivity.class);
            intent.putExtra("webUrl", contentUrl);
            intent.putExtra("articleCid", contentId);
            intent.putExtra("articleTitle", contentTitle);
            intent.putExtra("articleForeword", contentDes);
            intent.putExtra("articleAuthor", contentAuthor);
            intent.putExtra("articleLogo", contentImg);
            intent.putExtra("columnName", secondColName);
            if (pageStyleType == 2) {
                intent.putExtra("shareDataType", 6);
                intent.putExtra("columnName", contentTitle);
            }
            activityContext.startActivity(intent);

            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Receives presenter results on the fragment. Config and news responses are saved on a
     * background AsyncTask and rendered at once, failures switch the state view, and location
     * results are saved to preferences.
     */
    @NBSInstrumented
    class HomePageCallbackImpl extends HomePageCallBack {

        @Override
        public void onHomePageConfigLoaded(HomePageConfigResBean bean) {
            super.onHomePageConfigLoaded(bean);
            refreshView.onHeaderRefComplete();
            HomePageConfigResBean.ResultJson resultJson = bean.getResultJson();

            // Only a result whose message code is "BS310" is cached and rendered; any other
            // response only ends the pull refresh and leaves the views as they are.
            if (null != resultJson && "BS310".equals(resultJson.getMsgCode())) {
                // 按当前疾病缓存首页配置
                final String cacheSickCid = sickCid;
                new AsyncTask<HomePageConfigResBean, Void, Void>() {

                    @Override
                    protected Void doInBackground(HomePageConfigResBean... params) {
                        String json = new Gson().toJson(params[0]);
                        homePageCache.saveDataByTag("MainSicknessFragment" + cacheSickCid, json);
                        return null;
                    }
                }.execute(bean);
                isFirstLoad = false;
                // Rendering does not wait for the save; it ends by switching to the content view,
                // or to no data when the list is empty.
                renderConfig(bean);
            }

        }


        @Override
        public void onHomePageNewsLoaded(HomePageNewsBean bean) {
            super.onHomePageNewsLoaded(bean);
            refreshView.onHeaderRefComplete();

            // The news bean is stored off the main thread for initBanner to use next time, while
            // the banner pages are replaced right away.
            new AsyncTask<HomePageNewsBean, Void, Void>() {

                @Override
                protected Void doInBackground(HomePageNewsBean... params) {
                    homePageNewsStore.insert(params[0]);
                    return null;
                }
            }.execute(bean);

            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerHolder();
                }
                //创建Holder
            }, bean.getGdtp().getData())
                    .setPageIndicator(new int[]{R.drawable.bg_bannerxiaoyuandianweixuanzhong, R.drawable.bg_bannerxiaoyuandianxuanzhong});
        }

        @Override
        public void onComplete(Object obj) {

        }


        @Override
        public void onFail(String self) {
            // Shows the fail view, which showViewState turns back into the content view when
            // content for the same selection is already on screen.
            showViewState(ViewState.SHOW_VIEW_FAILED, false);
        }

        @Override
        public void onSysFail(int failType, String self) {
            // System failures show the no-data view, which also clears the rendered items.
            showViewState(ViewState.SHOW_VIEW_NO_DATA, false);
        }

        /**
         * 接收定位的回调
         */
        @Override
        public void onLocationLoaded(GetLocationResBean resBean) {
            // Saves the area code and name from the location response into preferences; the log
            // line reads the same nested data first.
            CMLog.e("MainSicknessFragment",
                    "areaName : " + resBean.getResultJson().getData().getAreaName());
            userPrefs.saveArea(resBean.getResultJson().getData().getAreaCode(),
                    resBean.getResultJson().getData().getAreaName());
        }
    }

    /**
     * Rebuilds configLayout from a config response. For each second-level column it adds a header
     * with its icon, the column's content items in the layout of its page style, and a more
     * footer; header and footer open the same column list. Example: two columns with three style 3
     * items each give 2 × (1 + 3 + 1) = 10 child views. An empty data list shows the no-data view
     * instead.
     */
    private void renderConfig(HomePageConfigResBean bean) {

        // Cleared first so rendering from cache and then from the network never stacks two copies.
        configLayout.removeAllViews();

        List<HomePageConfigResBean.ResultJson.ResultJsonData> data = bean.getResultJson().getData();

        if (data.isEmpty()) {
            showViewState(ViewState.SHOW_VIEW_NO_DATA, false);
            return;
        }

        if (null == defaultImageOptions) {
            defaultImageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.s104_img_defaulting);
        }

        for (int i = 0; i < data.size(); i++) {
            HomePageConfigResBean.ResultJson.ResultJsonData mResultJsonData = data.get(i);
            View columnItem = inflater.inflate(R.layout.mainpage_column_item, null);
            ImageView columnItemIv = (ImageView) columnItem.findViewById(R.id.mainpage_column_iv);
            ImageLoader.getInstance().displayImage(mResultJsonData.getSecondColIcon(), columnItemIv, defaultImageOptions);
            columnItem.findViewById(R.id.all_layout_main_sickness_relative)
                    .setOnClickListener(new ColumnClickListener(mResultJsonData.getSecondColType(),
                            mResultJsonData.getCmsUrl(), mResultJsonData.getSecondColIcon(), mResultJsonData.getSecondColName()));
            configLayout.addView(columnItem);

            List<HomePageConfigResBean.ResultJson.Contents> contents = mResultJsonData.getContents();
            // The style is set per column, so all of one column's items share a layout; style 1
            // and unknown styles add no item views, leaving only the header and footer.
            int pageStyleType = mResultJsonData.getPageStyleType();
            for (int j = 0; j < contents.size(); j++) {
                HomePageConfigResBean.ResultJson.Contents curContent = contents.get(j);
                // Null entries are logged and skipped; the remaining items still render.
                if (null == curContent) {
                    CMLog.w("MainSicknessFragment", "refreshSecondColumnUi curContent is null: " + j);
                    continue;
                }
                switch (pageStyleType) {
                    case 1:
                        break;
                    case 2: {
                        View secondColumnItem = inflater.inflate(R.layout.mainpage_info_style2_item, null);
                        LinearLayout secondColumnContentLayout = (LinearLayout) secondColumnItem.findViewById(R.id.mainpage_info_style2_item_linear);
                        TextView contentTitleTv = (TextView) secondColumnItem.findViewById(R.id.contentTitle);
                        MyGridView contentGv = (MyGridView) secondColumnItem.findViewById(R.id.contentTagGrid);
                        TextView contentDesTv = (TextView) secondColumnItem.findViewById(R.id.contentDes);
                        RoundedImageView contentIv = (RoundedImageView) secondColumnItem.findViewById(R.id.contentImg);
                        ImageLoader.getInstance().displayImage(curContent.getContentImg(), contentIv, defaultImageOptions);
                        contentTitleTv.setText(curContent.getContentTitle());
                        contentDesTv.setText(curContent.getContentDes());

                        // One listener is attached to the item body and also handed to
                        // TagGridAdapter along with the item's tags.
                        ContentClickListener listener = contentClickListener
                                = new ContentClickListener(mResultJsonData.getSecondColType(), curContent.getContentUrl(),
                                curContent.getContentId(), curContent.getContentTitle(), curContent.getContentDes(),
                                curContent.getContentAuthor(), curContent.getContentImg(), mResultJsonData.getSecondColName(), pageStyleType);
                        secondColumnContentLayout.setOnClickListener(listener);
                        TagGridAdapter adapter = new TagGridAdapter(activityContext, curContent.getContentTag(), listener);
                        contentGv.setAdapter(adapter);
                        contentGv.setOnItemClickListener(this);
                        configLayout.addView(secondColumnItem);
                    }
                    break;
                    case 3: {
                        View secondColumnItem = inflater.inflate(R.layout.mainpage_info_style3_item, null);
                        TextView contentTitleTv = (TextView) secondColumnItem.findViewById(R.id.contentTitle);
                        TextView contentDesTv = (TextView) secondColumnItem.findViewById(R.id.contentDes);
                        TextView contentClassify = (TextView) secondColumnItem.findViewById(R.id.contentClassifyTv);
                        TextView contentFlagTv = (TextView) secondColumnItem.findViewById(R.id.contentFlagTv);
                        ImageView contentClassifyTvBgImg = (ImageView) secondColumnItem.findViewById(R.id.contentClassifyTvBgImg);
                        RoundedImageView mainPageInfoStyle3Iv = (RoundedImageView) secondColumnItem.findViewById(R.id.contentImg);
                        // Items without an image hide the image view; otherwise the image loads
                        // with the default options.
                        if(StringUtil.isEmpty(curContent.getContentImg())){
                            mainPageInfoStyle3Iv.setVisibility(View.GONE);
                        }else{
                            mainPageInfoStyle3Iv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(curContent.getContentImg(), mainPageInfoStyle3Iv, defaultImageOptions);
                        }
                        contentTitleTv.setText(curContent.getContentTitle());
                        contentDesTv.setText(curContent.getContentDes());
                        String classify = curContent.getContentClassify();
                        // The classify label and its background image, loaded from the classify
                        // color URL, are set only when classify text exists.
                        if (!StringUtil.isEmpty(classify)) {
                            contentClassify.setText(classify);
                            ImageLoader.getInstance().displayImage(curContent.getContentClassifyColor(), contentClassifyTvBgImg);
                        }
                        String contentFlag = curContent.getContentFlag();
                        // The flag view is shown only when the item carries a flag text.
                        if (StringUtil.isEmpty(contentFlag)) {
                            contentFlagTv.setVisibility(View.GONE);
                        } else {
                            contentFlagTv.setVisibility(View.VISIBLE);
                            contentFlagTv.setText(contentFlag);
                        }

                        secondColumnItem.setOnClickListener(new ContentClickListener(mResultJsonData.getSecondColType(),
                                curContent.getContentUrl(), curContent.getContentId(), curContent.getContentTitle(),
                                curContent.getContentDes(), curContent.getContentAuthor(), curContent.getContentImg(),
                                mResultJsonData.getSecondColName(), pageStyleType));
                        configLayout.addView(secondColumnItem);
                    }
                    break;
                    case 4: {
                        View secondColumnItem = inflater.inflate(R.layout.mainpage_info_style4_item, null);
                        TextView contentTitleTv = (TextView) secondColumnItem.findViewById(R.id.contentTitle);
                        TextView contentDesTv = (TextView) secondColumnItem.findViewById(R.id.contentDes);
                        RoundedImageView mainPageInfoStyle4Iv = (RoundedImageView) secondColumnItem.findViewById(R.id.contentImg);
                        if(StringUtil.isEmpty(curContent.getContentImg())){
                            mainPageInfoStyle4Iv.setVisibility(View.GONE);
                        }else{
                            mainPageInfoStyle4Iv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(curContent.getContentImg(), mainPageInfoStyle4Iv, defaultImageOptions);
                        }

                        contentTitleTv.setText(curContent.getContentTitle());
                        contentDesTv.setText(curContent.getContentDes());

                        secondColumnItem.setOnClickListener(new ContentClickListener(mResultJsonData.getSecondColType(),
                                curContent.getContentUrl(), curContent.getContentId(), curContent.getContentTitle(),
                                curContent.getContentDes(), curContent.getContentAuthor(), curContent.getContentImg(),
                                mResultJsonData.getSecondColName(), pageStyleType));
                        configLayout.addView(secondColumnItem);
                    }
                    break;
                }
            }
            // Every column ends with a more footer, even one without content items.
            View sickCourse = inflater.inflate(R.layout.mainpage_column_more_item, null);
            sickCourse.findViewById(R.id.sickCourseLayout)
                    .setOnClickListener(new ColumnClickListener(mResultJsonData.getSecondColType(),
                            mResultJsonData.getCmsUrl(), mResultJsonData.getSecondColIcon(), mResultJsonData.getSecondColName()));
            configLayout.addView(sickCourse);

        }

        // Switches to the content view only after all items are added; this also records the
        // selection as the one displayed.
        showViewState(ViewState.SHOW_VIEW_DATA, false);
    }

    /**
     * Fills the state-to-view map once, mapping progress, content, no data and failed to their
     * layouts; later calls find the map non-empty and do nothing.
     */
    private void initStateViews() {
        if (stateViews.isEmpty()) {
            stateViews.put(ViewState.SHOW_VIEW_PROGRESS, progressLayout);
            stateViews.put(ViewState.SHOW_VIEW_DATA, configLayout);
            stateViews.put(ViewState.SHOW_VIEW_NO_DATA, noDataView);
            stateViews.put(ViewState.SHOW_VIEW_FAILED, failView);
        }
    }

    /**
     * 在进度、内容、无数据、失败几种视图之间切换
     */
    private void showViewState(ViewState state, boolean preShow) {
        // Shows the view for one state and hides the others, ends any pull refresh and records
        // which selection is displayed. A failure while content for the unchanged selection is on
        // screen keeps that content instead: if a refresh of the same sickness and column fails,
        // the old items stay visible. With preShow and the progress state, the content view stays
        // visible under the progress view.
        initStateViews();
        refreshView.onHeaderRefComplete();
        if (null == stateViews || stateViews.isEmpty()) {
            return;
        }

        if (state == ViewState.SHOW_VIEW_FAILED && configLayout.getChildCount() > 0 && (!isSelectionChanged())) {
            state = ViewState.SHOW_VIEW_DATA;
        }

        for (ViewState s : ViewState.values()) {
            View v = stateViews.get(s);
            if (null == v) {
                continue;
            }
            if (state == s) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }

        if (preShow && state == ViewState.SHOW_VIEW_PROGRESS) {
            stateViews.get(ViewState.SHOW_VIEW_DATA).setVisibility(View.VISIBLE);
        }

        // Failed and no-data states drop the rendered items, so a later failure cannot fall back
        // to stale content.
        if (state == ViewState.SHOW_VIEW_FAILED || state == ViewState.SHOW_VIEW_NO_DATA) {
            configLayout.removeAllViews();
        }

        // Progress is excluded because it shows no result; only final states mark the current
        // sickCid and columnCid as displayed.
        if (state != ViewState.SHOW_VIEW_PROGRESS) {
            cachedSickCid = sickCid;
            cachedColumnCid = columnCid;
        }
    }

    /**
     * True when either current cid differs from the one last displayed; example: sickCid "a" with
     * cachedSickCid "b" counts as changed even if the columns match.
     */
    private boolean isSelectionChanged() {
        return !StringUtil.isEquals(sickCid, cachedSickCid) || !StringUtil.isEquals(columnCid, cachedColumnCid);
    }

    /**
     * Builds the "全部病种" kind with cid "sickNameCidAll", whose sickness list joins every kind's
     * list in order, skipping null kinds and lists, and inserts it first. Example: kinds with 3
     * and 2 sicknesses give an aggregate of 5 and a list of 3 kinds. The same sickness objects
     * then appear both in the aggregate and in their own kind.
     */
    private void addAllSicknessItem() {
        SicknessKinds sicknessKinds = new SicknessKinds();
        sicknessKinds.setSickName("全部病种");
        sicknessKinds.setSickNameCid("sickNameCidAll");
        List<SickList> tempSickList = new ArrayList<SickList>();
        int count = sickKindsList.size();
        for (int i = 0; i < count; i++) {
            SicknessKinds kinds = sickKindsList.get(i);
            if (null == kinds) {
                continue;
            }
            List<SickList> curSickList = kinds.getSickList();
            if (null == curSickList) {
                continue;
            }
            tempSickList.addAll(curSickList);
        }
        sicknessKinds.setSickList(tempSickList);
        sickKindsList.add(0, sicknessKinds);
        CMLog.d("MainSicknessFragment", " addAllSicknessKindsItem sickNessKindsListCount = " + sickKindsList.size());
    }

    /**
     * Resolves the logged-in selection from saved preferences, falling back to the first stored
     * user info: kind first, then sickness, then column. It sets the labels, sickCid, columnCid
     * and their cached copies, marks the kind, and fills sickList and columnsList. Without user
     * info nothing changes.
     */
    private void initSelectedSick() {

        UserInfo userInfo = new UserInfoDao(activityContext).findFirst();

        String tempSickCid;
        String tempSickName;
        String columnName;

        List<Columns> tempColumnList = new ArrayList<Columns>();

        if (null != userInfo) {
            String tempSickNameCid = userPrefs.getLastSelectedASickTypeCid();
            String tempSickTypeName = userInfo.getSickTypeName();


            // Kind fallback order: saved kind, then the user's sick type cid, then the aggregate
            // "sickNameCidAll"; the chosen value is saved.
            if (StringUtil.isEmpty(tempSickNameCid)) {
                tempSickNameCid = userInfo.getSickTypeCid();
                if (StringUtil.isEmpty(tempSickNameCid)) {
                    tempSickNameCid = "sickNameCidAll";
                }
                userPrefs.setLastSelectedASickTypeCid(tempSickNameCid);
            }

            tempSickCid = userPrefs.getLastSelectedBSickKindCid();
            tempSickName = userPrefs.getLastSelectedBSickKindName();

            // Without a saved sickness, the user's own sickness cid and name are used and saved.
            if (StringUtil.isEmpty(tempSickCid)) {
                tempSickCid = userInfo.getSickKindCid();
                userPrefs.setLastSelectedBSickKindCid(tempSickCid);
                tempSickName = userInfo.getSickKindName();
                userPrefs.setLastSelectedBSickKindName(tempSickName);
            }

            CMLog.d("MainSicknessFragment", "tempSickNameCid : " + tempSickNameCid + ", userInfo tempSickTypeName is : " + tempSickTypeName
                    + ", tempSickCid is : " + tempSickCid + "  tempSickName is : " + tempSickName);


            sickNameTv.setText(tempSickName);
            fixedSickNameTv.setText(tempSickName);

            sickCid = tempSickCid;
            // Setting cachedSickCid here lets loadCachedConfig in onResume read the cache of this
            // sickness.
            cachedSickCid = tempSickCid;

            // Scans every kind. The kind matching the saved kind cid is marked and its sicknesses
            // fill sickList, and each kind holding the saved sickness refills columnsList with
            // that sickness's columns. The aggregate entry holds every sickness, so the match is
            // found there as well.
            if (!TextUtils.isEmpty(tempSickCid)) {
                int count = sickKindsList.size();
                for (int i = 0; i < count; i++) {
                    SicknessKinds kinds = sickKindsList.get(i);
                    if (null != kinds) {
                        List<SickList> sNameList = kinds.getSickList();
                        int siickCount = sNameList.size();
                        if (StringUtil.isEquals(tempSickNameCid, kinds.getSickNameCid())) {
                            kinds.setClicked(true);
                            sickList.clear();
                            sickList.addAll(sNameList);
                        }
                        for (int j = 0; j < siickCount; j++) {
                            SickList sl = sNameList.get(j);
                            if (StringUtil.isEquals(sl.getSicknessCid(), tempSickCid)) {
                                tempColumnList.clear();
                                tempColumnList.addAll(sl.getColumns());

                                columnsList.clear();
                                columnsList.addAll(tempColumnList);
                                break;
                            }
                        }
                    }
                }
            }

            boolean selectedColumn = false;
            String tempColumnCid = "";

            // A saved column cid is kept if present; otherwise the loop below picks the first
            // column with default type "1" and saves it.
            String selectedColumnCid = userPrefs.getLastSelectedCSickColumnCid();
            if (!StringUtil.isEmpty(selectedColumnCid)) {
                selectedColumn = true;
                tempColumnCid = selectedColumnCid;
            }

            columnName = "";
            for (int i = 0; i < tempColumnList.size(); i++) {
                Columns columns = tempColumnList.get(i);
                if (selectedColumn) {
                    if (StringUtil.isEquals(selectedColumnCid, columns.getFirstColumnCid())) {
                        columnName = columns.getFirstColumnName();
                    }
                } else {
                    if ("1".equals(columns.getDefaultType())) {
                        tempColumnCid = columns.getFirstColumnCid();
                        columnName = columns.getFirstColumnName();
                        userPrefs.setLastSelectedCSickColumnCid(tempColumnCid);
                        break;
                    }
                }
            }
            columnCid = tempColumnCid;
            cachedColumnCid = tempColumnCid;
            // A saved column that is absent from this sickness's columns falls back to the first
            // default type "1" column. Example: saved "c9" with columns c1 of type "0" and c2 of
            // type "1" yields c2, which is saved. With no saved column and no default, the label
            // shows "空白".
            if (StringUtil.isEmpty(columnName)) {
                if (selectedColumn) {
                    for (int i = 0; i < tempColumnList.size(); i++) {
                        Columns columns = tempColumnList.get(i);
                        if ("1".equals(columns.getDefaultType())) {
                            tempColumnCid = columns.getFirstColumnCid();
                            columnName = columns.getFirstColumnName();
                            userPrefs.setLastSelectedCSickColumnCid(tempColumnCid);
                            columnCid = tempColumnCid;
                            cachedColumnCid = tempColumnCid;
                            break;
                        }
                    }
                } else {
                    columnName = "空白";
                }
            }

            columnNameTv.setText(columnName);
            fixedColumnNameTv.setText(columnName);
        } else {
            CMLog.w("MainSicknessFragment", "initSelectedSick failed : userInfo is null.");
        }
    }

    /**
     * Resolves the selection for users who are not logged in: the kind named "其他" is marked, its
     * sickness named "其他疾病" becomes current, and that sickness's first default type "1" column is
     * chosen, each choice saved to preferences. If no kind has that name, only the aggregate kind
     * cid is saved, and sickCid and columnCid keep their values.
     */
    private void initUnLoginSelectedSick() {
        int paramInt = -1;
        String tempSickNameCid = "";
        boolean tempColumnCidState = false;
        int count = sickKindsList.size();
        if (null == sickKindsList || count <= 0) {
            CMLog.w("MainSicknessFragment", "setUnLoginSelectedSick sickNessKindsList is empty.");
            return;
        }

        // Every kind's clicked mark is reset, and with no break the last kind named "其他" wins.
        for (int localSickNessKinds = 0; localSickNessKinds < count; localSickNessKinds++) {
            SicknessKinds sk = sickKindsList.get(localSickNessKinds);
            if (StringUtil.isEquals(sk.getSickName(), "其他")) {
                tempSickNameCid = sk.getSickNameCid();
                paramInt = localSickNessKinds;
                sk.setClicked(true);
            } else {
                sk.setClicked(false);
            }
        }

        if (StringUtil.isEmpty(tempSickNameCid)) {
            tempSickNameCid = "sickNameCidAll";
        }
        userPrefs.setLastSelectedASickTypeCid(tempSickNameCid);

        // The adapters exist only after the sickness dialog has been opened, hence the null
        // checks.
        if (null != sickKindAdapter) {
            sickKindAdapter.notifyDataSetChanged();
        }
        if (paramInt >= 0) {
            sickList.clear();
            sickList.addAll(sickKindsList.get(paramInt).getSickList());

            if (null != sickSecondAdapter) {
                sickSecondAdapter.notifyDataSetChanged();
            }

            count = sickList.size();
            if (null == sickList || count <= 0) {
                CMLog.w("MainSicknessFragment", "setUnLoginSelectedSick sickSecondListSelected is empty.");
                return;
            }
            int sickIndex = -1;
            String tempSickName = "空白";
            // sickCid is cleared first, so without a "其他疾病" entry it stays empty and the label
            // shows "空白".
            sickCid = "";
            for (int i = 0; i < count; i++) {
                SickList sl = sickList.get(i);
                if (StringUtil.isEquals(sl.getSicknessName(), "其他疾病")) {
                    sickCid = sl.getSicknessCid();
                    tempSickName = sl.getSicknessName();
                    sickIndex = i;
                    break;
                }
            }

            userPrefs.setLastSelectedBSickKindCid(sickCid);
            CMLog.d("MainSicknessFragment", "sickId 1: " + sickCid);

            sickNameTv.setText(tempSickName);
            fixedSickNameTv.setText(tempSickName);
            userPrefs.setLastSelectedBSickKindName(tempSickName);

            if (null != sickSecondAdapter) {
                sickSecondAdapter.setSelectedCid(sickCid);
                sickSecondListView.setAdapter(sickSecondAdapter);
            }
            columnsList.clear();
            if (sickIndex >= 0) {
                SickList currentSand = sickList.get(sickIndex);
                if (null != currentSand) {
                    List<Columns> columns = currentSand.getColumns();
                    if (null != columns) {
                        columnsList.addAll(columns);
                    }

                    // The first column with default type "1" becomes the current column and is
                    // saved. Without such a column, the cid is cleared and the labels show "空白".
                    for (int i = 0; i < columnsList.size(); i++) {
                        if ("1".equals(columnsList.get(i).getDefaultType())) {
                            columnCid = columnsList.get(i).getFirstColumnCid();

                            userPrefs.setLastSelectedCSickColumnCid(columnCid);

                            CMLog.d("MainSicknessFragment", "columnId 2: " + columnCid);

                            columnNameTv.setText(columnsList.get(i).getFirstColumnName());
                            fixedColumnNameTv.setText(columnsList.get(i).getFirstColumnName());

                            tempColumnCidState = true;
                            break;
                        }
                    }
                }
            }
            if (!tempColumnCidState) {
                columnCid = "";
                columnNameTv.setText("空白");
                fixedColumnNameTv.setText("空白");
            }

        }
        CMLog.d("MainSicknessFragment", "setUnLoginSelectedSick paramInt = " + paramInt + ", tempSickNameCid= " + tempSickNameCid);
    }
}
