/*
 * Loads and adds visit-document records and passes the response beans to a MedicalRecordCallback
 * without checking message codes. Both request methods build params with buildRequestParams and
 * send them with this object as the handler, and onComplete dispatches on the response class.
 * Failures are routed by comparing TAG with the two endpoint paths. Detail failures end in
 * listener.onRecordError, while add failures go to the base handler. The failure paths cast the
 * context to BaseActivity to dismiss its loading dialog.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.outpatient.activitys.view.MedicalRecordCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.AddMedicalRecordReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.MedicalRecordDetailReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.AddMedicalRecordRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.MedicalRecordDetailRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 项目名称：cimp-rvt
 * 类描述：临床日志请求类
 */

public class MedicalRecordRequest extends BaseRequestCallback {

    private Context               context  = null;
    private MedicalRecordCallback listener = null;

    public MedicalRecordRequest(Context ctx, MedicalRecordCallback callback) {
        this.context = ctx;
        this.listener = callback;
    }

    @Override
    public void onComplete(Object object) {
        if (object instanceof MedicalRecordDetailRespBean) {
            MedicalRecordDetailRespBean recordDetailRespBean = (MedicalRecordDetailRespBean) object;
            listener.onRecordDetail(recordDetailRespBean);
        } else if (object instanceof AddMedicalRecordRespBean){
            AddMedicalRecordRespBean addMedicalRecordRespBean = (AddMedicalRecordRespBean) object;
            listener.onRecordAdded(addMedicalRecordRespBean);
        }
    }

    @Override
    public void onFail(String TAG) {
        // A detail failure is redirected to onSysFail with code 0, which dismisses the dialog and
        // tells the listener. A TAG matching neither path is ignored, and the dialog is not
        // dismissed.
        if(TAG.equals("/cim-advice-gwy/case/history/visitdoc/detail")){
            onSysFail(0,TAG);
        }else if(TAG.equals("/cim-advice-gwy/case/history/visitdoc/add")){
            ((BaseActivity) context).dismissLoadingDialog();
            // After the dialog is dismissed, the add failure goes only to the base handler; the
            // listener gets no callback.
            super.onFail(TAG);
        }
    }

    /**
     * The dialog is dismissed for every tag, even one matching neither path, before the tag is
     * compared. TAG must be non-null.
     */
    @Override
    public void onSysFail(int failCode, String TAG) {
        ((BaseActivity) context).dismissLoadingDialog();
        if(TAG.equals("/cim-advice-gwy/case/history/visitdoc/detail")){
            listener.onRecordError(failCode,TAG);
        }else if(TAG.equals("/cim-advice-gwy/case/history/visitdoc/add")){
            // A failed add reaches only the base handler, never the listener.
            super.onSysFail(failCode,TAG);
        }
    }

    public void requestMedicalRecordDetail(Context ctx, String TAG,MedicalRecordDetailReqBean bean) {
        try {
           HttpRequestParams params = buildRequestParams(TAG, ctx, bean);
           ConnectSersvice.instance().connectService(params, MedicalRecordRequest.this, MedicalRecordDetailRespBean.class, ctx,"", "/cim-advice-gwy/case/history/visitdoc/detail");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void requestAddMedicalRecord(Context ctx, String TAG, AddMedicalRecordReqBean bean) {
        try {
           HttpRequestParams params = buildRequestParams(TAG, ctx, bean);
           // TAG should equal this endpoint path, or failures of this call are not routed.
           ConnectSersvice.instance().connectService(params, MedicalRecordRequest.this, AddMedicalRecordRespBean.class, ctx,"", "/cim-advice-gwy/case/history/visitdoc/add");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
