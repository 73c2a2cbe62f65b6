/*
 * Shows a paged list of doctors that the user filters by region, hospital and office, disease kind
 * and service, each picked in its own pop-up dialog. Every filter choice is written to the
 * UserPrefs store and then message 0 is posted to refreshHandler, which reads the store back,
 * works out the request fields and calls requestDoctors. FindDoctorPresenter answers doctors,
 * services, hospitals and offices through DoctorCallback, AreaListPresenter answers provinces and
 * cities through showAreas, and the first doctor query is started by LocationCallback once the
 * user's location is known. The page fields pageNum, refreshing and loadingMore decide whether a
 * page replaces the list or is appended to it. Any filter change or pull-to-refresh resets the
 * list to page 1.
 */
package com.melnovik.cimp.ui.doctor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.accountmanage.dao.SickKindLoader;
import com.melnovik.cimp.ui.accountmanage.beans.Columns;
import com.melnovik.cimp.ui.accountmanage.beans.SickList;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindListJson;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKinds;
import com.melnovik.cimp.ui.doctor.activitys.presenter.FindDoctorPresenter;
import com.melnovik.cimp.ui.doctor.activitys.presenter.SickDoctorPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorListCallBack;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.adapters.AuthorityDoctorAdapter;
import com.melnovik.cimp.ui.doctor.adapters.HospitalListAdapter;
import com.melnovik.cimp.ui.doctor.adapters.HospitalSelectAdapter;
import com.melnovik.cimp.ui.doctor.adapters.RegionSelectAdapter;
import com.melnovik.cimp.ui.doctor.adapters.ServiceListAdapter;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.GetLocationReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.GetOfficesReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.HospitalReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.SelectServiceReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetLocationResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetOfficesResBean;
import com.melnovik.cimp.ui.doctor.beans.response.SelectServiceResBean;
import com.melnovik.cimp.ui.homepage.adapters.SickListAdapter;
import com.melnovik.cimp.ui.homepage.adapters.SicknessKindAdapter;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.activitys.request.AreaListPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AreaCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.AreaBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 查找医生fragment
 */
@NBSInstrumented
public class FindDoctorFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AreaCallBack, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Hosting Activity taken in onCreateView; every request bean, adapter and dialog is built with
     * it, so it is null until the view is created.
     */
    private Context context;
    private View rootView;

    /**
     * Filter bar: each RelativeLayout opens a dialog and its TextView shows the current choice for
     * that filter.
     */
    private RelativeLayout areaLayout;
    private TextView areaTv;

    private RelativeLayout departmentLayout;
    private TextView departmentTv;

    /**
     * The layout ids are crossed with the names: serviceLayout is the view with id selectdisease
     * and opens the disease dialog, while diseaseLayout below has id selectservice and opens the
     * service dialog. Go by the ids in onClick.
     */
    private RelativeLayout serviceLayout;
    private TextView diseaseTv;

    private RelativeLayout diseaseLayout;
    private TextView serviceTv;

    @ViewInject(R.id.doctorList)
    private ListView doctorListView;

    /**
     * Created when a first page arrives; later pages only notify it, so it must exist before a
     * load-more answer comes in.
     */
    private AuthorityDoctorAdapter doctorAdapter;

    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullRefreshView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;
    /**
     * First-level disease kinds read from SickKindLoader. When the cache returns data,
     * addAllSickKind puts a combined entry at index 0 with cid "sickNameCidAll". The list object
     * is shared with sickKindAdapter, so it is only cleared and refilled, never replaced.
     */
    List<SicknessKinds> sickKinds = new ArrayList<>();
    SickKindLoader sickKindCache;
    /**
     * Index of the last tapped first-level kind; 0 means the combined entry, which applies the
     * filter at once.
     */
    private int sickPosition = -1;
    /**
     * Second-level diseases of the highlighted kind. Each time it is refilled, a row named "全部"
     * carrying the kind's own cid is put at index 0. Shared with sickSecondAdapter.
     */
    List<SickList> sickList = new ArrayList<>();
    List<Columns> columns = new ArrayList<>();
    /**
     * selectedSickName is set when a first-level kind is tapped and cleared each time the disease
     * dialog opens; while it is null, the second-level "全部" row falls back to the stored disease.
     */
    String selectedSickName, selectedSickCid;

    private ListView sickSecondListView;
    private SicknessKindAdapter sickKindAdapter;
    SickListAdapter sickSecondAdapter;

    String secondSickCid = "";
    String secondSickName = "";
    String selectedSecondCid = "";
    /**
     * First-level cid worked out in loadSickKinds: the stored disease, a default, or
     * "sickNameCidAll" when nothing resolves.
     */
    private String sickTypeCid;

    /**
     * The disease, service and hospital dialogs are built once and reused; the area dialog is
     * rebuilt on every open.
     */
    private Dialog diseaseDialog;
    private Dialog areaDialog;
    private Dialog serviceDialog;
    private Dialog hospitalDialog;

    /**
     * Persisted filter choices. refreshHandler builds every doctor query from this store, so a
     * choice takes effect only once it is saved here.
     */
    private UserPrefs filterStore;

    private HospitalSelectAdapter hospitalAdapter;
    private HospitalListAdapter officeAdapter;

    /**
     * Paging sent with every doctor query: 10 rows per page, and pageNum starts at 1. onLoadMore
     * overwrites pageNum, and every filter tap resets it to 1.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private String userCid = "";
    private String hospitalCid = "";
    private String officeCid = "";
    private String sickCid = "";
    private String sickTypeFilterCid = "";
    private String serviceCid = "";
    private String provinceCode = "";
    private String cityCode = "";
    /**
     * refreshing marks a pull-to-refresh and loadingMore a next-page request; onFindDoctorLoaded
     * uses them to choose between replacing and appending, and loadingMore also keeps the loading
     * dialog hidden.
     */
    private Boolean refreshing = false;
    private Boolean loadingMore = false;
    /**
     * Located area code and name from LocationCallback. areaCode is also the city code sent when a
     * stored city has a position but no code, and the area used for hospitals when no province or
     * city is stored.
     */
    private String areaCode = "";
    private String areaName = "";
    /**
     * Located province name; showAreas uses it to preselect and save a province when none is
     * stored yet.
     */
    private String provinceName = "";
    private GetLocationResBean locationResBean;
    /**
     * Index of the province matched by the located name in showAreas, or -1 when none matched or a
     * province was already stored.
     */
    private int provincePosition = -1;
    /**
     * Each row is a map with the keys areaName, areaCode, parentCode and isSelect, built in
     * showAreas; RegionSelectAdapter draws from these maps, and isSelect marks the highlighted
     * row.
     */
    public List<Map<String, Object>> provinceList = new ArrayList<>();
    public List<Map<String, Object>> cityList = new ArrayList<>();
    RegionSelectAdapter areaAdapter;
    private ListView areaListView;
    private ListView secondAreaListView;


    private TextView allProvinceTv;
    private TextView allCityTv;

    private TextView lineView;
    /**
     * Province tapped during the current opening of the area dialog, or -1; reset to -1 each time
     * the dialog opens.
     */
    private int areaPosition = -1;
    public boolean allAreaSelected = false;
    /**
     * True once a province has been tapped in the open dialog; showAreas then stops restoring the
     * stored city highlight for the new city list.
     */
    private Boolean areaOneSelected = false;
    private boolean allCitySelected = false;
    private ListView serviceListView;
    private ServiceListAdapter serviceAdapter;
    /**
     * Services for the service dialog. Index 0 is a "全部服务" entry with cid "ALL" added in
     * onServiceSelected; the store keeps the checked indexes as a comma-joined string.
     */
    private List<SelectServiceResBean.ResultJsonBean.DataBean> services = new ArrayList<>();
    private StringBuffer serviceIds = new StringBuffer();

    /**
     * "All hospitals" and "all offices" rows of the hospital dialog, rebound on every open in
     * showHospitalDialog.
     */
    private TextView allHospitalTv;
    private TextView allOfficesTv;
    /**
     * Both lists are shared with their adapters, so callbacks clear and refill them instead of
     * replacing them.
     */
    private List<HospitalBean> hospitals = new ArrayList<>();
    private List<GetOfficesResBean.Data> offices = new ArrayList<>();
    private String hospitalCidSelected = "";
    private String hospitalNameSelected = "";
    private String officeCidSelected = "";
    private String officeNameSelected = "";
    /**
     * hospitalSelected is true once a hospital row is tapped in the open dialog; it stops the
     * hospital and office callbacks from re-applying the stored choice over the tap.
     * hospitalPosition holds that tapped index, or -1.
     */
    private Boolean hospitalSelected = false;
    private Boolean allHospitalSelected = false;
    private int hospitalPosition = -1;
    /**
     * True from the location answer until the first doctor answer or failure; requestDoctors then
     * skips its own loading dialog, because requestLocation already showed one.
     */
    private Boolean locating = false;

    private FindDoctorReqBean findDoctorReqBean;
    protected List<FindDoctorResBean.ResultJsonBean.DataBean> doctors;
    private String requestTag;
    private FindDoctorPresenter doctorRequest;

    @ViewInject(R.id.commonNoDataView)
    LinearLayout noDataView;

    @ViewInject(R.id.commonNoDataTxt)
    TextView noDataText;

    /**
     * First stored user record; loadSickKinds reads its disease type and kind as defaults when the
     * user is logged in.
     */
    UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = View.inflate(context, R.layout.fragment_finddoctor, null);
        // Injection must run before initViews, which uses the injected list, refresh and load-more
        // views.
        ViewUtils.inject(this, rootView);

        //实例化本地存储
        filterStore = new UserPrefs(context);

        userInfo = new UserInfoDao(context).findFirst();

        initViews();
        // The first doctor query is not sent here; LocationCallback sends it once the location
        // answer arrives, so the list starts with the located area.
        requestLocation();
        return rootView;
    }

    /**
     * 初始化view
     */
    private void initViews() {

        // The fragment itself handles pull-to-refresh and next-page events, and LoadMoreLayout
        // gets the same page counters that requestDoctors sends.
        pullRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setCurrentPage(pageNum);
        loadMoreLayout.setPageSize(pageSize);

        // One presenter for doctor, service, hospital and office requests; all of their answers
        // arrive in DoctorCallback.
        doctorRequest = new FindDoctorPresenter(context, new DoctorCallback());


        // Views are looked up in rootView after inflation, so this must follow onCreateView's
        // inflate.
        areaLayout = (RelativeLayout) rootView.findViewById(R.id.al1region);
        areaTv = (TextView) rootView.findViewById(R.id.al1regionTv);
        departmentLayout = (RelativeLayout) rootView.findViewById(R.id.selectDepartment);
        departmentTv = (TextView) rootView.findViewById(R.id.selectDepartmentTv);
        serviceLayout = (RelativeLayout) rootView.findViewById(R.id.selectdisease);
        diseaseTv = (TextView) rootView.findViewById(R.id.selectdiseaseTv);
        diseaseLayout = (RelativeLayout) rootView.findViewById(R.id.selectservice);
        serviceTv = (TextView) rootView.findViewById(R.id.selectserviceTv);
        areaLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);


        // Starts empty so the failure callbacks can read doctors.size() before any page has
        // arrived.
        doctors = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            // "All regions": clears province and city in the store, and also hospital and office,
            // because those belong to a region. The label is reset and the query rerun; paging was
            // already reset when the area dialog opened.
            case R.id.AllprovinceTV: {
                filterStore.saveHospital("", "全部医院", -1);
                filterStore.saveDepartments("", "", -1);
                departmentTv.setText("全部医院");
                allAreaSelected = true;
                areaDialog.dismiss();
                filterStore.saveProvince("", "全部地区", -1);
                filterStore.saveCity("", "", -1);
                areaTv.setText("全部地区");
                // Drops every province highlight so the next open of the dialog shows none.
                for (int i = 0; i < provinceList.size(); i++) {
                    provinceList.get(i).put("isSelect", false);
                }
                allProvinceTv.setTextColor(getResources().getColor(R.color.deseases_name_color_selected));
                allProvinceTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                refreshHandler.sendEmptyMessage(0);
                break;
            }

            // "All cities" keeps the province and clears only the city, along with hospital and
            // office.
            case R.id.AllcityTV:
                allCitySelected = true;
                filterStore.saveHospital("", "全部医院", -1);
                filterStore.saveDepartments("", "", -1);
                departmentTv.setText("全部医院");
                areaDialog.dismiss();
                if (provinceList.size() > 0) {
                    // Stored province index, read as a local that hides the field of the same
                    // name; it is used only when no province was tapped in this opening.
                    int provincePosition = (int) filterStore.getProvince().get("provincePosition");
                    // areaPosition greater than 0 means a province other than the first was tapped
                    // now; it is saved with an empty city. For example, with a stored index of 3
                    // and no tap, the label shows provinceList[3]'s name and only the city is
                    // cleared.
                    if (areaPosition > 0) {
                        filterStore.saveProvince(provinceList.get(areaPosition).get("areaCode").toString(), provinceList.get(areaPosition).get("areaName").toString(), areaPosition);
                        filterStore.saveCity("", "", -1);
                        areaTv.setText(provinceList.get(areaPosition).get("areaName").toString());
                    } else if (provincePosition < 0) {
                        areaTv.setText("全部地区");
                        filterStore.saveCity("", "", -1);
                    } else {
                        areaTv.setText(provinceList.get(provincePosition).get("areaName").toString());
                        filterStore.saveCity("", "", -1);
                    }
                    refreshHandler.sendEmptyMessage(0);
                }
                break;

            // Opening the region filter resets paging to page 1, clears the per-opening province
            // state and rebuilds the dialog before asking for areas.
            case R.id.al1region:
                pageNum = 1;
                loadingMore = false;
                loadMoreLayout.setCurrentPage(pageNum);
                loadMoreLayout.setHasData(true);
                areaOneSelected = false;
                areaPosition = -1;
                showAreaDialog();
                // The list's row count decides the level: with no rows the top level "china" is
                // asked for and showAreas fills provinces; otherwise the stored province's cities
                // are asked for.
                if (areaListView.getAdapter() != null && areaListView.getAdapter().getCount() != 0) {
                    requestAreas(filterStore.getProvince().get("provinceCode").toString(), false);
                } else {
                    requestAreas("china", true);
                }
                break;
            case R.id.selectdisease:
                pageNum = 1;
                loadingMore = false;
                loadMoreLayout.setCurrentPage(pageNum);
                loadMoreLayout.setHasData(true);
                // The dialog is shown first; selectedSickName is then cleared so that a "全部" tap
                // without a first-level tap falls back to the stored disease.
                showSickDialog();
                selectedSickName = null;
                break;
            case R.id.selectservice:
                pageNum = 1;
                loadingMore = false;
                loadMoreLayout.setCurrentPage(pageNum);
                loadMoreLayout.setHasData(true);
                // The dialog opens at once with the list it last had; requestServices refills it
                // in onServiceSelected.
                showServiceDialog();
                requestServices();
                break;
            case R.id.selectDepartment:
                pageNum = 1;
                loadingMore = false;
                loadMoreLayout.setCurrentPage(pageNum);
                loadMoreLayout.setHasData(true);
                // Clearing the tap state lets onHospitalListLoaded and onOfficesLoaded restore the
                // stored hospital and office highlights.
                hospitalSelected = false;
                hospitalPosition = -1;
                showHospitalDialog();
                break;
            // "Done" in the service dialog collects every checked entry into three comma-joined
            // strings of cids, names and indexes. For example, with indexes 2 and 5 checked and
            // cids a and b, it saves "a,b" and "2,5" and shows "已选".
            case R.id.btn_complete:
                if (services.size() > 0) {
                    serviceIds = new StringBuffer();
                    StringBuffer tmpSelectedPosition = new StringBuffer();
                    StringBuffer sellectedName = new StringBuffer();
                    for (int i = 0; i < services.size(); i++) {
                        if (services.get(i).getCheck()) {
                            serviceIds = serviceIds.append(services.get(i).getServiceCid() + ",");
                            sellectedName = sellectedName.append(services.get(i).getServiceName() + ",");
                            tmpSelectedPosition = tmpSelectedPosition.append(i + ",");
                        }
                    }
                    // The last character is the trailing comma; trimming runs only when something
                    // was checked, so the index never goes below 0.
                    if (serviceIds.length() > 0) {
                        serviceIds.replace(serviceIds.length() - 1, serviceIds.length(), "");
                        tmpSelectedPosition.replace(tmpSelectedPosition.length() - 1, tmpSelectedPosition.length(), "");
                        sellectedName.replace(sellectedName.length() - 1, sellectedName.length(), "");
                        // A comma left in the names means two or more were picked and the label
                        // reads "已选". A single pick shows its name, or "全部服务" when it is entry 0,
                        // whose cid "ALL" is then stored.
                        if (sellectedName.indexOf(",") != -1) {
                            serviceTv.setText("已选");
                        } else {
                            if (services.get(0).getCheck()) {
                                serviceTv.setText("全部服务");
                            } else {
                                serviceTv.setText(sellectedName);
                            }
                        }
                        filterStore.saveService(String.valueOf(serviceIds), String.valueOf(sellectedName), String.valueOf(tmpSelectedPosition));
                        refreshHandler.sendEmptyMessage(0);
                    } else {
                        for (int i = 0; i < services.size(); i++) {
                            services.get(i).setCheck(false);
                        }
                        serviceTv.setText("服务");
                        filterStore.saveService("", "", "");
                        refreshHandler.sendEmptyMessage(0);
                    }

                }
                // The dialog closes whether or not a service list has loaded.
                serviceDialog.dismiss();
                break;
            // "All hospitals" clears the hospital and the office in the store, unmarks every
            // hospital row, empties the office list and reruns the query.
            case R.id.all_hosptial_tv:
                hospitalDialog.dismiss();
                allHospitalSelected = true;
                departmentTv.setText("全部医院");
                filterStore.saveHospital("", "全部医院", -1);
                filterStore.saveDepartments("", "", -1);
                for (int i = 0; i < hospitals.size(); i++) {
                    hospitals.get(i).setClick(false);
                }

                allHospitalTv.setTextColor(getResources().getColor(R.color.workbench_name_text_color));
                allHospitalTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                allOfficesTv.setTextColor(getResources().getColor(R.color.workbench_name_text_color));
                offices.clear();
                refreshHandler.sendEmptyMessage(0);
                break;
            // "All offices" keeps a hospital and clears only the office; it runs only when a
            // hospital list has loaded.
            case R.id.all_offices_tv:
                hospitalDialog.dismiss();
                if (hospitals.size() > 0) {
                    // Stored hospital index, held in a local that hides the field;
                    // this.hospitalPosition below is the row tapped in this opening and wins when
                    // it is not -1.
                    int hospitalPosition = (int) filterStore.getHospital().get("hospitalPosition");
                    for (int i = 0; i < offices.size(); i++) {
                        offices.get(i).setClick(false);
                    }
                    allOfficesTv.setTextColor(getResources().getColor(R.color.deseases_name_color_selected));
                    if (this.hospitalPosition > -1) {
                        filterStore.saveHospital(hospitals.get(this.hospitalPosition).getHospitalCid(), hospitals.get(this.hospitalPosition).getHospital(), this.hospitalPosition);
                        filterStore.saveDepartments("", "", -1);
                        departmentTv.setText(hospitals.get(this.hospitalPosition).getHospital());
                    } else if (hospitalPosition < 0) {
                        departmentTv.setText("全部医院");
                        filterStore.saveDepartments("", "", -1);
                    } else {
                        departmentTv.setText(hospitals.get(hospitalPosition).getHospital());
                        filterStore.saveDepartments("", "", -1);
                    }

                    refreshHandler.sendEmptyMessage(0);
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {

            // First-level disease tap. It marks the tapped kind alone as clicked and rebuilds the
            // second-level list with a "全部" row carrying that kind's cid at index 0.
            case R.id.sickLV:
                sickPosition = position;
                if (sickKinds == null || sickKinds.size() <= 0) {
                    CMLog.w("FindDoctorFragment", "sickNessKindsList is empty.");
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                selectedSickCid = sickKinds.get(position).getSickNameCid();
                selectedSickName = sickKinds.get(position).getSickName();
                for (int i = 0; i < sickKinds.size(); i++) {
                    if (i == position) {
                        sickKinds.get(i).setClicked(true);
                    } else {
                        sickKinds.get(i).setClicked(false);
                    }
                }
                sickKindAdapter.notifyDataSetChanged();
                sickList.clear();
                sickList.addAll(sickKinds.get(position).getSickList());
                SickList sb = new SickList();
                sb.setSicknessName("全部");
                if (selectedSickCid != null) {
                    sb.setSicknessCid(selectedSickCid);
                }
                sickList.add(0, sb);
                // Index 0 is the combined entry: it is applied at once with an empty second level
                // named "全部病种" and first-level cid "sickNameCidAll", which refreshHandler turns
                // into empty disease filters.
                if (sickPosition == 0) {
                    diseaseDialog.dismiss();
                    diseaseTv.setText("病种筛选");
                    filterStore.saveSecondDisease("", "全部病种");
                    filterStore.saveDisease(sickKinds.get(sickPosition).getSickNameCid(), sickKinds.get(sickPosition).getSickName());
                    refreshHandler.sendEmptyMessage(0);
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                sickSecondAdapter.notifyDataSetChanged();
                break;

            // Second-level tap: closes the dialog, stores the second-level disease, syncs the
            // first level and reruns the query.
            case R.id.sickSecondLV:
                diseaseDialog.dismiss();
                if (sickList == null || sickList.size() <= 0) {
                    CMLog.w("FindDoctorFragment", "sickSecondListSelected is empty.");
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                secondSickCid = sickList.get(position).getSicknessCid();
                secondSickName = sickList.get(position).getSicknessName();
                // The "全部" row stores its kind's cid. With no first-level tap in this opening, the
                // stored first-level disease is copied into the second slot, so refreshHandler
                // sees equal cids and sends sickCid empty.
                if (position == 0) {
                    if (selectedSickName == null) {
                        String name = filterStore.getDisease().get("diseaseName");
                        if (!StringUtil.isEmpty(name)) {
                            if ("全部病种".equals(name)) {
                                diseaseTv.setText("病种筛选");
                                Log.e("------", "11111");
                            } else {
                                diseaseTv.setText(name);
                            }
                            filterStore.saveSecondDisease(filterStore.getDisease().get("diseaseCid"),
                                    filterStore.getDisease().get("diseaseName"));

                        } else {
                            Log.e("------", "22222222");
                            diseaseTv.setText("病种筛选");
                            filterStore.saveSecondDisease("", "全部病种");
                        }
                    } else {
                        if ("全部病种".equals(selectedSickName)) {
                            diseaseTv.setText("病种筛选");
                            Log.e("------", "33333333");
                        } else {
                            diseaseTv.setText(selectedSickName);
                        }
                        filterStore.saveSecondDisease(secondSickCid, selectedSickName);
                    }
                } else {
                    String name = sickList.get(position).getSicknessName();
                    diseaseTv.setText(name);
                    filterStore.saveSecondDisease(secondSickCid, name);
                }
                // Stores whichever kind is marked clicked as the first-level disease, so both
                // stored levels stay in step.
                for (int i = 0; i < sickKinds.size(); i++) {
                    if (sickKinds.get(i).isClicked()) {
                        filterStore.saveDisease(sickKinds.get(i).getSickNameCid(), sickKinds.get(i).getSickName());
                    }
                }
                // Resetting the adapter redraws the rows with the newly chosen cid highlighted.
                sickSecondAdapter.setSelectedCid(secondSickCid);
                sickSecondListView.setAdapter(sickSecondAdapter);
                refreshHandler.sendEmptyMessage(0);
                break;

            // Province tap: highlights it and asks for its cities without saving. The choice is
            // saved only by a city tap or "all cities". Index 0 hides the "all cities" row and its
            // divider.
            case R.id.select_OneArea:
                areaOneSelected = true;
                allCitySelected = false;
                areaPosition = position;
                if (position == 0) {
                    allCityTv.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                } else {
                    allCityTv.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < provinceList.size(); i++) {
                    provinceList.get(i).put("isSelect", false);
                }

                // A province tap takes the highlight away from the "all regions" row.
                allProvinceTv.setTextColor(getResources().getColor(R.color.color_656D78));
                allProvinceTv.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
                allCityTv.setTextColor(getResources().getColor(R.color.color_656D78));

                provinceList.get(position).put("isSelect", true);
                areaAdapter.notifyDataSetChanged();
                requestAreas(provinceList.get(position).get("areaCode").toString(), false);
                break;
            // City tap: saves the city and the tapped province, and resets hospital and office
            // because they belong to the previous area.
            case R.id.select_SecondArea:
                allCitySelected = false;
                filterStore.saveHospital("", "全部医院", -1);
                filterStore.saveDepartments("", "", -1);
                departmentTv.setText("全部医院");
                areaDialog.dismiss();
                // A row without an areaCode falls back to the located area code; areaName keeps
                // its current value in that case.
                if (cityList.get(position).get("areaCode") != null) {
                    areaCode = cityList.get(position).get("areaCode").toString();
                    areaName = cityList.get(position).get("areaName").toString();
                    areaTv.setText(areaName);
                } else {
                    areaCode = locationResBean.getResultJson().getData().getAreaCode();
                }
                filterStore.saveCity(areaCode, areaName, position);
                // When no province was tapped in this opening, the stored province is left as it
                // is.
                if (areaPosition > -1) {
                    filterStore.saveProvince(provinceList.get(areaPosition).get("areaCode").toString(), provinceList.get(areaPosition).get("areaName").toString(), areaPosition);
                }
                refreshHandler.sendEmptyMessage(0);
                break;

            // Hospital tap: marks it alone and loads its offices. Nothing is saved and the dialog
            // stays open until an office or "all offices" is chosen.
            case R.id.hospitallv:
                hospitalSelected = true;
                hospitalPosition = position;
                hospitalNameSelected = hospitals.get(position).getHospital();
                hospitalCidSelected = hospitals.get(position).getHospitalCid();
                for (int i = 0; i < hospitals.size(); i++) {
                    hospitals.get(i).setClick(false);
                }
                allHospitalTv.setTextColor(getResources().getColor(R.color.workbench_name_text_color));
                allHospitalTv.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
                allOfficesTv.setTextColor(getResources().getColor(R.color.workbench_name_text_color));
                hospitals.get(position).setClick(true);
                hospitalAdapter.notifyDataSetChanged();
                requestOffices(hospitalCidSelected);
                break;
            // Office tap: saves the office and its index, and saves the hospital only when one was
            // tapped in this opening; otherwise the stored hospital stays.
            case R.id.officeslv:
                hospitalDialog.dismiss();
                for (int i = 0; i < offices.size(); i++) {
                    offices.get(i).setClick(false);
                }
                offices.get(position).setClick(true);
                allOfficesTv.setTextColor(getResources().getColor(R.color.workbench_name_text_color));
                officeCidSelected = offices.get(position).getOfficeCid();
                officeNameSelected = offices.get(position).getOffice();

                filterStore.saveDepartments(officeCidSelected, officeNameSelected, position);
                if (hospitalPosition > -1) {
                    filterStore.saveHospital(hospitals.get(hospitalPosition).getHospitalCid(), hospitals.get(hospitalPosition).getHospital(), hospitalPosition);
                }
                departmentTv.setText(officeNameSelected);

                refreshHandler.sendEmptyMessage(0);
                break;
            default:
                break;
        }

        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * Message 0 is the single entry point for a doctor query; callers only save filters and post
     * it. The Handler is bound to the looper of the thread that builds the fragment.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hospitalCid = (String) filterStore.getHospital().get("hospitalCid");
                    officeCid = (String) filterStore.getDepartments().get("deparmentsCid");
                    userCid = UserUtils.getUserCid(context);
                    String seconddiseaseCid = filterStore.getSecondDisease().get("seconddiseaseCid");
                    String diseaseCid = filterStore.getDisease().get("diseaseCid");
                    // The second-level cid is sent as sickCid unless it is the "sickNameCidAll"
                    // marker or equal to the stored first-level cid. In both cases
                    // sickCid is sent empty and only the first-level type filters.
                    if (!"sickNameCidAll".equals(seconddiseaseCid) && !StringUtil.isEquals(seconddiseaseCid, diseaseCid)) {
                        sickCid = seconddiseaseCid;
                    } else {
                        sickCid = "";
                    }
                    // The combined first-level cid "sickNameCidAll" means no disease type filter,
                    // so it is sent as an empty string.
                    if ("sickNameCidAll".equals(diseaseCid)) {
                        sickTypeFilterCid = "";
                    } else {
                        sickTypeFilterCid = diseaseCid;
                    }
                    serviceCid = filterStore.getService().get("serviceCid");
                    // Local values that hide the cityCode field. A stored city code wins; an empty
                    // code at position -1 sends no city, and an empty code at another position
                    // sends the located areaCode. For example, "" at position 2 sends areaCode.
                    String cityCode = (String) filterStore.getCity().get("cityCode");
                    int cityPosition = (int) filterStore.getCity().get("cityPosition");
                    if (!StringUtil.isEmpty(cityCode)) {
                        FindDoctorFragment.this.cityCode = cityCode;
                    } else if (cityPosition < 0) {
                        FindDoctorFragment.this.cityCode = "";
                    } else {
                        FindDoctorFragment.this.cityCode = areaCode;
                    }
                    // The province is always taken from the store, and may be empty.
                    provinceCode = (String) filterStore.getProvince().get("provinceCode");

                    // pageNum at this moment decides which page is asked for: 1 after any filter
                    // change or pull, or the LoadMoreLayout page after onLoadMore.
                    requestDoctors(userCid, hospitalCid, officeCid, sickCid, sickTypeFilterCid, serviceCid, provinceCode, FindDoctorFragment.this.cityCode);
                    break;
            }
        }
    };

    /**
     * 请求数据
     */
    private void requestDoctors(String patientCid, String hospitalCid, String officeCid,
                                String sickNessCid, String sickTypeCid, String serviceCid, String provinceCode, String cityCode) {

        // The loading dialog is skipped while the location flow already shows one, and during
        // load-more, where the list footer stands in for it.
        if (!locating && !loadingMore) {
            showLoadingDialog();
        }

        // A new request bean is built for each query and sent under requestTag; the answer arrives
        // in DoctorCallback.
        findDoctorReqBean = new FindDoctorReqBean();
        FindDoctorReqBean.JsonDataBean jsonData = findDoctorReqBean.new JsonDataBean();
        jsonData.setPatientCid(patientCid);
        jsonData.setHospitalCid(hospitalCid);
        jsonData.setOfficeCid(officeCid);
        jsonData.setSicknessCid(sickNessCid);
        jsonData.setSicknessTypeCid(sickTypeCid);
        jsonData.setServiceCid(serviceCid);
        jsonData.setProvinceCode(provinceCode);
        jsonData.setCityCode(cityCode);
        jsonData.setPageSize(pageSize);
        jsonData.setPageNum(pageNum);
        findDoctorReqBean.setJsonData(jsonData);
        doctorRequest.requestFindDoctor(requestTag, findDoctorReqBean);
    }

    /**
     * 下拉刷新listener
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull resets to page 1 and sets refreshing, so the answer replaces the list. The
        // handler runs the query after this method returns, with the counters already set.
        pageNum = 1;
        refreshing = true;
        loadingMore = false;
        refreshHandler.sendEmptyMessage(0);
        loadMoreLayout.setCurrentPage(pageNum);
        loadMoreLayout.setHasData(true);
    }

    /**
     * 分页加载
     */
    @Override
    public void onLoadMore(int pageNum) {
        // Takes the page number from LoadMoreLayout; loadingMore makes onFindDoctorLoaded append
        // rows and hides the loading dialog.
        this.pageNum = pageNum;
        refreshing = false;
        loadingMore = true;
        refreshHandler.sendEmptyMessage(0);
    }

    private void showAreaDialog() {

        // A new dialog is built on every open, full width and pinned to the top. Its two lists
        // send taps to onItemClick, which tells them apart by id.
        areaDialog = new Dialog(context, R.style.homepage_search_dialog);
        Window window = areaDialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        areaDialog.setContentView(R.layout.dialog_select_area_layout);
        areaDialog.findViewById(R.id.selectarealayout).setOnClickListener(this);
        areaListView = (ListView) areaDialog.findViewById(R.id.select_OneArea);
        areaListView.setOnItemClickListener(this);
        secondAreaListView = (ListView) areaDialog.findViewById(R.id.select_SecondArea);
        secondAreaListView.setOnItemClickListener(this);
        allProvinceTv = (TextView) areaDialog.findViewById(R.id.AllprovinceTV);
        allProvinceTv.setOnClickListener(this);
        allCityTv = (TextView) areaDialog.findViewById(R.id.AllcityTV);
        allCityTv.setOnClickListener(this);
        lineView = (TextView) areaDialog.findViewById(R.id.viewLine);
        areaDialog.show();
    }


    //请求定位
    private void requestLocation() {
        // The loading dialog shown here stays up until a doctor answer or a location failure,
        // since the location answer does not close it.
        showLoadingDialog();
        GetLocationReqBean getLocationReqBean = new GetLocationReqBean();
        SickDoctorPresenter getLocationPresenter = new SickDoctorPresenter(context,
                new LocationCallback());
        getLocationPresenter.requestLocation("FindDoctorFragment", getLocationReqBean);
    }

    //请求区域列表
    private void requestAreas(String areaCode, boolean isTopLevel) {
        // Builds an area request for the given parent code with type 1; the answer arrives in
        // showAreas, or in onEmpty.
        AreaReqBean areaReqBean = new AreaReqBean(context);
        AreaReqBean.JsonData jsonData = areaReqBean.new JsonData();
        jsonData.setCodeCid(areaCode);
        jsonData.setType(1);
        areaReqBean.setJsonData(jsonData);
        AreaListPresenter areaListPresenter = new AreaListPresenter(context,
                this);
        areaListPresenter.requestDoctorAreaList("FindDoctorFragment", areaReqBean);
    }


    @Override
    public void showAreas(List<AreaBean> list) {
        // Turns the area list into row maps, with an empty list for null, and decides from the
        // province list's row count whether this answer holds provinces or cities.
        dismissLoadingDialog();
        List<Map<String, Object>> listdata = new ArrayList<Map<String, Object>>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("areaName", list.get(i).getAreaName());
                map.put("areaCode", list.get(i).getAreaCode());
                map.put("parentCode", list.get(i).getParentCode());
                map.put("isSelect", false);
                listdata.add(map);
            }
        }

        // City answer: when no province was tapped in this opening, the stored city highlight is
        // restored by stored index, or by the "all cities" row at index -1, or else by matching
        // the located area name.
        if (areaListView.getAdapter() != null && areaListView.getAdapter().getCount() != 0) {
            cityList = listdata;
            if (!areaOneSelected) {
                int cityPosition = (int) filterStore.getCity().get("cityPosition");
                String cityName = (String) filterStore.getCity().get("cityName");
                for (int i = 0; i < cityList.size(); i++) {
                    cityList.get(i).put("isSelect", false);
                }
                if (!StringUtil.isEmpty(cityName)) {
                    cityList.get(cityPosition).put("isSelect", true);
                } else if (cityPosition < 0) {
                    allCityTv.setTextColor(getResources().getColor(R.color.deseases_name_color_selected));
                } else {
                    if (!StringUtil.isEmpty(areaName)) {
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).get("areaName").equals(areaName)) {
                                cityList.get(i).put("isSelect", true);
                            } else {
                                cityList.get(i).put("isSelect", false);
                            }
                        }
                    }
                }
            }
            // The city adapter is rebuilt on the new rows each time a city list arrives.
            RegionSelectAdapter adapter = new RegionSelectAdapter(context, listdata, R.layout.item_finddoctor_fromhosptial_layout, new String[]{"areaName"},
                    new int[]{R.id.cityTV}, true);
            secondAreaListView.setAdapter(adapter);
        } else {
            // Province answer: rows are copied into provinceList, which the adapter keeps, and the
            // stored or located province is highlighted.
            provinceList.clear();
            provinceList.addAll(listdata);
            for (int i = 0; i < provinceList.size(); i++) {
                provinceList.get(i).put("isSelect", false);
            }
            // Stored province index, held in a local that hides the field; clearing the field to
            // -1 makes a stored province win over the located one.
            int provincePosition = (int) filterStore.getProvince().get("provincePosition");
            String provinceName = (String) filterStore.getProvince().get("provinceName");
            if (!StringUtil.isEmpty(provinceName)) {
                this.provincePosition = -1;
                if (provincePosition == 0) {
                    allCityTv.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                } else {
                    allCityTv.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                }
                // A stored "全部地区" highlights the "all regions" row, and the "all cities" row only
                // when that was the last city choice.
                if (!"全部地区".equals(provinceName)) {
                    provinceList.get(provincePosition).put("isSelect", true);
                    allProvinceTv.setTextColor(getResources().getColor(R.color.color_656D78));
                    allProvinceTv.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
                } else {
                    allProvinceTv.setTextColor(getResources().getColor(R.color.deseases_name_color_selected));
                    allProvinceTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    if (allCitySelected) {
                        allCityTv.setTextColor(getResources().getColor(R.color.deseases_name_color_selected));
                    } else {
                        allCityTv.setTextColor(getResources().getColor(R.color.color_656D78));
                    }
                }
            } else {
                // With no stored province, the province whose name equals the located one is
                // highlighted and saved, so the first opening persists the located province.
                if (!StringUtil.isEmpty(this.provinceName)) {
                    for (int i = 0; i < provinceList.size(); i++) {
                        if (provinceList.get(i).get("areaName").equals(this.provinceName)) {
                            provinceList.get(i).put("isSelect", true);
                            this.provincePosition = i;
                            filterStore.saveProvince(String.valueOf(provinceList.get(i).get("areaCode")),
                                    String.valueOf(provinceList.get(i).get("areaName")), i);
                        } else {
                            provinceList.get(i).put("isSelect", false);
                        }
                    }
                }
            }

            areaAdapter = new RegionSelectAdapter(context, provinceList, R.layout.item_finddoctor_fromhosptial_layout, new String[]{"areaName"},
                    new int[]{R.id.provinceTV}, false);
            areaListView.setAdapter(areaAdapter);
            // Cities are requested for the located province when one matched, otherwise for the
            // stored position; after "全部地区" (position -1) none are requested.
            if (this.provincePosition > -1) {
                requestAreas(provinceList.get(this.provincePosition).get("areaCode").toString(), false);
            } else if (provincePosition > -1) {
                requestAreas(provinceList.get(provincePosition).get("areaCode").toString(), false);
            }
        }
    }

    @Override
    public void onEmpty() {
        // An empty or failed area answer only closes the loading dialog; the lists keep their
        // rows.
        dismissLoadingDialog();
    }

    /**
     * 医院、科室筛选弹窗
     */
    public void showHospitalDialog() {
        // Built once; its views and adapters are rebound on every open over the shared hospitals
        // and offices lists.
        if (hospitalDialog == null) {
            hospitalDialog = new Dialog(context, R.style.homepage_search_dialog);
            Window window = hospitalDialog.getWindow();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            window.setAttributes(layoutParams);
            hospitalDialog.setContentView(R.layout.dialog_search_hospital_layout);
        }
        allHospitalTv = (TextView) hospitalDialog.findViewById(R.id.all_hosptial_tv);
        allHospitalTv.setOnClickListener(this);
        allOfficesTv = (TextView) hospitalDialog.findViewById(R.id.all_offices_tv);
        allOfficesTv.setOnClickListener(this);
        ListView hospitalListView = (ListView) hospitalDialog.findViewById(R.id.hospitallv);
        hospitalDialog.findViewById(R.id.searchrootlayout).setOnClickListener(this);
        hospitalAdapter = new HospitalSelectAdapter(context, hospitals);
        hospitalListView.setAdapter(hospitalAdapter);
        hospitalListView.setOnItemClickListener(this);
        ListView officeListView = (ListView) hospitalDialog.findViewById(R.id.officeslv);
        officeAdapter = new HospitalListAdapter(context, offices, true);
        officeListView.setAdapter(officeAdapter);
        officeListView.setOnItemClickListener(this);
        hospitalDialog.show();
        // The hospital list is asked for the stored city code, then the stored province code, then
        // the located areaCode. With no area known, or with "全部地区" stored, the dialog empties its
        // lists and asks the user to pick a region first.
        cityCode = (String) filterStore.getCity().get("cityCode");
        provinceCode = (String) filterStore.getProvince().get("provinceCode");
        String selectedProvinceName = (String) filterStore.getProvince().get("provinceName");
        if (cityCode.length() <= 0 && provinceCode.length() <= 0 && areaCode.length() <= 0) {
            hospitals.clear();
            offices.clear();
            allHospitalTv.setVisibility(View.GONE);
            allOfficesTv.setVisibility(View.GONE);
            // TimerTask runs on a background thread, so the warning waits 500 ms and then posts to
            // the UI thread, and skips it if the fragment has lost its Activity.
            final Timer warningTimer = new Timer();
            warningTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    warningTimer.cancel();
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCityWarning();
                        }
                    });
                }
            }, 500L);
        } else {
            allHospitalTv.setVisibility(View.VISIBLE);
            allOfficesTv.setVisibility(View.VISIBLE);
            if (cityCode.length() > 0) {
                requestHospitals(cityCode);
            } else if (provinceCode.length() > 0) {
                // A province-level hospital list starts with no offices shown.
                offices.clear();
                requestHospitals(provinceCode);
            } else if ("全部地区".equals(selectedProvinceName)) {
                hospitals.clear();
                offices.clear();
                allHospitalTv.setVisibility(View.GONE);
                allOfficesTv.setVisibility(View.GONE);
                final Timer warningTimer = new Timer();
                warningTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        warningTimer.cancel();
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCityWarning();
                            }
                        });
                    }
                }, 500L);
            } else {
                requestHospitals(areaCode);
            }
        }
    }

    /**
     * Receives the answers to every FindDoctorPresenter request made here: doctors, services,
     * hospitals, offices and failures.
     */
    public class DoctorCallback extends DoctorListCallBack {

        @Override
        public void onFindDoctorLoaded(FindDoctorResBean findDoctorResBean) {
            // Every doctor answer ends the location phase, closes the loading dialog and ends a
            // running pull-to-refresh.
            locating = false;
            dismissLoadingDialog();
            pullRefreshView.onHeaderRefComplete();
            if (findDoctorResBean != null) {
                // A page with rows replaces the list after a pull or a fresh filter, using a new
                // adapter, and is appended after load-more.
                if (findDoctorResBean.getResultJson().getData() != null && findDoctorResBean.getResultJson().getData().size() > 0) {
                    doctorListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    if (refreshing) {
                        doctors.clear();
                        doctors = findDoctorResBean.getResultJson().getData();
                        doctorAdapter = new AuthorityDoctorAdapter(context, doctors);
                        doctorListView.setAdapter(doctorAdapter);
                    } else if (loadingMore) {
                        if (findDoctorResBean.getResultJson().getData().size() > 0) {
                            doctors.addAll(findDoctorResBean.getResultJson().getData());
                            doctorAdapter.notifyDataSetChanged();
                        }
                    } else {
                        doctors = findDoctorResBean.getResultJson().getData();
                        doctorAdapter = new AuthorityDoctorAdapter(context, doctors);
                        doctorListView.setAdapter(doctorAdapter);
                    }
                } else {
                    // An empty page after load-more leaves the shown rows; otherwise the "no
                    // doctors" view replaces the list.
                    if (!loadingMore) {
                        doctorListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataText.setText("没有您要查询的医生");
                    }
                }
                // LoadMoreLayout is told the total number of rows now held.
                loadMoreLayout.loadMoreComplete(doctors.size());
            }
        }

        @Override
        public void onNoDoctors() {
            dismissLoadingDialog();
            locating = false;
            doctorListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noDataText.setText("没有您要查询的医生");
        }

        @Override
        public void onServiceSelected(SelectServiceResBean selectServiceResBean) {
            // The answer's single dataBean becomes the "全部服务" entry with cid "ALL" and is put at
            // index 0. If the answer has no services, the old list and adapter stay.
            dismissLoadingDialog();
            SelectServiceResBean.ResultJsonBean.DataBean dataBean = selectServiceResBean.getResultJson().getDataBean();
            dataBean.setServiceName("全部服务");
            dataBean.setServiceCid("ALL");
            if (selectServiceResBean.getResultJson().getData() != null && selectServiceResBean.getResultJson().getData().size() > 0) {
                services = selectServiceResBean.getResultJson().getData();
                services.add(0, dataBean);
                for (int i = 0; i < services.size(); i++) {
                    services.get(i).setCheck(false);
                }
                // Stored indexes are positions in this new list, so they match only while the
                // answer keeps the same order. For example, "0" rechecks "全部服务" alone.
                String servicePosition = filterStore.getService().get("servicePosition");
                if (servicePosition.length() > 0) {
                    String someService[] = servicePosition.split(",");
                    for (int k = 0; k < someService.length; k++) {
                        services.get(Integer.valueOf(someService[k])).setCheck(true);
                    }
                }
                serviceAdapter = new ServiceListAdapter(context, services);
                serviceListView.setAdapter(serviceAdapter);
                serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        // Checking "全部服务" unchecks all others, and any other tap unchecks "全部服务".
                        // For example, with "全部服务" checked, tapping index 2 leaves only index 2
                        // checked.
                        services.get(position).setCheck(!services.get(position).getCheck());
                        if (position == 0 && services.get(position).getCheck()) {// 选全部时
                            //全部选项
                            for (int i = 1; i < services.size(); i++) {
                                services.get(i).setCheck(false);
                            }
                        } else {
                            // 选某其他选项时
                            services.get(0).setCheck(false);
                        }
                        serviceAdapter.notifyDataSetChanged();
                        NBSEventTraceEngine.onItemClickExit();
                    }
                });
            }
        }

        @Override
        public void onHospitalListLoaded(List<HospitalBean> hospitalBeanList) {
            // Refills the shared list and restores the stored hospital by index; index -1
            // highlights the "all hospitals" row and empties the offices.
            hospitals.clear();
            hospitals.addAll(hospitalBeanList);

            for (int i = 0; i < hospitals.size(); i++) {
                hospitals.get(i).setClick(false);
            }
            int hospitalPosition = (int) filterStore.getHospital().get("hospitalPosition");
            String hosptialName = (String) filterStore.getHospital().get("hospitalName");
            if (hospitalPosition < 0) {
                offices.clear();
                allHospitalTv.setTextColor(getResources().getColor(R.color.deseases_name_color_selected));
                allHospitalTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                officeAdapter.notifyDataSetChanged();
            } else {
                // The stored index points into this new list, so it is valid only while the area's
                // hospital order is unchanged.
                hospitals.get(hospitalPosition).setClick(true);
                allHospitalTv.setTextColor(getResources().getColor(R.color.workbench_name_text_color));
                allHospitalTv.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            }
            hospitalAdapter.notifyDataSetChanged();


            // Runs only when no hospital was tapped since the dialog opened. Offices load for the
            // stored hospital, or for the first hospital unless all hospitals was chosen or the
            // region has none.
            if (!hospitalSelected) {
                String hospitalCid = (String) filterStore.getHospital().get("hospitalCid");
                if (hospitalCid.length() > 0) {
                    requestOffices(hospitalCid);
                } else {
                    if (!allHospitalSelected && !"全部医院".equals(hosptialName) && !hospitals.isEmpty()) {
                        requestOffices(hospitals.get(0).getHospitalCid());
                    }
                }
            }
        }

        @Override
        public void onNoHospitals() {
            dismissLoadingDialog();
        }

        @Override
        public void onOfficesLoaded(GetOfficesResBean getOfficesResBean) {
            // Refills the offices. The stored office highlight is restored only when no hospital
            // was tapped in this opening, because after a tap the stored office belongs to another
            // hospital.
            offices.clear();
            offices.addAll(getOfficesResBean.getResultJson().getData());
            if (getOfficesResBean.getResultJson().getData().size() > 0 && !hospitalSelected) {
                int departmentsPosition = (int) filterStore.getDepartments().get("departmentsPosition");
                for (int i = 0; i < offices.size(); i++) {
                    offices.get(i).setClick(false);
                }
                if (departmentsPosition > -1) {
                    offices.get(departmentsPosition).setClick(true);
                } else {
                    // No stored office: highlights "all offices", unless the stored hospital is
                    // the "全部医院" choice.
                    if (!"全部医院".equals(filterStore.getHospital().get("hospitalName"))) {
                        allOfficesTv.setTextColor(getResources().getColor(R.color.deseases_name_color_selected));
                    }
                }
            }

            officeAdapter.notifyDataSetChanged();

        }

        @Override
        public void onNoOffices() {
            dismissLoadingDialog();
        }

        @Override
        public void onFail(String errCode) {
            dismissLoadingDialog();
            locating = false;
            pullRefreshView.onHeaderRefComplete();
            loadMoreLayout.loadMoreComplete(doctors.size());
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int errCode, String errMsg) {
            dismissLoadingDialog();
            locating = false;
            pullRefreshView.onHeaderRefComplete();
            loadMoreLayout.loadMoreComplete(doctors.size());
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }
    }

    /**
     * Answers the one location request from onCreateView; its success is what starts the first
     * doctor query.
     */
    private class LocationCallback extends DoctorSearchCallBack {

        @Override
        public void onFail(String errCode) {
            dismissLoadingDialog();
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int errCode, String errMsg) {
            dismissLoadingDialog();
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onLocationLoaded(GetLocationResBean getLocationResBean) {
            // With message code BE212, no location data is read: the label shows "全部地区" and the
            // query runs with the stored filters only.
            if ("BE212".equals(getLocationResBean.getResultJson().getMsgCode())) {
                locating = true;
                areaTv.setText("全部地区");
                refreshHandler.sendEmptyMessage(0);
            } else {
                // Otherwise the located area code, area name and province name are kept for the
                // area and hospital dialogs, and the area name is shown. locating keeps
                // requestDoctors from showing a second loading dialog.
                locating = true;
                locationResBean = new GetLocationResBean();
                locationResBean = getLocationResBean;
                areaCode = getLocationResBean.getResultJson().getData().getAreaCode();
                areaName = getLocationResBean.getResultJson().getData().getAreaName();
                provinceName = getLocationResBean.getResultJson().getData().getProvinceName();
                areaTv.setText(areaName);
                refreshHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * One-button warning; its confirm closes the hospital dialog so the user can pick a region in
     * the area filter.
     */
    private void showCityWarning() {
        DialogUtil.createOneButtonDialog(context, new DialogConfig(context) {
            @Override
            public String getLabel() {
                return "请精确选择省份或城市";
            }

            @Override
            public String getConfirmText() {
                return "先去选地区";
            }

            @Override
            public void onConfirm() {
                hospitalDialog.dismiss();
            }
        });
    }


    /**
     * 请求科室
     */
    private void requestOffices(String hospitalCid) {
        // The answer arrives in onOfficesLoaded or onNoOffices.
        GetOfficesReqBean officesReqBean = new GetOfficesReqBean(context);
        GetOfficesReqBean.JsonData jsonData = new GetOfficesReqBean.JsonData();
        jsonData.setHospitalCid(hospitalCid);
        officesReqBean.setJsonData(jsonData);
        doctorRequest.requestOffices(requestTag, officesReqBean);
    }

    /**
     * 请求医院
     */
    private void requestHospitals(String areaCode) {
        // The code may be a city, a province or the located area; the answer arrives in
        // onHospitalListLoaded or onNoHospitals.
        HospitalReqBean hospitalReqBean = new HospitalReqBean(context);
        HospitalReqBean.JsonData jsonData = hospitalReqBean.new JsonData();
        jsonData.setAreaCode(areaCode);
        hospitalReqBean.setJsonData(jsonData);
        doctorRequest.requestHospitalList(requestTag, hospitalReqBean);
    }

    //加载病种数据
    private void loadSickKinds() {
        // Reloads the cached kinds on every opening of the disease dialog; when the cache has
        // data, the combined kind is put at index 0.
        sickKindCache = new SickKindLoader(context);
        sickKinds.clear();
        SicknessKindListJson kindListJson = sickKindCache.getSicknessKindList();
        if (kindListJson != null) {
            sickKinds.addAll(kindListJson.getSicknessKinds());
            addAllSickKind();
        }
        String secondDiseaseName = filterStore.getSecondDisease().get("seconddiseaseName");
        if ("".equals(secondDiseaseName)) {
            diseaseTv.setText("病种筛选");
        } else {
            diseaseTv.setText(secondDiseaseName);
        }
        // Works out sickTypeCid: the stored disease first, then the logged-in user's disease type,
        // then kind 0. Because addAllSickKind put the combined kind first, kind 0 is
        // "sickNameCidAll". Any default is also saved.
        List<Columns> listColumns = new ArrayList<>();
        String diseaseCid = filterStore.getDisease().get("diseaseCid");
        String diseaseName = filterStore.getDisease().get("diseaseName");
        if (!StringUtil.isEmpty(diseaseCid)) {
            sickTypeCid = diseaseCid;
        } else {
            if (UserUtils.isLoggedIn(context)) {
                sickTypeCid = userInfo.getSickTypeCid();
                filterStore.saveDisease(userInfo.getSickTypeCid(), userInfo.getSickTypeName());
            } else if (sickKinds.size() > 0) {
                sickTypeCid = sickKinds.get(0).getSickNameCid();
                filterStore.saveDisease(sickKinds.get(0).getSickNameCid(), sickKinds.get(0).getSickName());
            } else {
                sickTypeCid = "";
            }
            if (StringUtil.isEmpty(sickTypeCid)) {
                sickTypeCid = "sickNameCidAll";
            }
        }

        // Highlights the kind whose cid equals the disease read before any default was saved.
        for (int i = 0; i < sickKinds.size(); i++) {
            if (diseaseCid.equals(sickKinds.get(i).getSickNameCid())) {
                sickKinds.get(i).setClicked(true);
            } else {
                sickKinds.get(i).setClicked(false);
            }
        }

        // For the kind matching sickTypeCid, the second-level list is rebuilt with a "全部" row at
        // index 0. The stored second-level disease, defaulted and saved on the first pass if
        // empty, drives the label and selects that disease's columns.
        for (int i = 0, k = sickKinds.size(); i < k; i++) {
            SicknessKinds sicknessKinds = sickKinds.get(i);
            if (sicknessKinds == null) continue;

            List<SickList> sickLists = sicknessKinds.getSickList();
            if (StringUtil.isEquals(sickTypeCid, sicknessKinds.getSickNameCid())) {
                sicknessKinds.setClicked(true);
                sickList.clear();
                sickList.addAll(sickLists);
                SickList sicknessList = new SickList();
                sicknessList.setSicknessName("全部");
                sicknessList.setSicknessCid(sickTypeCid);
                sickList.add(0, sicknessList);
            }
            String sickNessCid = filterStore.getSecondDisease().get("seconddiseaseCid");
            String sickNessName = filterStore.getSecondDisease().get("seconddiseaseName");
            if (StringUtil.isEmpty(sickNessCid) && StringUtil.isEmpty(sickNessName)) {
                if (UserUtils.isLoggedIn(context)) {
                    sickNessCid = userInfo.getSickKindCid();
                    sickNessName = userInfo.getSickKindName();
                } else {
                    // Row 0 here is the "全部" row added above when a kind matched.
                    sickNessCid = sickList.get(0).getSicknessCid();
                    sickNessName = sickList.get(0).getSicknessName();
                    sickSecondAdapter.setSelectedCid(sickNessCid);
                }
                filterStore.saveSecondDisease(sickNessCid, sickNessName);
            }
            if ("".equals(sickNessName)) {
                diseaseTv.setText("病种筛选");
            } else {
                if ("全部病种".equals(sickNessName) || "全部".equals(sickNessName)) {
                    diseaseTv.setText("病种筛选");
                } else {
                    diseaseTv.setText(sickNessName);
                }
            }
            secondSickCid = sickNessCid;
            selectedSecondCid = sickNessCid;
            for (int r = 0, q = sickLists.size(); r < q; r++) {
                // Local variable that hides the sickList field; it walks only this kind's
                // diseases.
                SickList sickList = sickLists.get(r);
                if (StringUtil.isEquals(sickList.getSicknessCid(), sickNessCid)) {
                    listColumns.clear();
                    listColumns.addAll(sickList.getColumns());
                    columns.clear();
                    columns.addAll(listColumns);
                    break;
                }
            }
        }
    }

    public void showSickDialog() {
        // Built once with adapters over the shared kind and disease lists. Each opening then
        // highlights the stored second-level cid and reloads the kinds.
        if (diseaseDialog == null) {
            diseaseDialog = new Dialog(context, R.style.homepage_search_dialog);
            Window window = diseaseDialog.getWindow();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            window.setAttributes(layoutParams);
            diseaseDialog.setContentView(R.layout.dialog_search_sick_layout);
            diseaseDialog.findViewById(R.id.searchrootlayout).setOnClickListener(this);

            ListView sicklv = (ListView) diseaseDialog.findViewById(R.id.sickLV);
            sickKindAdapter = new SicknessKindAdapter(context, sickKinds);
            sicklv.setAdapter(sickKindAdapter);
            sicklv.setOnItemClickListener(this);

            sickSecondListView = (ListView) diseaseDialog.findViewById(R.id.sickSecondLV);
            sickSecondAdapter = new SickListAdapter(context, sickList);
            sickSecondListView.setOnItemClickListener(this);
        }
        sickSecondAdapter.setSelectedCid(filterStore.getSecondDisease().get("seconddiseaseCid"));
        sickSecondListView.setAdapter(sickSecondAdapter);
        // Must follow adapter creation, because loadSickKinds may call setSelectedCid on
        // sickSecondAdapter.
        loadSickKinds();
        diseaseDialog.show();
    }

    //添加全部病种
    private void addAllSickKind() {
        // The combined kind gathers every kind's second-level diseases, skipping null kinds and
        // lists, and is inserted at index 0 with cid "sickNameCidAll", which refreshHandler sends
        // as no filter.
        SicknessKinds sk = new SicknessKinds();
        sk.setSickName("全部病种");
        sk.setSickNameCid("sickNameCidAll");
        List<SickList> sicklist = new ArrayList<>();
        for (int j = 0, k = sickKinds.size(); j < k; j++) {
            SicknessKinds sicknessKinds = sickKinds.get(j);
            if (sicknessKinds != null) {
                List<SickList> sickLists = sicknessKinds.getSickList();
                if (sickLists != null)
                    sicklist.addAll(sickLists);
            }
        }
        sk.setSickList(sicklist);
        sickKinds.add(0, sk);
    }

    private void showServiceDialog() {
        // Built once; the list's adapter is set later in onServiceSelected, and "Done" is handled
        // as btn_complete in onClick.
        if (serviceDialog == null) {
            serviceDialog = new Dialog(context, R.style.homepage_search_dialog);
            Window window = serviceDialog.getWindow();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            window.setAttributes(layoutParams);
            serviceDialog.setContentView(R.layout.dialog_select_service_layout);
            serviceDialog.findViewById(R.id.selectarealayout).setOnClickListener(this);

            serviceListView = (ListView) serviceDialog.findViewById(R.id.select_service);
            Button completeBtn = (Button) serviceDialog.findViewById(R.id.btn_complete);
            completeBtn.setOnClickListener(this);
        }
        serviceDialog.show();
    }

    private void requestServices() {
        // Sends an empty request; the list is built in onServiceSelected.
        SelectServiceReqBean selectServiceReqBean = new SelectServiceReqBean();
        doctorRequest.requestSelectService(requestTag, selectServiceReqBean);
    }
}
