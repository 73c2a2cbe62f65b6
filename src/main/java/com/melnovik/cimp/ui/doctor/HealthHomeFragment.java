/*
 * Shows the health home tab: a list of the patient's doctors under a header with a help banner,
 * two consulting counters and shortcut entries. Each resume where the view has not loaded yet, or
 * the login state has changed, calls refreshData. It first draws the last saved home data from
 * PageDataCache, then asks DoctorInfoPresenter for fresh data. Results come back through the inner
 * HomeDataCallBack. It saves the doctor list to the cache and fills the adapter, the counters and
 * the banner. Clicks on the header and the list start other activities, and the banner's
 * destination comes from the last health service response.
 */
package com.melnovik.cimp.ui.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.doctor.activitys.DoctorToPatientActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.doctor.activitys.presenter.DoctorInfoPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorDataCallBack;
import com.melnovik.cimp.ui.doctor.adapters.SickDoctorStatusAdapter;
import com.melnovik.cimp.ui.doctor.beans.request.DoctorHomeDataReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorHomeDataBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean;
import com.melnovik.cimp.ui.doctor.beans.response.OnlineConsultingRoomResBean;
import com.melnovik.cimp.ui.helphand.activitys.NoTitleWebViewActivity;
import com.melnovik.cimp.ui.homepage.cache.PageDataCache;
import com.melnovik.cimp.ui.message.activitys.MessageActivity;
import com.melnovik.cimp.ui.office.OnlineReservationListActivity;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.HealthServiceListBean;
import com.melnovik.cimp.ui.seek_help.activitys.WriteSeekHelpActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HealthHomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Used as the cache key, as the request tag for cancelling, and as the log tag, so every
     * request and cached entry of this screen shares it.
     */
    private static final String TAG = HealthHomeFragment.class.getSimpleName();
    @ViewInject(R.id.leftImg)
    ImageView leftImage;

    @ViewInject(R.id.title)
    TextView titleText;

    @ViewInject(R.id.btn1)
    ImageView firstButton;

    @ViewInject(R.id.btn2)
    ImageView messageButton;

    /**
     * Not injected: these three views and the counter views are looked up in the list header
     * inside onViewCreated.
     */
    ImageView helpImage;
    TextView helpTitle;
    TextView helpTip;

    @ViewInject(R.id.doctorHomelv)
    MyListView doctorListView;
    /**
     * Injected from the fragment layout, then replaced in onViewCreated by the view of the same id
     * found in the header.
     */
    @ViewInject(R.id.doctorCardLayout)
    LinearLayout doctorCardLayout;
    @ViewInject(R.id.commonNoDataTxt)
    TextView emptyText;
    @ViewInject(R.id.commonNoDataView)
    LinearLayout emptyView;

    DoctorInfoPresenter doctorHomePresenter;

    PageDataCache dataCache;

    LayoutInflater inflater;

    DisplayImageOptions displayOptions;

    SickDoctorStatusAdapter doctorAdapter;

    /**
     * Owned by this fragment and handed to the adapter once. It is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing the same list.
     */
    List<FindDoctorFromSickDoctorListResBean.Data> doctorList;

    private TextView servedPatientsView;
    private TextView availableConsultingView;
    /**
     * Login state seen at the last onResume; compared on the next resume to detect a login or
     * logout made elsewhere.
     */
    private boolean lastLoggedIn;

    /**
     * Target of the help banner; stays empty until onHealthServiceListLoaded supplies the first
     * service's URL.
     */
    String serviceUrl = "";
    Context context = null;
    int dividerPadding = 0;
    /**
     * False until the first refresh, so the first onResume always loads data.
     */
    boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the callbacks and click handlers use context rather than calling
        // getActivity each time.
        context = getActivity();
        displayOptions = ImageOptionsUtil.getDefaultOptions(R.drawable.ico_morentouxiang);
        dividerPadding = getResources().getDimensionPixelOffset(R.dimen.dp5);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater localInflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = localInflater;
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container.
        return localInflater.inflate(R.layout.fragment_doctor_home, null);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only if missing, because refreshData may already have built one.
        if (doctorHomePresenter == null) doctorHomePresenter = new DoctorInfoPresenter(context, new HomeDataCallBack());
        // Binds the @ViewInject fields and the @OnClick handler for back and btn2 before any of
        // those fields are touched below.
        ViewUtils.inject(this, view);
        doctorListView.setOnItemClickListener(this);
        titleText.setText(getString(R.string.home_menu_health_string));
        firstButton.setVisibility(View.GONE);
        leftImage.setImageDrawable(getResources().getDrawable(R.drawable.nav_s102_saoyisao));
        View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_health_home_head_v201, null);
        headerView.findViewById(R.id.searchForHelpLinear).setOnClickListener(this);
        helpImage = (ImageView) headerView.findViewById(R.id.searchForHelpImage);
        helpTitle = (TextView) headerView.findViewById(R.id.searchForHelpTitleTv);
        helpTip = (TextView) headerView.findViewById(R.id.searchForHelpTipTv);
        doctorCardLayout = (LinearLayout) headerView.findViewById(R.id.doctorCardLayout);
        servedPatientsView = (TextView) headerView.findViewById(R.id.servedPatientsNumTv);
        availableConsultingView = (TextView) headerView.findViewById(R.id.availableConsultingNumTv);
        headerView.findViewById(R.id.doctorAdviceLayout).setOnClickListener(this);
        headerView.findViewById(R.id.askAssistantForHelpLinear).setOnClickListener(this);
        headerView.findViewById(R.id.askAirlinesForHelpLinear).setOnClickListener(this);
        headerView.findViewById(R.id.hospitalSearchLayout).setOnClickListener(this);
        headerView.findViewById(R.id.mydoctorAllTv).setOnClickListener(this);
        // The header is added before setAdapter, which older ListView versions require. It also
        // takes position 0, so the adapter rows start at position 1.
        doctorListView.addHeaderView(headerView);
        doctorList = new ArrayList<>();
        doctorAdapter = new SickDoctorStatusAdapter(context, doctorList);
        doctorListView.setAdapter(doctorAdapter);
        emptyText.setText("你还没有添加过医生");
    }

    /**
     * Callable more than once: the cache and presenter are built lazily, and a failed cache parse
     * is logged and skipped so the network request still runs.
     */
    public void refreshData() {
        //创建页面数据缓存对象
        if (dataCache == null) dataCache = new PageDataCache(context);
        if (doctorHomePresenter == null) doctorHomePresenter = new DoctorInfoPresenter(context, new HomeDataCallBack());
        // Cached doctors belong to a logged-in patient, so a logged-out user starts from an empty
        // list.
        if (UserUtils.isLoggedIn(context)) {//首页加载缓存数据
            String homePageCache = dataCache.getDataByTag(TAG);
            if (!TextUtils.isEmpty(homePageCache)) {//首页缓存数据不为空
                try {
                    DoctorHomeDataBean.HomeData cachedData = GsonHelp.jsonStringToObject(homePageCache, DoctorHomeDataBean.HomeData.class, context);
                    showDoctors(cachedData);
                } catch (Exception ex) {
                    CMLog.e(TAG, ex.getLocalizedMessage());
                }
            }
        }
        // Negative values make both counters show "*" until onConsultingRoomLoaded delivers real
        // numbers.
        showConsultingCounts(-1, -1);
        requestHomeData();
    }

    public void requestHomeData() {
        // Drops any still-pending responses tagged with TAG, so an older reply cannot overwrite
        // the fresh one.
        CttqApplication.getInstance().cancelRequests(TAG);
        DoctorHomeDataReqBean reqBean = new DoctorHomeDataReqBean(context);
        DoctorHomeDataReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setPatientCid(UserUtils.getPatientCid(context));
        reqBean.setJsonData(jsonData);
        doctorHomePresenter.requestFindDoctors(TAG, reqBean);
        // The consulting room summary needs a logged-in patient. Without login the counters keep
        // the "*" set by refreshData.
        if (UserUtils.isLoggedIn(getActivity())) doctorHomePresenter.requestOnlineSummary(TAG, reqBean);
        doctorHomePresenter.requestHealthServiceList(TAG, reqBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a user who logged out on another screen returns with lastLoggedIn true and
        // isLoggedIn false, so the list is reloaded.
        if (!loaded || (lastLoggedIn != UserUtils.isLoggedIn(context))) {
            refreshData();
            loaded = true;
        }
        // Records the current state for the comparison on the next resume.
        lastLoggedIn = !UserUtils.isLoggedIn(context) ? false : true;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Can be called before ViewUtils.inject has bound the button, hence the null check.
        if (null != messageButton) {
            messageButton.setImageDrawable(drawable);
        }
    }

    @SuppressLint("InflateParams")
    void showDoctors(DoctorHomeDataBean.HomeData data) {
        // Null data is ignored, which keeps whatever list was already shown, such as the cached
        // one.
        if (data != null) {
            doctorList.clear();
            if (data.getMyDoctorList() != null) doctorList.addAll(data.getMyDoctorList());
            doctorAdapter.notifyDataSetChanged();
            // The empty view follows the adapter count, so an empty or missing doctor list shows
            // the empty-state message.
            if (doctorAdapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @OnClick({R.id.back, R.id.btn2})
    public void onClick(View view) {
        // Click handling is wrapped in the NetworkBench enter and exit calls so the agent can
        // trace each click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Reached through the @OnClick binding; the header views below reach this method
            // through setOnClickListener(this).
            case R.id.back:
                context.startActivity(new Intent(context, QRCodeScanActivity.class));
                break;
            case R.id.hospitalSearchLayout:
                context.startActivity(new Intent(context, FindDoctorActivity.class));
                // Resets the saved search filters to their "no selection" values. Hospital becomes
                // the all-hospitals label with id -1, so the search page starts unfiltered.
                UserPrefs prefs = new UserPrefs(context);
                prefs.saveProvince("", "", 0);
                prefs.saveCity("", "", 0);
                prefs.saveHospital("", "全部医院", -1);
                prefs.saveDepartments("", "", -1);
                prefs.saveDisease("", "");
                prefs.saveSecondDisease("", "");
                prefs.saveService("", "", "");
                break;
            case R.id.doctorAdviceLayout:
                context.startActivity(new Intent(context, OnlineReservationListActivity.class));
                break;
            case R.id.mydoctorAllTv:
                context.startActivity(new Intent(context, DoctorToPatientActivity.class));
                break;
            case R.id.askAssistantForHelpLinear:
                context.startActivity(new Intent(context, WriteSeekHelpActivity.class));
                break;
            case R.id.askAirlinesForHelpLinear:
                // Read when clicked, so the dialog shows the number saved at that moment; final
                // because the dialog's anonymous class captures it.
                final String serviceNum = new UserPrefs(context).getServiceNum();
                DialogUtil.createTwoButtonTitleDialog(context, new DialogConfig(context) {
                    @Override
                    public String getLabel() {
                        // Returned as an HTML-style string; the break tag splits the label into
                        // two lines.
                        return "只需一个电话<br/>即可直达专业的个性化服务";
                    }

                    @Override
                    public void onConfirm() {
                        Intent intent2 = new Intent();
                        // ACTION_DIAL opens the dialer with the number, which needs no permission.
                        intent2.setAction(Intent.ACTION_DIAL);
                        intent2.setData(Uri.parse("tel:" + serviceNum));
                        HealthHomeFragment.this.startActivity(intent2);
                    }

                    @Override
                    public String getConfirmText() {
                        return "立即拨打";
                    }

                    @Override
                    public String getTitle() {
                        // Shows the service number in red through an HTML font tag.
                        return "<font color=\"#ed5565\">" + serviceNum + "</font>";
                    }
                });

                break;
            case R.id.searchForHelpLinear:
                // serviceUrl is still empty if the health service list has not loaded yet.
                CMLog.d(TAG, "searchForHelpUrl : " + serviceUrl);
                Intent intentWeb = new Intent(context, NoTitleWebViewActivity.class);
                intentWeb.putExtra("webUrl", serviceUrl);
                context.startActivity(intentWeb);
                break;
            case R.id.btn2:
                context.startActivity(new Intent(context, MessageActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bridges presenter results to the views. Every method runs against views bound in
     * onViewCreated.
     */
    class HomeDataCallBack extends DoctorDataCallBack {
        @Override
        public void onHealthServiceListLoaded(HealthServiceListBean healthServiceListBean) {
            // Only the first entry of the service list drives the banner: icon, title, note and
            // target URL.
            if (healthServiceListBean != null) {
                HealthServiceListBean.ResultJsonBean bean = healthServiceListBean.getResultJson();
                if (bean != null) {
                    List<HealthServiceListBean.ResultJsonBean.DataBean> datas = bean.getData();
                    if (datas != null && datas.size() > 0) {
                        HealthServiceListBean.ResultJsonBean.DataBean dataBean = datas.get(0);
                        if (dataBean != null) {
                            String url = dataBean.getHealthServiceIcon();
                            // An empty icon URL leaves the header's current image in place.
                            if (!StringUtil.isEmpty(url)) {
                                ImageLoader.getInstance().displayImage(url, helpImage);
                            }
                            helpTitle.setText(dataBean.getHealthService());//title
                            CMLog.d(TAG, "getHealthServiceIcon: " + url);
                            helpTip.setText(dataBean.getHealthServiceNote());//描述
                            serviceUrl = dataBean.getServiceUrl();
                        }
                    }

                }
            } else {
                CMLog.w(TAG, "getHealthServiceList NULL.");
            }
        }

        /**
         * Failures are ignored, so the screen keeps the cached list and the "*" counters.
         */
        @Override
        public void onFail(String message) {

        }

        @Override
        public void onSysFail(int type, String content) {

        }

        @Override
        public void onHomeDataLoaded(DoctorHomeDataBean.HomeData data) {
            super.onHomeDataLoaded(data);
            // Saves the fresh data before showing it, so the next refreshData can show it from the
            // cache at once. This relies on refreshData having created dataCache.
            dataCache.saveDataByTag(TAG, GsonHelp.objectToJsonString(data));
            showDoctors(data);
        }

        @Override
        public void onConsultingRoomLoaded(OnlineConsultingRoomResBean.HomeData resData) {
            // A null result keeps the "*" placeholders.
            if (resData == null) {
                CMLog.w(TAG, "setOnlineConsultingRoomData failed: null.");
                return;
            }

            int patientSum = resData.getPatientSum();
            int availableClinic = resData.getAvailableClinic();
            showConsultingCounts(patientSum, availableClinic);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position 0 is the header. For example, position 3 opens the doctor at doctorList index
        // 2.
        if (position > 0) {
            Intent intent = new Intent(context, PersonalInformationToDoctorActivity.class);
            intent.putExtra("doctorCid", doctorList.get(position - 1).getCid());
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Any negative count shows "*". For example, (-1, -1) shows "*" twice, and (12, 0) shows "12"
     * and "0".
     */
    private void showConsultingCounts(int servedPatientsNum, int availableConsultingNum) {
        CMLog.d(TAG, "servedPatientsNum= " + servedPatientsNum + ", availableConsultingNum= " + availableConsultingNum);
        if (servedPatientsNum >= 0) {
            servedPatientsView.setText(servedPatientsNum + "");
        } else {
            servedPatientsView.setText("*");
        }

        if (availableConsultingNum >= 0) {
            availableConsultingView.setText(availableConsultingNum + "");
        } else {
            availableConsultingView.setText("*");
        }
    }
}
