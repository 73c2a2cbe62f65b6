/*
 * Runs the end-consultation flow on one shared instance. cancelOffice stores the presenter,
 * callback, activity and clinic id, then asks for confirmation in a two-button dialog. Confirming
 * sends the cancel request through the presenter while a progress dialog shows. The presenter
 * answers through the SimpleActionView methods, and each of them dismisses the dialog, reports to
 * the callback and then calls release. Calling cancelOffice again before an answer arrives
 * replaces the stored callback and activity, so only the latest caller hears the result.
 */
package com.melnovik.cimp.ui.office.filter;

import android.content.Context;
import android.content.Intent;

import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.activitys.callback.SimpleActionView;
import com.melnovik.cimp.ui.office.activitys.presenter.CancelOfficePresenter;
import com.melnovik.cimp.ui.office.beans.request.CancelOfficeReqBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;

public class CancelOffice implements SimpleActionView {
    private static CancelOffice instance;
    private CancelOfficePresenter presenter;
    private CancelOfficeCallback callback;
    private BaseActivity activity = null;
    private String officeCid;

    public interface CancelOfficeCallback {
        public void onSuccess();

        public void onFailed();
    }

    /**
     * Created on first use, without locking.
     */
    public static CancelOffice getInstance() {
        if (instance == null) {
            instance = new CancelOffice();
        }
        return instance;
    }

    /**
     * The context must be a BaseActivity because it is cast for the progress dialog; any other
     * context throws ClassCastException before the dialog appears.
     */
    public void cancelOffice(final Context context, final String docPhone, final String clinicCid, final String patClinicCid, final CancelOfficeCallback callback) {
        presenter = new CancelOfficePresenter(context, this);
        this.callback = callback;
        activity = (BaseActivity) context;
        this.officeCid = clinicCid;
        DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
            @Override
            public String getLabel() {
                return "结束后您将不能再次和医生对话\n您确定要结束此次会诊吗？";
            }

            @Override
            public String getConfirmText() {
                return "确定并评价";
            }

            @Override
            public void onConfirm() {
                CancelOfficeReqBean bean = new CancelOfficeReqBean(context);
                CancelOfficeReqBean.JsonData data = bean.new JsonData();
                data.setBussiType(6);
                data.setUserCid(UserUtils.getUserCid(context));
                data.setUserType(2);
                data.setClinicCid(clinicCid);
                data.setPatClinicCid(patClinicCid);
                data.setDocPhone(docPhone);
                bean.setJsonData(data);
                activity.showProgressDialog();
                presenter.requestCancelOffice(context.getPackageName(), bean);
            }
        });
    }

    @Override
    public void onFail(String errMsg) {
        if (activity != null) {
            // The null check covers an answer that arrives after release has already run.
            activity.dismissProgressDialog();
        }
        if (callback != null) {
            callback.onFailed();
        }
        release();
    }

    @Override
    public void onSysFail(int sysErrCode, String errMsg) {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        if (callback != null) {
            callback.onFailed();
        }
        release();
    }

    /**
     * BS206: the office was cancelled. The stored current office is cleared before the
     * broadcast, so receivers no longer find it, and onSuccess comes last.
     */
    @Override
    public void onCancelled() {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        OfficeUtil.clearCurrentOffice();
        if (activity != null) {
            Intent intent = new Intent(CimpConstants.BroadcastActions.removeEndOfficeReceiver);
            // officeCid is the clinicCid that was passed to cancelOffice, so receivers get the id
            // of the office that ended.
            intent.putExtra("officeCid", officeCid);
            activity.sendBroadcast(intent);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        release();
    }

    /**
     * Any other code is reported to the caller as a failure.
     */
    @Override
    public void onCancelFailed() {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        if (callback != null) {
            callback.onFailed();
        }
        release();
    }

    /**
     * Drops these references so the singleton does not keep the activity or callback alive between
     * flows. officeCid is not cleared; the next cancelOffice overwrites it.
     */
    private void release() {
        presenter = null;
        callback = null;
        activity = null;
    }
}
