/*
 * Sends the outpatient advice-list query and passes the result to an OutpatientAdviceCallback.
 * queryAdviceList builds its params with the inherited buildRequestParams and gives this object to
 * ConnectSersvice as the handler, so onComplete, onFail and onSysFail later run here. A completed
 * object that is not an OutpatientAdviceListResBean is dropped without any view callback.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.outpatient.activitys.view.OutpatientAdviceCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.OutpatientAdviceListReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 项目名称：cimp-rvt
 * 类描述：医嘱列表请求类
 */

public class AdviceListRequest extends BaseRequestCallback {

    OutpatientAdviceCallback view;
    Context context;

    public AdviceListRequest(Context context, OutpatientAdviceCallback callBack) {
        this.view = callBack;
        this.context = context;
    }



    @Override
    public void onComplete(Object object) {
        // Only a response parsed as OutpatientAdviceListResBean reaches the view, and its result
        // json is passed on without checking a message code.
        if (object instanceof OutpatientAdviceListResBean) {
            OutpatientAdviceListResBean outpatientAdviceListResBean = (OutpatientAdviceListResBean) object;

            view.onAdviceLoaded(outpatientAdviceListResBean.getResultJson());
        }
    }

    @Override
    public void onFail(String TAG) {
        // The base failure handling runs first, then the view is told.
        super.onFail(TAG);
        view.onFail(TAG);
    }

    @Override
    public void onSysFail(int failCode, String TAG) {
        super.onSysFail(failCode,TAG);
        view.onAdviceError(failCode,TAG);
    }

    public void queryAdviceList(String TAG, OutpatientAdviceListReqBean bean){
        // The response class given here must match the instanceof check in onComplete, or the
        // result is dropped.
        ConnectSersvice.instance().connectService(buildRequestParams(TAG, context, bean), AdviceListRequest.this, OutpatientAdviceListResBean.class, context,"",
                "/cim-advice-gwy/advice/queryAdviceList" );
    }

    @Override
    public Context getContext() {
        return context;
    }
}
