/*
 * Sends the diagnosis plan query and relays its outcome to a DiagnosisPlanCallBack.
 * queryDiagnosisPlan builds the request with a JSON body from the request bean and hands this
 * presenter to ConnectSersvice as the response handler. The later onComplete, onFail or onSysFail
 * call therefore runs here and is forwarded to the callback.
 */
package com.melnovik.cimp.ui.homepage.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.homepage.activitys.callback.DiagnosisPlanCallBack;
import com.melnovik.cimp.ui.homepage.beans.request.DiagnosisPlanListReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.DiagnosisPlanListResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

import org.json.JSONException;

public class DiagnosisPlanPresenter extends BaseRequestCallback {
    private Context context;
    private DiagnosisPlanCallBack callBack;

    public DiagnosisPlanPresenter(Context context, DiagnosisPlanCallBack callback) {
        this.context = context;
        this.callBack = callback;
    }

    public void queryDiagnosisPlan(String tag, DiagnosisPlanListReqBean bean) {
        try {
            HttpRequestParams httpRequestParams = buildRequestParams(tag, context, bean);
            BeanJsonObject jsonObj = new BeanJsonObject(context, bean);
            // The JSON body is set after the base parameters are built; if BeanJsonObject throws
            // JSONException, the stack trace is printed and no request is sent.
            httpRequestParams.setJsonObj(jsonObj);
            ConnectSersvice.instance().connectService(httpRequestParams, this, DiagnosisPlanListResBean.class, context, "", "/cim-liuye/v107/service/queryServices");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object result) {
        // Any result that is not a DiagnosisPlanListResBean, null included, is reported as
        // onDataUnavailable rather than ignored.
        if (result instanceof DiagnosisPlanListResBean) {
            callBack.onDiagnosisPlanLoaded((DiagnosisPlanListResBean) result);
        } else {
            callBack.onDataUnavailable();
        }
    }

    @Override
    public void onFail(String requestTag) {
        super.onFail(requestTag);
        callBack.onFail(requestTag);
    }

    @Override
    public void onSysFail(int exceptionCode, String requestTag) {
        // Unlike onFail, this does not call the superclass handler first.
        callBack.onSysFail(exceptionCode, requestTag);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
