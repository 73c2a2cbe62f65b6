/*
 * Shows a home screen with a row of ranked doctor cards above a list of the user's doctors, and
 * sends taps to other screens. When the view is created it builds a list header that holds the
 * card row and shortcut areas. It then shows any JSON cached under TAG at once and asks
 * DoctorInfoPresenter for fresh data. HomeDataCallback caches each fresh result and hands it to
 * showHomeData, which rebuilds the cards and refills the doctors list that backs the adapter. A
 * receiver registered in onCreate and removed in onDestroy starts a new request whenever the
 * doctor-attention broadcast arrives.
 */
package com.melnovik.cimp.ui.doctor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.doctor.activitys.DoctorToPatientActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromHospitalActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromSickActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorDataCallBack;
import com.melnovik.cimp.ui.doctor.activitys.presenter.DoctorInfoPresenter;
import com.melnovik.cimp.ui.doctor.adapters.SickDoctorStatusAdapter;
import com.melnovik.cimp.ui.doctor.beans.request.DoctorHomeDataReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorHomeDataBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean;
import com.melnovik.cimp.ui.homepage.cache.PageDataCache;
import com.melnovik.cimp.ui.message.activitys.MessageActivity;
import com.melnovik.cimp.ui.outpatient.activitys.OutPatientAdviceListActivity;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 接诊首页
 */
@NBSInstrumented
public class DoctorHomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Assigned in onViewCreated and assigned again in loadCachedData; requestHomeData needs it to
     * be set.
     */
    private DoctorInfoPresenter presenter;
    /**
     * The host activity, captured in onCreate; used to start activities, inflate the header, open
     * the cache and build requests.
     */
    private Context context = null;
    /**
     * Serves both as the cache key for stored home data and as the tag passed with each presenter
     * request.
     */
    private static final String TAG = DoctorHomeFragment.class.getSimpleName();

    //扫码
    @ViewInject(R.id.btn1)
    ImageView scanButton;

    //消息
    @ViewInject(R.id.btn2)
    ImageView messageButton;

    //标题栏
    @ViewInject(R.id.title)
    TextView titleView;

    //返回按钮
    @ViewInject(R.id.back)
    LinearLayout backLayout;

    //无数据的文案
    @ViewInject(R.id.commonNoDataTxt)
    TextView noDataText;

    //无数据时候的页面View
    @ViewInject(R.id.commonNoDataView)
    LinearLayout noDataView;


    //我的医生列表
    @ViewInject(R.id.doctorHomelv)
    MyListView doctorListView;

    /**
     * Backed by the doctors list, which showHomeData clears and refills in place so
     * notifyDataSetChanged shows the new rows.
     */
    SickDoctorStatusAdapter doctorAdapter;

    /**
     * Saved in onCreateView and reused by showHomeData to inflate cards, so showHomeData can only
     * run after onCreateView.
     */
    LayoutInflater inflater;

    HomeRefreshReceiver homeRefreshReceiver;

    /**
     * 排名标示
     */
    int[] rankIcons = {
            R.drawable.ico_s102_no1,
            R.drawable.ico_s102_no2,
            R.drawable.ico_s102_no3,
            R.drawable.ico_s102_no
    };
    /**
     * Right margin in pixels given to every doctor card, read from dp5 in onCreate.
     */
    int cardMarginRight = 0;

    /**
     * Sets up state that outlives the view: context, avatar display options, card margin, and the
     * receiver that refreshes data on the doctor-attention broadcast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        displayOptions = ImageOptionsUtil.createDisplayOptions(R.drawable.ico_morentouxiang);
        cardMarginRight = getResources().getDimensionPixelOffset(R.dimen.dp5);
        homeRefreshReceiver = new HomeRefreshReceiver();
        IntentFilter filter = new IntentFilter(CimpConstants.BroadcastActions.tabDoctorAttentionReceive);
        getActivity().registerReceiver(homeRefreshReceiver, filter);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_doctor_home, null);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new DoctorInfoPresenter(context, new HomeDataCallback());
        // Binds the annotated view fields and the @OnClick handler for btn1 and btn2; the view
        // fields used below are null until this runs.
        ViewUtils.inject(this, view);
        doctorListView.setOnItemClickListener(this);

        backLayout.setVisibility(View.GONE);
        titleView.setText(getString(R.string.home_menu_outpatients_string));
        scanButton.setImageDrawable(getResources().getDrawable(R.drawable.nav_s102_saoyisao));
        View headView = LayoutInflater.from(context).inflate(R.layout.fragment_doctor_home_head, null);
        // The card row lives in the header, so it is looked up here from headView.
        doctorCardLayout = (LinearLayout) headView.findViewById(R.id.doctorCardLayout);
        // The header shortcuts share onClick with the title-bar buttons, and the switch there
        // tells them apart by view id.
        headView.findViewById(R.id.doctorAdviceLayout).setOnClickListener(this);
        headView.findViewById(R.id.hospitalSearchLayout).setOnClickListener(this);
        headView.findViewById(R.id.diseaseSearchLayout).setOnClickListener(this);
        headView.findViewById(R.id.mydoctorAllTv).setOnClickListener(this);
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        doctorListView.addHeaderView(headView);
        // The adapter keeps this same list object, so later updates must change its contents
        // rather than replace it.
        doctors = new ArrayList<>();
        doctorAdapter = new SickDoctorStatusAdapter(context, doctors);
        doctorListView.setAdapter(doctorAdapter);
        noDataText.setText(getString(R.string.no_data_string));
        // Cached data is shown before the network result, so the screen fills at once and is
        // overwritten when the response arrives.
        loadCachedData();
    }

    /**
     * 加载缓存数据
     */
    public void loadCachedData() {
        pageDataCache = new PageDataCache(context);
        // Replaces the presenter created in onViewCreated with one bound to a new
        // HomeDataCallback.
        presenter = new DoctorInfoPresenter(context, new HomeDataCallback());
        String result = pageDataCache.getDataByTag(TAG);
        // A missing or empty cache entry skips display; JSON that fails to parse is only logged,
        // and both cases still reach the request below.
        if (!TextUtils.isEmpty(result)) {
            try {
                showHomeData(GsonHelp.jsonStringToObject(result, DoctorHomeDataBean.HomeData.class, context));
            } catch (Exception e) {
                CMLog.e(TAG, e.getLocalizedMessage());
            }
        }
        requestHomeData();
    }

    /**
     * 请求首页的数据
     */
    public void requestHomeData() {
        // The request carries only the patient cid from UserUtils; its result comes back through
        // HomeDataCallback.onHomeDataLoaded.
        DoctorHomeDataReqBean reqBean = new DoctorHomeDataReqBean(context);
        DoctorHomeDataReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setPatientCid(UserUtils.getPatientCid(context));
        reqBean.setJsonData(jsonData);
        presenter.requestFindDoctors(TAG, reqBean);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Routes the drawable passed to this base-class hook onto the message button's image.
        messageButton.setImageDrawable(drawable);
    }


    @Override
    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View v) {
        // The trace enter and exit calls wrap the dispatch; an id that matches no case falls
        // through the switch, and only the trace calls run.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn1://扫一扫
                context.startActivity(new Intent(context, QRCodeScanActivity.class));
                break;
            case R.id.btn2://消息
                context.startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.doctorAdviceLayout:
                context.startActivity(new Intent(context, OutPatientAdviceListActivity.class));
                break;
            case R.id.hospitalSearchLayout:
                context.startActivity(new Intent(context, FindDoctorFromHospitalActivity.class));
                break;
            case R.id.diseaseSearchLayout:
                context.startActivity(new Intent(context, FindDoctorFromSickActivity.class));
                break;
            case R.id.mydoctorAllTv:
                context.startActivity(new Intent(context, DoctorToPatientActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        if (homeRefreshReceiver != null) {
            // Unregisters from the activity it was registered on in onCreate, before the base
            // class tears down.
            getActivity().unregisterReceiver(homeRefreshReceiver);
        }
        super.onDestroy();
    }

    class HomeRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A match runs the full request path, so a broadcast refreshes both the cache and the
            // screen.
            if (TextUtils.equals(intent.getAction(), CimpConstants.BroadcastActions.tabDoctorAttentionReceive)) {
                requestHomeData();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // 位置0是列表头部
        if (position > 0) {
            Intent intent = new Intent(context, PersonalInformationToDoctorActivity.class);
            // Subtracting one undoes the header offset, so position 1 reads doctors.get(0).
            intent.putExtra("doctorCid", doctors.get(position - 1).getCid());
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * Handles presenter results for this screen; only success does anything here.
     */
    class HomeDataCallback extends DoctorDataCallBack {
        @Override
        public void onHomeDataLoaded(DoctorHomeDataBean.HomeData data) {
            super.onHomeDataLoaded(data);
            // Writing the cache before showing means the next loadCachedData starts from this
            // result.
            pageDataCache.saveDataByTag(TAG, GsonHelp.objectToJsonString(data));
            showHomeData(data);
        }


        @Override
        public void onSysFail(int code, String msg) {

        }

        @Override
        public void onFail(String msg) {

        }
    }


    /**
     * Created in loadCachedData; the callback writes to it, so it must exist before a response
     * arrives.
     */
    PageDataCache pageDataCache;

    /**
     * Image options for avatars, built in onCreate with the default avatar drawable.
     */
    DisplayImageOptions displayOptions;

    List<FindDoctorFromSickDoctorListResBean.Data> doctors;

    /**
     * The last card list received, assigned in showHomeData.
     */
    List<FindDoctorFromSickDoctorListResBean.Data> starDoctors;

    /**
     * Does nothing on null. Otherwise it rebuilds the card row from scratch, replaces the list
     * contents, and then shows or hides the no-data view based on the adapter count.
     */
    @SuppressLint("InflateParams")
    void showHomeData(DoctorHomeDataBean.HomeData homeData) {
        if (homeData != null) {
            starDoctors = homeData.getStarDoctorList();
            // Clearing first stops repeated calls (cached data, then the network, then broadcast
            // refreshes) from stacking duplicate cards.
            doctorCardLayout.removeAllViews();
            CardViewHolder mDoctorCardHolder;
            int rankIndex = 0;
            // rankLength is 3. The first three cards take icons 0, 1 and 2 and advance rankIndex,
            // which then stays at 3, so every later card takes rankIcons[3]. For example, five
            // cards show no1, no2, no3, no, no.
            int rankLength = rankIcons.length - 1;
            if (homeData.getStarDoctorList() != null) {
                // One params object, sized dp180 by dp105, is shared by all cards; setMargins
                // writes the same values on each pass.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp180), getResources().getDimensionPixelOffset(R.dimen.dp105));
                for (FindDoctorFromSickDoctorListResBean.Data doctorData : homeData.getStarDoctorList()) {
                    View doctorCard = inflater.inflate(R.layout.doctor_card_item, null);
                    mDoctorCardHolder = new CardViewHolder(doctorCard);
                    ImageLoader.getInstance().displayImage(doctorData.getPhoto(), mDoctorCardHolder.headView, displayOptions);
                    mDoctorCardHolder.nameView.setText(doctorData.getUserName());
                    mDoctorCardHolder.hospitalView.setText(doctorData.getHospital());
                    mDoctorCardHolder.levelView.setText(doctorData.getLevel());
                    mDoctorCardHolder.iconView.setImageDrawable(getResources().getDrawable(rankIndex < rankLength ?
                            rankIcons[rankIndex++] : rankIcons[rankLength]));
                    mDoctorCardHolder.officeView.setText(doctorData.getOffice());
                    // Joins the two specialty fields with "、" as separator.
                    mDoctorCardHolder.goodView.setText(StringUtil.join("、", doctorData.getSpecializesSike(), doctorData.getSpecializesField()));
                    layoutParams.setMargins(0, 0, cardMarginRight, 0);
                    doctorCardLayout.addView(doctorCard, layoutParams);
                    // The cid stored as tag is what DoctorCardClickListener reads back, so each
                    // card opens its own doctor without keeping the data object.
                    doctorCard.setTag(doctorData.getCid());
                    doctorCard.setOnClickListener(new DoctorCardClickListener());
                }
            }
            doctors.clear();
            if (homeData.getMyDoctorList() != null) {
                doctors.addAll(homeData.getMyDoctorList());
            }
            doctorAdapter.notifyDataSetChanged();
            // The adapter's count, not the card row, decides whether the no-data view is shown.
            if (doctorAdapter.getCount() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Assigned by hand from the header view in onViewCreated.
     */
    @ViewInject(R.id.doctorCardLayout)
    LinearLayout doctorCardLayout;

    @NBSInstrumented
    class DoctorCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent(context, PersonalInformationToDoctorActivity.class);
            // Reads back the cid that showHomeData stored as the card's tag.
            intent.putExtra("doctorCid", String.valueOf(v.getTag()));
            startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    class CardViewHolder {
        @ViewInject(R.id.doctorHead)
        CircleImageView headView;

        @ViewInject(R.id.doctorName)
        TextView nameView;

        @ViewInject(R.id.doctorLevel)
        TextView levelView;

        @ViewInject(R.id.doctorHospital)
        TextView hospitalView;

        @ViewInject(R.id.doctorNoIv)
        ImageView iconView;

        @ViewInject(R.id.doctorOffice)
        TextView officeView;

        @ViewInject(R.id.doctorGoodTv)
        TextView goodView;

        /**
         * Injects the card's child views into the annotated fields, so the holder is ready right
         * after construction; showHomeData creates one per inflated card and never reuses it.
         */
        CardViewHolder(View inflate) {
            ViewUtils.inject(this, inflate);
        }
    }

}
