/*
 * Sends two requests through the shared connection service: an expert subscription apply and a
 * case-history completion-state query. The task is the response handler for both. Replies return
 * to onComplete, which tells them apart by response type and message code before notifying the
 * single ExpertSubscribeCallback. Failures of either request are reported as subscribe failures,
 * along with a user alert.
 */
package com.melnovik.cimp.ui.helphand.activitys.task;

import android.content.Context;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.helphand.activitys.callback.ExpertSubscribeCallback;
import com.melnovik.cimp.ui.helphand.beans.request.ExpertSubscribeReqBean;
import com.melnovik.cimp.ui.helphand.beans.response.ExpertCompleteStateResBean;
import com.melnovik.cimp.ui.helphand.beans.response.ExpertSubscribeResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.alert.Alert;

/**
 * 专家预约任务
 */
public class ExpertSubscribeTask extends BaseRequestCallback {
    private Context context;

    private ExpertSubscribeCallback callback;

    public ExpertSubscribeTask(Context context, ExpertSubscribeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Builds the params from the URL, the bean and the stored context, then posts them to the
     * subscribe-apply path, so the reply reaches onComplete as an ExpertSubscribeResBean. An
     * exception is only printed, so no callback method fires for it.
     */
    public void subscribeExpert(String requestUrl, ExpertSubscribeReqBean expertSubscribe) {
        try {
            HttpRequestParams requestParams = buildRequestParams(requestUrl, context, expertSubscribe);
            ConnectSersvice.instance().connectService(requestParams, this, ExpertSubscribeResBean.class, context, "", "/cim-user-gwy/user/expertSubscribeApply");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as subscribeExpert but on the completion-state path, so the reply arrives as an
     * ExpertCompleteStateResBean; exceptions are printed only.
     */
    public void queryCompleteState(String requestUrl, ExpertSubscribeReqBean expertSubscribe) {
        try {
            HttpRequestParams requestParams = buildRequestParams(requestUrl, context, expertSubscribe);
            ConnectSersvice.instance().connectService(requestParams, this, ExpertCompleteStateResBean.class, context, "", "/cim-user-gwy/case/history/completeState");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void onComplete(Object t) {
        if (t instanceof ExpertSubscribeResBean) {
            // Only msg code "BS178" reaches onSubscribed; any other code goes to
            // onSubscribeFailed. A null msg code throws here.
            if (((ExpertSubscribeResBean) t).getResultJson().getMsgCode().equals("BS178")) {
                callback.onSubscribed();
            } else {
                callback.onSubscribeFailed();
            }
        } else {
            // Any reply that is not a subscribe result is cast to the completion-state type. Only
            // msg code "BS250" forwards the isComplete value; for any other code no callback
            // method is called, so the caller gets no answer.
            ExpertCompleteStateResBean expertCompleteStateResBean = (ExpertCompleteStateResBean) t;
            if (expertCompleteStateResBean.getResultJson().getMsgCode().equals("BS250")) {
                callback.onCompleteStateResult(expertCompleteStateResBean.getResultJson().getData().getIsComplete());
            }
        }
    }

    @Override
    public void onFail(String msg) {
        // Network and system failures also call onSubscribeFailed before the alert,
        // just like a non-"BS178" subscribe reply.
        callback.onSubscribeFailed();
        Alert.getInstance(context).showWarning(context.getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSysFail(int code, String msg) {
        // Unlike onFail, this path shows a failure alert instead of a warning. It reports
        // onSubscribeFailed even when the completion-state query was the request that failed,
        // because the task keeps no record of which request is in flight.
        callback.onSubscribeFailed();
        Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
    }
}
