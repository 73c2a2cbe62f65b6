/*
 * Runs two requests, loading the selectable diseases and subscribing to one, through a single
 * presenter that serves as the response handler for both. Each request names its response class,
 * and onComplete tells the two replies apart by that class before calling the matching
 * DiseaseCallBack hook. Failures from either request reach the superclass handler first and then
 * the callback.
 */
package com.melnovik.cimp.ui.homepage.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.homepage.activitys.callback.DiseaseCallBack;
import com.melnovik.cimp.ui.homepage.beans.request.RssSingleDiseaseReqBean;
import com.melnovik.cimp.ui.homepage.beans.request.SingleChoiceDiseasesReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.RssSingleDiseaseBean;
import com.melnovik.cimp.ui.homepage.beans.response.SingleChoiceDiseasesBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class DiseaseListPresenter extends BaseRequestCallback {

    private Context context;
    private DiseaseCallBack callBack;

    public DiseaseListPresenter(Context context, DiseaseCallBack callback) {
        this.context = context;
        this.callBack = callback;
    }

    @Override
    public void onComplete(Object result) {
        // A result of any other type, including null, triggers no callback.
        if (result instanceof SingleChoiceDiseasesBean) {
            SingleChoiceDiseasesBean bean = (SingleChoiceDiseasesBean) result;
            // The callback receives the data list from the response's result object directly, with
            // no filtering or copying here.
            callBack.onDiseasesLoaded(bean.getResultJson().getData());
        } else if (result instanceof RssSingleDiseaseBean) {
            RssSingleDiseaseBean bean = (RssSingleDiseaseBean) result;
            // Only the arrival of a subscribe response is signalled; none of its contents are
            // passed on.
            callBack.onSubscribed();
        }
    }

    @Override
    public void onFail(String requestTag) {
        super.onFail(requestTag);
        callBack.onFail(requestTag);
    }

    @Override
    public void onSysFail(int exceptionCode, String requestTag) {
        super.onSysFail(exceptionCode, requestTag);
        callBack.onSysFail(exceptionCode, requestTag);
    }

    @Override
    public Context getContext() {
        return context;
    }


    public void querySingleChoiceDiseases(String tag, SingleChoiceDiseasesReqBean bean) {
        // No JSON body is attached, so the request carries only what buildRequestParams derives
        // from the tag, context and bean.
        HttpRequestParams httpRequestParams = buildRequestParams(tag, context, bean);
        ConnectSersvice.instance().connectService(httpRequestParams, this, SingleChoiceDiseasesBean.class, context, "", "/cim-common-gwy/sick/queryAllSick");
    }

    public void subscribeDisease(String tag, RssSingleDiseaseReqBean bean) {
        HttpRequestParams httpRequestParams = buildRequestParams(tag, context, bean);
        ConnectSersvice.instance().connectService(httpRequestParams, this, RssSingleDiseaseBean.class, context, "", "/cim-user-gwy/user/subscribeSick");
    }
}
