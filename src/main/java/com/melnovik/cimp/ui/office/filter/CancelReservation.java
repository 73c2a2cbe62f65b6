/*
 * Runs the cancel-reservation flow on a lazily created shared instance. cancelReservation stores
 * the presenter, callback, activity and context, then shows a two-button dialog whose prompt
 * depends on the date type and a consultation clock. Confirming builds the request from the doctor
 * and the signed-in patient and sends it while a loading dialog shows. The presenter replies
 * through the ChatView methods, and each of them dismisses the loading dialog; the failure and
 * empty replies also show a short failure dialog through the stored context. Nothing is cleared
 * afterwards, so the last caller's activity and callback stay referenced until the next call.
 */
package com.melnovik.cimp.ui.office.filter;

import android.content.Context;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.timer.ConsultTimer;
import com.melnovik.cimp.ui.office.activitys.callback.ChatView;
import com.melnovik.cimp.ui.office.activitys.presenter.CancelReservationPresenter;
import com.melnovik.cimp.ui.office.beans.request.CancelReservationReqBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DelayedDialog;
import com.melnovik.cimp.utils.viewutils.DialogUtil;

import java.util.Calendar;

public final class CancelReservation implements ChatView {


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CancelReservation instance;
    private CancelReservationCallback callback;
    private CancelReservationPresenter presenter;
    private BaseActivity activity;
    private Context context;

    private CancelReservation() {}

    public static CancelReservation getInstance() {
        if (instance == null) {
            synchronized (CancelReservation.class) {
                if (instance == null) {
                    instance = new CancelReservation();
                }
            }
        }
        return instance;
    }

    public interface CancelReservationCallback {
        void onSuccess(String doctorCid, String name);

        void onFailed();
    }

    /**
     * context must be a BaseActivity because it is cast for the loading dialog. dateType and
     * currentTime only shape the prompt text, not the request.
     */
    public void cancelReservation(final int dateType, final long currentTime, final String clinicCid, final String docCid, final String docName, final Context context,
                                  final CancelReservationCallback callback) {
        presenter = new CancelReservationPresenter(context, this);
        this.callback = callback;
        activity = (BaseActivity) context;
        this.context = context;
        DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
            @Override
            public void onConfirm() {
                CancelReservationReqBean bean = new CancelReservationReqBean(context);
                CancelReservationReqBean.JsonData data = bean.new JsonData();
                data.setClinicCid(clinicCid);
                data.setDocCid(docCid);
                data.setDocName(docName);
                // The patient id and name are read when the user confirms, not when the dialog
                // opens.
                data.setPatCid(UserUtils.getUserCid(context));
                data.setPatName(UserUtils.getUserName(context));
                bean.setJsonData(data);
                activity.showLoadingDialog();
                presenter.requestCancelReservation(context.getPackageName(), bean);
            }

            @Override
            public String getLabel() {
                String canceLabel = context.getResources().getString(R.string.offices_calcel_ask_time_out_string);

                // For today's reservations, use a different prompt within one hour of the given time
                if (dateType == 1) {
                    // Worked example: currentTime 14:00:00 gives a threshold of 15:00:00. A
                    // ConsultTimer time of 14:59 gets the in-time label; 15:00 or later keeps the
                    // default.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentTime);
                    calendar.add(Calendar.HOUR, 1);
                    if (ConsultTimer.getInstance().getElapsedMillis() < calendar.getTimeInMillis()) {
                        canceLabel = context.getResources().getString(R.string.offices_calcel_ask_time_in_string);
                    }
                }
                return canceLabel;
            }
        });
    }


    @Override
    public void onFail(String errMsg) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if (callback != null) {
            callback.onFailed();
        }
        DelayedDialog.showSecondsSimple(context, "取消预约失败", 2, 2);
    }

    @Override
    public void onSysFail(int sysErrCode, String errMsg) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if (callback != null) {
            callback.onFailed();
        }
        DelayedDialog.showSecondsSimple(context, "取消预约失败", 2, 2);
    }

    @Override
    public void showResult(String reservationCid, String fee) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if (callback != null) {
            callback.onSuccess(reservationCid, fee);
        }

    }

    @Override
    public void showEmpty() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        DelayedDialog.showSecondsSimple(context, "取消预约失败", 2, 2);
    }

}
