/*
 * Marks laser messages as read on the server and routes responses to a LaserMsgCallBack.
 * onComplete dispatches on the response class: a LaserMsgRespBean goes to onLaserMsgLoaded and a
 * SetLaserMsgHasReadRespBean goes to onLaserMsgMarkedRead, while other results are dropped.
 * Failures go to the callback first and then to the superclass handler.
 */
package com.melnovik.cimp.ui.homepage.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BaseResponseBean;
import com.melnovik.cimp.ui.homepage.activitys.callback.LaserMsgCallBack;
import com.melnovik.cimp.ui.homepage.beans.request.SetLaserMsgHasReadReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.LaserMsgRespBean;
import com.melnovik.cimp.ui.homepage.beans.response.SetLaserMsgHasReadRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class LaserMsgPresenter extends BaseRequestCallback {
    private Context context;
    private LaserMsgCallBack callBack;


    /**
     * The callback comes before the context in this constructor, the reverse of the diagnosis,
     * disease and home page presenters.
     */
    public LaserMsgPresenter(LaserMsgCallBack callback, Context context) {
        this.context = context;
        this.callBack = callback;
    }

    public void markLaserMsgRead(String tag, SetLaserMsgHasReadReqBean bean) {
        try {
            HttpRequestParams httpRequestParams = buildRequestParams(tag, context, bean);
            ConnectSersvice.instance().connectService(httpRequestParams, this, SetLaserMsgHasReadRespBean.class, context, "", "/cim-common-gwy/common/msgSendLog/laserMsg/read");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object result) {
        // The checks run in order, so a result matching more than one type takes the first branch.
        if (result instanceof LaserMsgRespBean) {
            LaserMsgRespBean bean = (LaserMsgRespBean) result;
            callBack.onLaserMsgLoaded(bean);
        } else if (result instanceof SetLaserMsgHasReadRespBean) {
            SetLaserMsgHasReadRespBean bean = (SetLaserMsgHasReadRespBean) result;

            // The whole response bean is forwarded, not just its result data.
            callBack.onLaserMsgMarkedRead(bean);
        } else if (result instanceof BaseResponseBean) {
        }

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onFail(String requestTag) {
        // The callback is notified before the superclass handler runs.
        callBack.onFail(requestTag);
        super.onFail(requestTag);
    }

    @Override
    public void onSysFail(int exceptionCode, String requestTag) {
        callBack.onSysFail(exceptionCode, requestTag);
        super.onSysFail(exceptionCode, requestTag);
    }
}
