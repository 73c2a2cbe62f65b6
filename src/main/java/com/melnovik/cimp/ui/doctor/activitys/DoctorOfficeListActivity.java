/*
 * Shows a doctor's online clinics to the current patient and lets them pick one to book. onCreate
 * registers a reload receiver, builds the adapter from launch extras and fires two requests.
 * DoctorInfoPresenter loads the clinic list into OfficeListCallback, and QueryOfficePresenter
 * checks for an open consultation, whose result reaches onPatientLoaded. The clinics list is
 * shared by the adapter, the callback and onItemClick. Payment and cancel broadcasts and
 * pull-to-refresh re-run the clinic request, and onDestroy unregisters the receiver and stops both
 * the shared ConsultTimer and the adapter's countdown.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants.BroadcastActions;
import com.melnovik.cimp.service.presenter.QueryOfficePresenter;
import com.melnovik.cimp.service.callback.QueryOfficeCallback;
import com.melnovik.cimp.service.beans.request.QueryOfficeReqBean;
import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.presenter.DoctorInfoPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorDataCallBack;
import com.melnovik.cimp.ui.doctor.adapters.ClinicListAdapter;
import com.melnovik.cimp.ui.doctor.timer.ConsultTimer;
import com.melnovik.cimp.ui.doctor.beans.request.DoctorOfficeReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorOfficeBean;
import com.melnovik.cimp.ui.office.activitys.ReservationOfficeActivity;
import com.melnovik.cimp.ui.office.activitys.SingleInquiryActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明：医生的在线诊室列表
 */
@NBSInstrumented
public class DoctorOfficeListActivity extends BaseActivity implements AdapterView.OnItemClickListener, QueryOfficeCallback,
        PullToRefreshView.OnHeaderRefreshListener{

    /**
     * Used as the request tag for both presenters.
     */
    private static final String TAG = DoctorOfficeListActivity.class.getSimpleName();

    @ViewInject(R.id.pullToRefresh) PullToRefreshView refreshView;
    @ViewInject(R.id.doctorOfficeLv) ListView listView;
    @ViewInject(R.id.commonNoDataView) private LinearLayout noDataLayout;
    @ViewInject(R.id.commonNoDataTxt) private TextView noDataText;
    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    ReloadReceiver reloadReceiver;

    ClinicListAdapter officeAdapter;
    DoctorInfoPresenter officeRequest;
    /**
     * This one instance is given to the adapter and is indexed by onItemClick with list positions,
     * so it is refilled in place on each load.
     */
    List<DoctorOfficeBean.ClinicInfo> clinics = new ArrayList<DoctorOfficeBean.ClinicInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.baidu_online_office_string));
        setRightButtonVisibility(View.VISIBLE);

        // Four actions are registered, and ReloadReceiver answers each of them the same way.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.paymentOrder);
        filter.addAction(BroadcastActions.doctorCancelOfficeReceiver);
        filter.addAction(BroadcastActions.patientCancelOfficeReceiver);
        filter.addAction(BroadcastActions.removeEndOfficeReceiver);
        reloadReceiver = new ReloadReceiver();
        registerReceiver(reloadReceiver, filter);

        officeAdapter = new ClinicListAdapter(activityContext, clinics);
        // Fees, integral and the skipMessage flag come from the launch intent; a missing string
        // extra gives null, and a missing flag gives false.
        officeAdapter.setMedicalFees(getIntent().getStringExtra("medicalfees"));
        officeAdapter.setIntegral(getIntent().getStringExtra("integral"));
        officeAdapter.setChargeFromClinic(getIntent().getBooleanExtra("skipMessage", false));
        listView.setAdapter(officeAdapter);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        setRightButtonText(R.string.service_introduce_string);
        // The presenter must exist before requestDoctorOffice runs, because that method sends
        // through it.
        officeRequest = new DoctorInfoPresenter(activityContext, new OfficeListCallback());
        // The loading dialog is dismissed by OfficeListCallback on success or on failure.
        showLoadingDialog();
        requestDoctorOffice();
        // This runs alongside the clinic request, and its answer arrives through this activity's
        // QueryOfficeCallback methods.
        queryOfficeInfo();
    }


    /**
     * 查询是否有咨询单未就诊
     */
    private void queryOfficeInfo(){
        // This activity is both the context and the callback, so the results land in
        // onPatientLoaded or in the empty failure hooks.
        QueryOfficePresenter officeRequeset = new QueryOfficePresenter(
                DoctorOfficeListActivity.this, DoctorOfficeListActivity.this);
        QueryOfficeReqBean reqBean = new QueryOfficeReqBean(activityContext);
        QueryOfficeReqBean.JsonData jsData = reqBean.new JsonData();
        jsData.setUserCid(UserUtils.getUserCid(activityContext));
        // The query is keyed on the current user's cid, with the user type fixed at 2.
        jsData.setUserType(2);
        reqBean.setJsonData(jsData);
        officeRequeset.queryOfficeInfo(TAG, reqBean);
    }

    @Override
    public void onPatientLoaded(final QueryOfficeBean.PatientBean patient) {
        // Only a non-null patient with isChat equal to 1 stores the chat group id on the adapter
        // and shows the dialog; any other result does nothing.
        if(patient != null){
            if(patient.getIsChat() == 1){
                officeAdapter.setGroupId(patient.getImGroupUuid());
                showOpenOfficeDialog(patient);
            }
        }
    }

    /**
     *  显示开放诊室对话框
     */
    private void showOpenOfficeDialog(final QueryOfficeBean.PatientBean patient){
        DialogUtil.createOneButtonDialog(activityContext, new DialogConfig(activityContext){
            @Override
            public String getLabel() {
                return DoctorOfficeListActivity.this.getString(R.string.offices_hayilu_dialog_string);
            }

            @Override
            public String getConfirmText() {
                return "进入";
            }

            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                // The patient is stored under the key "patinet" exactly as spelled, so the
                // receiving screen must read that same key.
                bundle.putSerializable("patinet", patient);
                Intent intent = new Intent(DoctorOfficeListActivity.this.getApplicationContext(), SingleInquiryActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DoctorOfficeListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Failures and empty results of the open-consultation query are ignored, and the screen stays
     * as the clinic request left it.
     */
    @Override
    public void onFail(String messgae) {

    }

    @Override
    public void onSysFail(int code, String message) {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Asks for the clinics of the doctor named by the "doctorCid" extra, with the current user as
     * patient; the reply goes to OfficeListCallback.
     */
    private void requestDoctorOffice() {
        DoctorOfficeReqBean doctorOfficeReqBean = new DoctorOfficeReqBean(activityContext);
        DoctorOfficeReqBean.JsonData jsonData = doctorOfficeReqBean.new JsonData();
        jsonData.setDocCid(getIntent().getStringExtra("doctorCid"));
        jsonData.setPatCid(UserUtils.getUserCid(activityContext));
        doctorOfficeReqBean.setJsonData(jsonData);
        officeRequest.requestOffice(TAG, doctorOfficeReqBean);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_doctor_office_list;
    }

    @Override
    protected void onRightButtonClick() {
        startActivity(new Intent(activityContext, OfficeIntroduceActivity.class));
    }

    /**
     * Every path ends the pull-to-refresh header and dismisses the loading dialog, so the screen
     * is never left spinning.
     */
    class OfficeListCallback extends DoctorDataCallBack {

        @Override
        public void onOfficeLoaded(final DoctorOfficeBean.Data data) {
            //结束刷新
            refreshView.onHeaderRefComplete();
            dismissLoadingDialog();

            // Clearing before addAll makes each reload replace the rows instead of appending
            // duplicates.
            clinics.clear();
            // The shared timer and the adapter's countdown both start from the server-supplied
            // current time, not from the device clock.
            ConsultTimer.getInstance().startTimer(data.getCurrentTime());//开启计时
            clinics.addAll(data.getClinicList());
            officeAdapter.startCountdown(data.getCurrentTime());
            officeAdapter.notifyDataSetChanged();

            // Doctor details are copied onto the adapter on every load, and setSessionCid receives
            // the doctor's phone value.
            officeAdapter.setDoctorCid(data.getDocCid());
            officeAdapter.setDoctorName(data.getDocName());
            officeAdapter.setSessionCid(data.getDocPhone());
            officeAdapter.setHeadUrl(data.getHeadUrl());
            officeAdapter.setHospital(data.getHospitalName());
            officeAdapter.setJobTitle(data.getJobTitleName());
            officeAdapter.setGradeTotal(data.getMarkScore());
            officeAdapter.setOffice(data.getOfficeName());

            // Both branches set both views, so a later non-empty refresh brings the list back
            // after an empty one.
            if (clinics.size() == 0){
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText("医生这会好忙啊，还没开通在线诊室");
            }else {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String message) {
            // Besides the loading dialog, a failure also dismisses the progress dialog.
            dismissLoadingDialog();
            dismissProgressDialog();
            refreshView.onHeaderRefComplete();
        }

        @Override
        public void onSysFail(int code, String message) {
            dismissLoadingDialog();
            dismissProgressDialog();
            refreshView.onHeaderRefComplete();
        }

    }

    /**
     * All four actions only reload the clinics; unlike pull-to-refresh, they do not repeat the
     * open-consultation query.
     */
    class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.paymentOrder.equals(intent.getAction())) {
                requestDoctorOffice();
            } else if (BroadcastActions.doctorCancelOfficeReceiver.equals(intent.getAction())) {
                requestDoctorOffice();
            } else if (BroadcastActions.patientCancelOfficeReceiver.equals(intent.getAction())) {
                requestDoctorOffice();
            } else if (BroadcastActions.removeEndOfficeReceiver.equals(intent.getAction())) {
                requestDoctorOffice();
            }
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Both requests run again, so the open-consultation dialog can appear again after a
        // refresh.
        requestDoctorOffice();
        queryOfficeInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(activityContext, ReservationOfficeActivity.class);

        // With skipMessage true, the integral and fee come from the tapped clinic through
        // String.valueOf; otherwise this activity's own launch extras are passed on unchanged.
        if (getIntent().getBooleanExtra("skipMessage", false)) {
            intent.putExtra("integral", String.valueOf(clinics.get(position).getClinicIntegral()));
            intent.putExtra("medicalfees", String.valueOf(clinics.get(position).getClinicCharge()));
        } else {
            intent.putExtra("integral", getIntent().getStringExtra("integral"));
            intent.putExtra("medicalfees", getIntent().getStringExtra("medicalfees"));
        }

        // isRank equal to 1 becomes isExistReservation true, and the raw value is also passed as
        // "isrank".
        intent.putExtra("isExistReservation", (clinics.get(position).getIsRank() == 1));
        intent.putExtra("datasources", 2);
        intent.putExtra("doctorCid", getIntent().getStringExtra("doctorCid"));
        intent.putExtra("clinicCid", clinics.get(position).getClinicCid());
        intent.putExtra("isrank", clinics.get(position).getIsRank());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }


    @Override
    protected void onDestroy() {
        if(reloadReceiver != null) {
            unregisterReceiver(reloadReceiver);
        }
        // ConsultTimer is a process-wide singleton, so it is reset here to stop it outliving this
        // screen.
        ConsultTimer.getInstance().reset();
        // Any exception from cancelling the adapter's countdown is discarded, so the call to
        // super.onDestroy still happens.
        try{
            if(officeAdapter.getCountdownTimer() != null){
                officeAdapter.getCountdownTimer().cancel();
            }
        } catch (Exception e){
            //可以忽略
        }
        super.onDestroy();
    }
}
