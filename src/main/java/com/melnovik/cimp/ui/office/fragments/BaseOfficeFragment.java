/*
 * Shows a paged, pull-to-refresh list of online offices for the signed-in patient. loadData sends
 * a page request through OfficeListPresenter, and the answer comes back through the OfficeListView
 * methods, which fill the shared checkList behind the adapter. Page 1 starts fresh; each later
 * page sends the cursor and booked clinic id saved from the previous answer, so currentPage,
 * cursor and bookedClinicCid must stay in step. When a first page contains the booked clinic, its
 * details go to the PatientListener. Tapping a row opens ReservationOfficeActivity for that
 * office.
 */
package com.melnovik.cimp.ui.office.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.office.activitys.ReservationOfficeActivity;
import com.melnovik.cimp.ui.office.activitys.callback.OfficeListView;
import com.melnovik.cimp.ui.office.activitys.callback.PatientListener;
import com.melnovik.cimp.ui.office.activitys.presenter.OfficeListPresenter;
import com.melnovik.cimp.ui.office.adapter.OfficeListAdapter;
import com.melnovik.cimp.ui.office.beans.request.OfficeListReqBean;
import com.melnovik.cimp.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimp.ui.doctor.timer.ConsultTimer;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class BaseOfficeFragment extends BaseFragment implements AdapterView.OnItemClickListener, OfficeListView, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    protected Context context;
    protected ListView listView;
    LoadMoreLayout loadMoreLayout;
    PullToRefreshView refreshView;
    /**
     * onViewCreated assigns the injected views again with findViewById, so they are set whether or
     * not injection runs.
     */
    @ViewInject(R.id.commonNoDataView)
    private LinearLayout commonNoDataView;
    @ViewInject(R.id.commonNoDataTxt)
    private TextView commonNoDataTxt;

    PatientListener patientListener;
    /**
     * 根视图
     */
    protected View rootView = null;


    protected OfficeListAdapter adapter = null;

    protected List<OfficeListBean.CheckList> checkList;

    private OfficeListPresenter presenter;
    /**
     * The page number of the request in flight or last answered; showOfficeList treats page 1 as a
     * reset.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Paging position supplied by the server and sent with every page after the first.
     */
    private int cursor = 0;

    private String bookedClinicCid;
    private int dateType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, and a missing dateType means 1. The value goes to the
        // adapter, to every request and to the reservation screen.
        dateType = getArguments().getInt("dateType", 1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_online_office, null);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.lv_online_office);
        refreshView = (PullToRefreshView) view.findViewById(R.id.refresh_review);
        loadMoreLayout = (LoadMoreLayout) view.findViewById(R.id.layout_load_more);
        commonNoDataView = (LinearLayout) view.findViewById(R.id.commonNoDataView);
        commonNoDataTxt = (TextView) view.findViewById(R.id.commonNoDataTxt);
        presenter = new OfficeListPresenter(context, this);

        // The list and adapter must exist before the first load, because its answer writes into
        // checkList.
        initListView();
        loadData(currentPage);

    }

    private void initListView() {
        checkList = new ArrayList<OfficeListBean.CheckList>();
        adapter = new OfficeListAdapter(checkList, context, dateType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadMoreLayout.setPageSize(pageSize);
        loadMoreLayout.setOnLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }


    void loadData(int page) {
        OfficeListReqBean bean = new OfficeListReqBean(context);
        OfficeListReqBean.JsonData data = bean.new JsonData();
        // Page 1 ignores the saved cursor and booked id. For example, after an answer with cursor
        // 10, page 2 sends cursor 10 together with that answer's booked id.
        data.setBookedClinicCid(page == 1 ? null : bookedClinicCid);
        data.setCurrentPage(page);
        data.setCursor(page == 1 ? 0 : cursor);
        data.setDateType(dateType);
        data.setPageSize(pageSize);
        data.setPatientCid(UserUtils.getUserCid(context));
        bean.setJsonData(data);
        presenter.requestOfficeList(context.getPackageName(), bean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, ReservationOfficeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("officeinfo", checkList.get(position));
        bundle.putInt("isToDay", dateType);
        boolean isExistReservation=false;
        // isExistReservation is true if any row, not just the tapped one, has a row number above
        // zero.
        for(OfficeListBean.CheckList item:checkList){
            if(item.getRowNumber()>0){
                isExistReservation=true;
                break;
            }
        }
        bundle.putBoolean("isExistReservation", isExistReservation);
        intent.putExtra("datasources", 2);
        intent.putExtra("clinicCid", checkList.get(position).getClinicCid());
        intent.putExtra("isExistReservation", isExistReservation);
        intent.putExtra("doctorCid", checkList.get(position).getDocCid());
        // The fee and integral are passed as strings built by concatenation.
        intent.putExtra("medicalfees", checkList.get(position).getClinicCharge() + "");
        intent.putExtra("integral", checkList.get(position).getIntegral() + "");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onFail(String errMsg) {
        loadMoreLayout.setLoading(false);
        refreshView.onHeaderRefComplete();
        Alert.getInstance(context).showWarning(context.getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSysFail(int sysErrCode, String errMsg) {
        refreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
        Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void showOfficeList(OfficeListBean.Data data) {
        refreshView.onHeaderRefComplete();
        // A first-page answer replaces the list, while later pages append to it.
        if (currentPage == 1) {
            // The consultation clock is started from the server's current time on the first page,
            // and again whenever rows arrive.
            ConsultTimer.getInstance().startTimer(data.getCurrentTime());
            checkList.clear();
        }
        // A null list leaves cursor and booked id unchanged, so the next page request sends the
        // same values again.
        if (data.getCheckList() != null) {
            ConsultTimer.getInstance().startTimer(data.getCurrentTime());
            cursor = data.getCursor();
            bookedClinicCid = data.getBookedClinicCid();
            checkList.addAll(data.getCheckList());
            loadMoreLayout.loadMoreComplete(data.getCheckList().size());
        }

        if (currentPage == 1) {
            // The no-data view is only decided on page 1.
            if (data.getCheckList() == null || data.getCheckList().size() <= 0) {
                loadMoreLayout.setVisibility(View.GONE);
                commonNoDataView.setVisibility(View.VISIBLE);
                commonNoDataTxt.setText("医生这会好忙啊，还没开通在线诊室");
            } else {
                commonNoDataView.setVisibility(View.GONE);
                loadMoreLayout.setVisibility(View.VISIBLE);
            }
            QueryOfficeBean.PatientBean bean = new QueryOfficeBean.PatientBean();
            adapter.setGroupId(data.getImGroupUuid());
            bean.setImGroupUuid(data.getImGroupUuid());
            OfficeListBean.CheckList temp = null;
            // The loop does not stop at a match, so if several rows share the booked clinic id,
            // the last one wins.
            for (int i = 0; data.getCheckList() != null && i < data.getCheckList().size(); i++) {
                if (StringUtil.isEquals(data.getCheckList().get(i).getClinicCid(), data.getBookedClinicCid())) {
                    temp = data.getCheckList().get(i);
                }
            }
            if (temp != null) {
                bean.setClinicCid(temp.getClinicCid());
                bean.setDocPhone(temp.getDocPhone());
                bean.setPatClinicCid(temp.getBookedCid());
                bean.setImGroupUuid(data.getImGroupUuid());
                bean.setStartClinic(temp.getStartClinic());
                bean.setDocName(temp.getDocName());
                bean.setDocCid(temp.getDocCid());
                bean.setHospitalName(temp.getHospitalName());
                bean.setJobTitleName(temp.getJobTitleName());
                bean.setOfficeName(temp.getOfficeName());
                bean.setDocGradeVal(temp.getGradeVal());
                bean.setDocHeadUrl(temp.getHeadUrl());
                // patientListener must be set through setPatientListener before a first page
                // containing the booked clinic arrives.
                patientListener.onPatientSelected(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        loadMoreLayout.setLoading(false);
        refreshView.onHeaderRefComplete();
        Alert.getInstance(context).showFailure("获取失败");
    }

    @Override
    public void onLoadMore(final int page) {
        // currentPage is set before the one-second delay, so showOfficeList sees this page number
        // when the answer arrives.
        currentPage = page;
        loadMoreLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(page);
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // These resets make both loadData and showOfficeList treat the next answer as a fresh
        // first page.
        currentPage = 1;
        cursor = 0;
        bookedClinicCid = "";
        loadMoreLayout.setCurrentPage(currentPage);
        loadData(currentPage);
    }


    public void setPatientListener(PatientListener patientListener) {
        this.patientListener = patientListener;
    }

    public OfficeListAdapter getAdapter() {
        return adapter;
    }

    public List<OfficeListBean.CheckList> getCheckList() {
        // Returns the live list behind the adapter; changes to it show once the adapter is
        // notified.
        return checkList;
    }

}
