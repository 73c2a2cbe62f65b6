/*
 * Sends a patient sign-in request and reports the result to a DefaultUICallback. sendPatientCheck
 * uses the stored context both to build the params and to connect, with this object as the
 * handler. onComplete treats only the message code "BS291" as success. Both failure overrides go
 * straight to the view without the base-class handling.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.outpatient.activitys.view.DefaultUICallback;
import com.melnovik.cimp.ui.outpatient.beans.request.PatientCheckSendReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.PatientCheckSendRespBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * Description：患者签到Request
 */
public class PatientCheckRequest extends BaseRequestCallback {

    private Context           context = null;
    private DefaultUICallback view    = null;

    public PatientCheckRequest(Context context, DefaultUICallback view) {
        this.context = context;
        this.view = view;
    }

    public void sendPatientCheck(String TAG, PatientCheckSendReqBean patientCheckSendReqBean) {
        // The response class must match the instanceof check in onComplete.
        ConnectSersvice.instance().connectService(buildRequestParams(TAG, context, patientCheckSendReqBean), PatientCheckRequest.this,
                PatientCheckSendRespBean.class, context, "", "/cim-user-gwy/v107/user/patient/patientSign");
    }

    @Override
    public void onComplete(Object object) {
        if (object instanceof PatientCheckSendRespBean) {
            PatientCheckSendRespBean patientCheckSendRespBean = (PatientCheckSendRespBean) object;
            // TextUtils.equals returns false for a null code, so a missing code is reported
            // through onSendFailed.
            if (TextUtils.equals("BS291", patientCheckSendRespBean.getResultJson().getMsgCode())) {
                view.onSendSuccess();
            } else {
                view.onSendFailed();
            }
        }
    }

    @Override
    public void onFail(String TAG) {
        // super is not called, so base failure handling is skipped and the view alone decides what
        // to show.
        view.onFail(TAG);
    }

    @Override
    public void onSysFail(int failCode, String TAG) {
        // The view gets failCode and TAG unchanged, again without the base handling.
        view.onSysFail(failCode, TAG);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
