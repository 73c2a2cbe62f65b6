/*
 * Builds a home screen of a banner carousel, a grid of columns and a swipeable gallery of
 * recommended doctors, plus buttons that open other screens. Each section is filled first from
 * locally stored data and then from the presenter's requests, whose results arrive through the
 * inner MainPageCallback and are written back to storage on a background thread. onCreateView must
 * run before onViewCreated, because it injects the views and sets the context that every later
 * step uses. A broadcast receiver, registered in onViewCreated and unregistered in onDestroy,
 * reloads the home page data when a broadcast with the matching action arrives. Scrolling fades
 * the title bar from transparent to opaque over the height of the banner.
 */
package com.melnovik.cimp.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.data.AccountManager;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.helphand.activitys.AppointmentOfExpertsImgActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsDetailActivity;
import com.melnovik.cimp.ui.homepage.data.HomePageCacheManager;
import com.melnovik.cimp.ui.homepage.data.HomePageNewsModel;
import com.melnovik.cimp.ui.homepage.activitys.presenter.HomePagePresenter;
import com.melnovik.cimp.ui.homepage.activitys.SingleChoiceDiseaseActivity;
import com.melnovik.cimp.ui.homepage.activitys.callback.HomePageCallback;
import com.melnovik.cimp.ui.homepage.adapters.ColumnAdapter;
import com.melnovik.cimp.ui.homepage.adapters.RecommendDoctorAdapter;
import com.melnovik.cimp.ui.homepage.beans.HomePageBannerBean;
import com.melnovik.cimp.ui.homepage.beans.request.HomePagePartReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageNewsBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePagePartRespBean;
import com.melnovik.cimp.ui.message.activitys.MessageActivity;
import com.melnovik.cimp.ui.message.helper.UnreadMessageHelper;
import com.melnovik.cimp.ui.message.store.MessageDao;
import com.melnovik.cimp.ui.office.OnlineReservationListActivity;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.FreeConsultSendActivity;
import com.melnovik.cimp.utils.ImageUtils;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.cimp.utils.viewutils.ObservableScrollView;
import com.melnovik.cimp.utils.viewutils.twowaygallery.TwoWayAdapterView;
import com.melnovik.cimp.utils.viewutils.twowaygallery.TwoWayGalleryView;
import com.melnovik.common.util.view.imageloop.CBPageAdapter;
import com.melnovik.common.util.view.imageloop.ConvenientBanner;
import com.melnovik.common.util.view.imageloop.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment
        implements View.OnClickListener, TwoWayAdapterView.OnItemSelectedListener, TwoWayAdapterView.OnItemClickListener {
    @ViewInject(R.id.service_subscription_iv)
    private ImageView serviceSubscriptionView;
    @ViewInject(R.id.qrcode_btn)
    private ImageView qrcodeButton;
    @ViewInject(R.id.msg_btn)
    private ImageView msgButton;

    /**
     * Set to the host activity in onCreateView; the presenter, models, adapters and receiver
     * registration all depend on it being set first.
     */
    private Context context;
    @ViewInject(R.id.root_layout)
    RelativeLayout rootLayout;
    @ViewInject(R.id.back)
    LinearLayout backButton;
    @ViewInject(R.id.homepage_gridview)
    MyGridView columnGridView;
    @ViewInject(R.id.gallery_horizontal)
    TwoWayGalleryView doctorGallery;
    @ViewInject(R.id.recommend_doctor_indicator_layout)
    LinearLayout indicatorLayout;

    /**
     * Backing list shared with doctorAdapter; it is cleared and refilled in place so the adapter
     * keeps the same list reference.
     */
    List<HomePagePartRespBean.ResultJson.RecommendDoctor> recommendDoctors;
    RecommendDoctorAdapter doctorAdapter;
    List<HomePagePartRespBean.Columns> columns;
    ColumnAdapter columnAdapter;
    BroadcastReceiver kindChangeReceiver;
    /**
     * The indicator dot currently drawn as selected, kept so the next selection can switch it back
     * to the plain drawable.
     */
    ImageView selectedIndicator;
    HomePagePresenter presenter;
    HomePageNewsModel newsModel;
    HomePageCacheManager cacheManager;
    private View rootView;
    /*广告图片*/
    @ViewInject(R.id.cb_index_picture_carousel)
    private ConvenientBanner<HomePageBannerBean.Data> ivIndexPictureCarousel;
    /*专家预约*/
    @ViewInject(R.id.homepage_zhuanjiayuyue_layout)
    private LinearLayout zhuanjiayuyueLayout;
    /*免费咨询*/
    @ViewInject(R.id.homepage_consult_layout)
    private LinearLayout consultLayout;

    /*scrollview监听*/
    @ViewInject(R.id.observableScrollView)
    private ObservableScrollView observableScrollView;
    /**
     * Banner height measured after the first layout pass; the scroll listener uses it as the
     * distance over which the title bar fades in.
     */
    private int ivBannerIndexHeight;

    /*标题*/
    @ViewInject(R.id.title)
    private TextView titleView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter reports results through MainPageCallback, which updates the views built
        // below, so it is created before any request is sent.
        presenter = new HomePagePresenter(context, new MainPageCallback());
        newsModel = new HomePageNewsModel(context);
        cacheManager = new HomePageCacheManager(context);
        recommendDoctors = new ArrayList<>();
        doctorAdapter = new RecommendDoctorAdapter(context, recommendDoctors);
        // The carousel advances every 3000 ms.
        ivIndexPictureCarousel.startTurning(3000L);

        rootLayout.setBackgroundResource(R.color.transparent80);
        rootLayout.setOnClickListener(this);
        titleView.setTextColor(getResources().getColor(R.color.transparent80));
        titleView.setText(R.string.homepage_precision_service);
        backButton.setVisibility(View.GONE);

        columns = new ArrayList<>();
        columnAdapter = new ColumnAdapter(context, columns);
        columnGridView.setAdapter(columnAdapter);
        doctorGallery.setAdapter(doctorAdapter);
        columnGridView.setFocusable(false);

        // Must come after context is set and the adapters exist, since a broadcast triggers a
        // request whose callback fills both adapters.
        registerReceiver();
        bindListeners();
        /*加载消息中心图标*/
        msgButton.setImageDrawable(UnreadMessageHelper.getUnreadDrawable(context, new MessageDao(context)));

        // Stored banner and home page data are shown first; each of these two calls then sends a
        // network request whose callback refreshes the same views.
        loadBanner();
        loadCachedHomePage();
    }

    private void loadBanner() {
        // Reads locally stored news; only the first bean's banner data becomes carousel pages, and
        // nothing is shown when the list is null or empty.
        List<HomePageNewsBean> beans = newsModel.getNews(1L, 0L);

        if (beans != null && beans.size() > 0) {
            ivIndexPictureCarousel.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new BannerHolder();
                        }
                    }, beans.get(0).getGdtp().getData()).setPageIndicator(new int[]{R.drawable.ico_s102_yema_yuan, R.drawable.ico_s102_yema_yuan_s});
        }

        // Sent whether or not stored news was found; onNewsLoaded replaces the pages, and its
        // indicator drawables differ from the ones set here.
        presenter.requestNews(getActivity(), getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a recreated view hierarchy reuses the same
        // root, and injection is repeated on it each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.homepage_patient_main_layout, null);
        }
        ViewUtils.inject(this, rootView);
        context = getActivity();
        return rootView;
    }

    private void registerReceiver() {
        if (kindChangeReceiver == null) {
            kindChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only this one action is handled; the filter below also registers only this
                    // action.
                    if (intent.getAction().equals("com.melnovik.cimp.broadcast.sick_kind_name_change")) {
                        requestHomePageData();
                    }
                }
            };
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melnovik.cimp.broadcast.sick_kind_name_change");
        // Registered on the activity context, so onDestroy unregisters it with the same context.
        context.registerReceiver(kindChangeReceiver, filter);
    }

    /**
     * Builds the request body from the current account's cid and the fixed account type; the reply
     * arrives in MainPageCallback.onPartLoaded.
     */
    private void requestHomePageData() {
        HomePagePartReqBean reqBean = new HomePagePartReqBean();
        HomePagePartReqBean.JsonData jsonData = new HomePagePartReqBean.JsonData();
        jsonData.setAccountCid(new AccountManager(context).getCid());
        jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
        reqBean.setJsonData(jsonData);
        presenter.requestPart(getActivity(), getClass().getSimpleName(), reqBean);
    }

    private void bindListeners() {
        doctorGallery.setOnItemSelectedListener(this);
        doctorGallery.setOnItemClickListener(this);
        zhuanjiayuyueLayout.setOnClickListener(this);
        consultLayout.setOnClickListener(this);
        serviceSubscriptionView.setOnClickListener(this);
        qrcodeButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        // The banner's height is zero until layout completes, so the scroll listener is installed
        // only once the first global layout has run.
        ivIndexPictureCarousel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the height is measured and the scroll listener set only one
                // time.
                ivIndexPictureCarousel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ivBannerIndexHeight = ivIndexPictureCarousel.getHeight();
                observableScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(int y) {
                        // Within the banner's height the alpha grows linearly with the scroll
                        // offset; with a height of 400 and y of 100, scale is 0.25 and alpha is 63
                        // after truncation.
                        if (y >= 0 && y <= ivBannerIndexHeight) {
                            float scale = (float) y / ivBannerIndexHeight;
                            float alpha = (255 * scale);
                            // 只是layout背景透明
                            rootLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            titleView.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        } else {
                            // Past the banner, or for a negative offset, the bar and title are
                            // fully opaque.
                            rootLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            titleView.setTextColor(Color.argb(255, 0, 0, 0));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Buttons open the activity on the context directly, the other targets go through the
        // fragment's startActivity; any unlisted id does nothing.
        switch (v.getId()) {
            case R.id.msg_btn:
                context.startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.fl_homepage_online_office://在线门诊
                startActivity(new Intent(getActivity(), OnlineReservationListActivity.class));
                break;
            case R.id.homepage_consult_layout:
                startActivity(new Intent(context, FreeConsultSendActivity.class));
                break;
            case R.id.homepage_zhuanjiayuyue_layout://专家预约
                startActivity(new Intent(context, AppointmentOfExpertsImgActivity.class));
                break;
            case R.id.service_subscription_iv://慢病订阅
                startActivity(new Intent(context, SingleChoiceDiseaseActivity.class));
                break;
            case R.id.qrcode_btn:
                context.startActivity(new Intent(context, QRCodeScanActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadCachedHomePage() {
        // Cached JSON is stored under the key "MainFragment", the same key MainPageCallback writes
        // to.
        String data = cacheManager.read("MainFragment");

        // With no cache the views stay as they are until the request below returns.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            HomePagePartRespBean homePagePartRespBean = gson.fromJson(data, HomePagePartRespBean.class);
            showRecommendDoctors(homePagePartRespBean.getResultJson().getData().getRecommendDoctor());
            showColumns(homePagePartRespBean.getResultJson().getData().getColumns());
        }

        // Always requested, so cached content is replaced by fresh data once the callback arrives.
        requestHomePageData();
    }

    /**
     * Replaces the gallery contents and rebuilds one indicator dot per doctor, all in the plain
     * drawable with a 15 px left margin.
     */
    private void showRecommendDoctors(List<HomePagePartRespBean.ResultJson.RecommendDoctor> doctors) {
        this.recommendDoctors.clear();
        this.recommendDoctors.addAll(doctors);
        doctorAdapter.notifyDataSetChanged();
        indicatorLayout.removeAllViews();

        for (int i = 0; i < recommendDoctors.size(); i++) {
            ImageView v = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15, 0, 0, 0);
            v.setLayoutParams(layoutParams);
            v.setImageResource(R.drawable.ico_s102_yema);
            indicatorLayout.addView(v);
        }

        // With more than two doctors the second one starts selected; otherwise the last one does,
        // for example index 1 for two doctors and index 0 for one.
        if (doctors.size() > 2) {
            doctorGallery.setSelection(1);
        } else {
            doctorGallery.setSelection(doctors.size() - 1);
        }

        // Highlights the dot that matches the selection chosen above: for 5 doctors dot 1, for 2
        // doctors dot 1, for 1 doctor dot 0.
        if (doctorAdapter.getCount() > 0) {
            selectedIndicator = (ImageView) indicatorLayout.getChildAt(doctors.size() > 2 ? 1 : doctorAdapter.getCount() - 1);
            selectedIndicator.setImageResource(R.drawable.ico_s102_yema_s);
        }

    }

    /**
     * Refills the shared list in place so the grid adapter sees the new items after
     * notifyDataSetChanged.
     */
    private void showColumns(List<HomePagePartRespBean.Columns> columns) {
        this.columns.clear();
        this.columns.addAll(columns);
        columnAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (kindChangeReceiver != null) {
            context.unregisterReceiver(kindChangeReceiver);
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
        // Opens the doctor's profile only when the item exists and has a non-empty cid, passed as
        // the "doctorCid" extra.
        HomePagePartRespBean.ResultJson.RecommendDoctor doctor = (HomePagePartRespBean.ResultJson.RecommendDoctor) doctorAdapter.getItem(position);

        if (doctor != null && !TextUtils.isEmpty(doctor.getCid())) {
            Intent intent = new Intent(context, PersonalInformationToDoctorActivity.class);
            intent.putExtra("doctorCid", doctor.getCid());
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id) {
        // Resets the previous dot before highlighting the dot at the new position, so at most one
        // dot shows as selected.
        if (selectedIndicator != null) {
            selectedIndicator.setImageResource(R.drawable.ico_s102_yema);
        }

        ImageView v = (ImageView) indicatorLayout.getChildAt(position);
        v.setImageResource(R.drawable.ico_s102_yema_s);
        selectedIndicator = v;
    }

    @Override
    public void onNothingSelected(TwoWayAdapterView<?> parent) {
    }


    /**
     * Shows the cached home page again and sends a fresh request.
     */
    public void refresh() {
        loadCachedHomePage();
    }

    @Override
    public void setMsgIcon(Drawable icon) {
        msgButton.setImageDrawable(icon);
    }

    /**
     * Receives presenter results on the fragment's behalf and updates the fragment's views and
     * stored data; the failure and completion hooks leave the views unchanged.
     */
    class MainPageCallback extends HomePageCallback {
        @Override
        public void onPartLoaded(HomePagePartRespBean rsb) {
            super.onPartLoaded(rsb);
            HomePagePartRespBean.ResultJson.ResultJsonData data = rsb.getResultJson().getData();

            // The response is stored only when its message code equals "BS263" and its data is
            // present; the write runs off the main thread.
            if (rsb.getResultJson().getMsgCode().equals("BS263")) {
                if (null != data) {
                    new AsyncTask<HomePagePartRespBean, Void, Void>() {
                        @Override
                        protected Void doInBackground(HomePagePartRespBean... params) {
                            cacheManager.write("MainFragment", params[0]);
                            return null;
                        }
                    }.execute(rsb);
                }
            }

            // The views are updated whenever data is present, whatever the message code, so
            // uncached responses are still shown.
            if (data != null) {
                showRecommendDoctors(data.getRecommendDoctor());
                showColumns(data.getColumns());
            }
        }

        @Override
        public void onNewsLoaded(HomePageNewsBean homePageNewsBean) {
            super.onNewsLoaded(homePageNewsBean);

            // Fresh news is saved in the background, so the next loadBanner can show it before its
            // own request returns.
            new AsyncTask<HomePageNewsBean, Void, Void>() {
                @Override
                protected Void doInBackground(HomePageNewsBean... params) {
                    newsModel.saveNews(params[0], 0);
                    return null;
                }
            }.execute(homePageNewsBean);
            // Replaces the carousel pages with the banner data from the fresh news.
            ivIndexPictureCarousel.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new BannerHolder();
                        }
                    }, homePageNewsBean.getGdtp().getData())
                    .setPageIndicator(new int[]{R.drawable.bg_bannerxiaoyuandianweixuanzhong, R.drawable.bg_bannerxiaoyuandianxuanzhong});

        }

        @Override
        public void onSysFail(int msgCode, String errMsg) {
        }

        @Override
        public void onFail(String errMsg) {
        }

        @Override
        public void onComplete(Object rsb) {
        }
    }

    /*bannerView holder*/
    class BannerHolder implements CBPageAdapter.Holder<HomePageBannerBean.Data> {
        /**
         * Created in createView and reused by each later bind, so createView must run before
         * updateUI.
         */
        private ImageView imageView;

        @Override
        public void updateUI(Context context, final int position, final HomePageBannerBean.Data data) {
            bindBanner(context, position, data);
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        public void bindBanner(Context context, int position, final HomePageBannerBean.Data bannerData) {
            // Loads the article logo into the page, with a default drawable from the display
            // options.
            ImageLoader.getInstance().displayImage(bannerData.getArticleLogo(), imageView, ImageUtils.getDisplayOptions(R.drawable.pic_moren));
            // Each bind sets a new listener, so a tap opens the detail screen for the data most
            // recently bound to this page.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the article's URL, cid, title, foreword, author, logo and column name
                    // to the detail screen as string-keyed extras.
                    Intent intent = new Intent(MainFragment.this.context, NewsDetailActivity.class);
                    intent.putExtra("webUrl", bannerData.getArticleUrl());
                    intent.putExtra("articleCid", bannerData.getArticleCid());
                    intent.putExtra("articleTitle", bannerData.getArticleTitle());
                    intent.putExtra("articleForeword", bannerData.getArticleForeword());
                    intent.putExtra("articleAuthor", bannerData.getArticleAuthor());
                    intent.putExtra("articleLogo", bannerData.getArticleLogo());
                    intent.putExtra("columnName", bannerData.getColumnName());
                    MainFragment.this.context.startActivity(intent);
                }
            });
        }
    }

}
