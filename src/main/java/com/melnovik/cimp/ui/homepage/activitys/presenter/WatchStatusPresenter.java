/*
 * Queries watch status from the service and reports it to a WatchStatusCallBack, treating a
 * delivered response as success only when its message code matches the expected value. Failures
 * and system failures go straight to the callback, and neither calls the superclass handler.
 * Responses of other types are ignored.
 */
package com.melnovik.cimp.ui.homepage.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.homepage.activitys.callback.WatchStatusCallBack;
import com.melnovik.cimp.ui.homepage.beans.request.WatchStatusReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.WatchStatusResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class WatchStatusPresenter extends BaseRequestCallback {
    private Context context;
    private WatchStatusCallBack callBack;

    public WatchStatusPresenter(WatchStatusCallBack callBack, Context context) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void onComplete(Object result) {
        if (result instanceof WatchStatusResBean) {
            // The constant sits on the left of equals, so a null message code falls to the else
            // branch; for example "BS440" calls onWatchStatusLoaded, while any other code calls
            // onFail.
            WatchStatusResBean bean = (WatchStatusResBean) result;
            //MsgCode 为BS440才能说明查询成功
            if("BS440".equals(bean.getResultJson().getMsgCode())){
                callBack.onWatchStatusLoaded(bean);
            } else {
                // The server's message text is passed where onFail otherwise receives a request
                // tag.
                callBack.onFail(bean.getResultJson().getMessage());
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onFail(String requestTag) {
        callBack.onFail(requestTag);
    }

    @Override
    public void onSysFail(int exceptionCode, String requestTag) {
        callBack.onSysFail(exceptionCode, requestTag);
    }

    public void queryWatchStatus(Context context, String tag, WatchStatusReqBean bean) {
        try {
            HttpRequestParams httpRequestParams = buildRequestParams(tag, context, bean);
            // The context argument is used for this request, while getContext returns the field
            // set in the constructor.
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                    WatchStatusResBean.class, context, "", "/cim-liuye/v270/video/userAssign");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
