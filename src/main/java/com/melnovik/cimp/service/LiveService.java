/*
 * Checks, on each start, whether the logged-in user has an online clinic room to act on, and
 * reacts to the answer. onStartCommand records the optional "messageCode" extra and builds a
 * request with the user's cid and user type 2. If the user is logged in, it passes the request to
 * a new QueryOfficePresenter, which calls back into this service. onPatientLoaded then either
 * saves the patient and broadcasts its clinic cid, also shows a one-button dialog first when a
 * message code is present, or clears the current office. The messageCode and patient fields carry
 * state from the start call to the callback, and from there to the dialog's confirm action.
 */
package com.melnovik.cimp.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.service.beans.request.QueryOfficeReqBean;
import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.cimp.service.callback.QueryOfficeCallback;
import com.melnovik.cimp.service.presenter.QueryOfficePresenter;
import com.melnovik.cimp.service.live.LiveServiceManager;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.office.activitys.SingleInquiryActivity;
import com.melnovik.cimp.ui.office.filter.OfficeUtil;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;

public class LiveService extends Service implements QueryOfficeCallback {

    /**
     * Also passed to the presenter as the network request tag.
     */
    private static final String TAG = LiveService.class.getName();
    QueryOfficePresenter presenter;
    QueryOfficeBean.PatientBean patient;
    /**
     * Empty or null means the start carried no message code; onPatientLoaded picks its branch from
     * this.
     */
    private String messageCode = null;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reset on every start, so a start without extras is not treated as carrying the previous
        // start's code.
        messageCode = null;
        if (null != intent && null != intent.getExtras()) {
            // Bundle.getString(key, default) only exists from API 12, so older devices use the
            // one-argument form, which can give null; both empty and null count as "no code"
            // later.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                messageCode = intent.getExtras().getString(
                        "messageCode", "");
            } else {
                messageCode = intent.getExtras().getString("messageCode");
            }
        }

        // A new presenter is created per start, and each one reports to this service.
        presenter=new QueryOfficePresenter(this,this);
        QueryOfficeReqBean queryOfficeReqBean = new QueryOfficeReqBean(this);
        QueryOfficeReqBean.JsonData jsonData = queryOfficeReqBean.new JsonData();
        jsonData.setUserCid(UserUtils.getUserCid(this));
        // The user type is always 2 for this query.
        jsonData.setUserType(2);
        queryOfficeReqBean.setJsonData(jsonData);
        // When not logged in, no request is sent and none of the callbacks run for this start.
        if(UserUtils.isLogin(this)){
            presenter.queryOfficeInfo(TAG,queryOfficeReqBean);
        }
        // Returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Failures are only logged; unlike a null patient, they do not reach
     * OfficeUtil.clearCurrentOffice.
     */
    @Override
    public void onFail(String errorMessage) {
        CMLog.e(TAG,"errorMessage："+"查询是否存在开诊中的诊室");
    }
    @Override
    public void onSysFail(int code, String mesage) {
        CMLog.e(TAG,"onSysFail"+"查询是否存在开诊中的诊室");
    }


    @Override
    public void onPatientLoaded(QueryOfficeBean.PatientBean patient) {
        CMLog.e(TAG,"onComplete"+"查询是否存在开诊中的诊室");
        if (patient != null) {
            this.patient=patient;
            // Examples: isChat 1 with messageCode "" broadcasts only; isChat 1, clinicStatus 2 and
            // a code shows the dialog and broadcasts; isChat 1, clinicStatus 3 and a code, or
            // isChat 0, clears the current office.
            if(this.patient.getIsChat()==1&&TextUtils.isEmpty(messageCode)) {
                sendChatBroadcast();
            }else if(this.patient.getClinicStatus()==2&&this.patient.getIsChat()==1&&
                    !TextUtils.isEmpty(messageCode)){
                // 显示弹层，点击进入问诊
                showQueueDialog();
                // The dialog only stores the confirm action, so the broadcast goes out at once;
                // confirming later uses whatever patient is held then.
                sendChatBroadcast();
            }
            else
            {
                OfficeUtil.clearCurrentOffice();
            }

        } else {
            OfficeUtil.clearCurrentOffice();
        }

    }
    /**
     * Stores the patient as JSON through UserPrefs.setOnlineOffice before the broadcast is sent,
     * then sends endOfficeReceiver with the clinic cid as "officeCid".
     */
    private void sendChatBroadcast(){
        new UserPrefs(this).setOnlineOffice(GsonHelp.objectToJsonString(patient));
        Intent intent1 = new Intent(
                CimpConstants.BroadcastActions.endOfficeReceiver);
        intent1.putExtra("officeCid",patient.getClinicCid());
        sendBroadcast(intent1);
    }
    /**
     * A msgCode other than BS223 lands here; it is only logged, and the current office is left as
     * it is.
     */
    @Override
    public void onEmpty() {
        CMLog.e(TAG,"查询是否存在开诊中的诊室");
    }
    /**
     * Runs when the dialog is confirmed: it closes the managed dialog, then opens
     * SingleInquiryActivity with the stored patient.
     */
    private void startInquiry() {
        // 关闭弹层，清空队列
        LiveServiceManager.getInstance().dismissAndStop();
        Bundle bundle = new Bundle();
        // The extra key is spelled "patinet", and the reading side must use the same spelling.
        bundle.putSerializable("patinet", patient);
        Intent intent = new Intent(getApplicationContext(), SingleInquiryActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK is needed because the activity is started from a service context, not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void showQueueDialog() {
        // Builds the dialog on the application's current top activity, with no cancel button, and
        // gives it to LiveServiceManager so startInquiry can dismiss it later.
        LiveServiceManager.getInstance().setDialog(DialogUtil.createOneButtonDialog(CttqApplication.getInstance().getTopActivity(), new DialogConfig(CttqApplication.getInstance().getTopActivity()) {
            @Override
            public void onConfirm() {
                startInquiry();
            }

            @Override
            public String getLabel() {
                return "您预约的在线诊室排号已到";
            }

            @Override
            public String getConfirmText() {
                return "进入问诊";
            }

            @Override
            public boolean isShowCancel() {
                return false;
            }
        }));
    }
}
