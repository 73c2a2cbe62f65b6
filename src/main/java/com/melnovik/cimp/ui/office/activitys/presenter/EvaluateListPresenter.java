/*
 * Requests the evaluation list and hands the data of the returned DetailOfficeBean to a
 * DetailOfficeView. loadEvaluateList posts to the evaluate-list path with this presenter as the
 * callback. ConnectSersvice then calls onComplete, onFail or onSysFail, and each of these forwards
 * to the view.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.office.activitys.callback.DetailOfficeView;
import com.melnovik.cimp.ui.office.beans.request.DetailOfficeReqBean;
import com.melnovik.cimp.ui.office.beans.response.DetailOfficeBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class EvaluateListPresenter extends BaseRequestCallback {
    Context               context;
    DetailOfficeView      view;


    public EvaluateListPresenter(Context context,DetailOfficeView view){
        this.context=context;
        this.view=view;
    }

    /**
     * The tag and the request bean go through the inherited buildRequestParams, and
     * DetailOfficeBean.class tells the connection which type to build from the response.
     */
    public void loadEvaluateList(String tag,DetailOfficeReqBean paramData){
        HttpRequestParams params = buildRequestParams(tag,context,paramData);
        ConnectSersvice.instance().connectService(params, this, DetailOfficeBean.class, context,
                "", "/cim-clinic-gwy/v107/clinic/online/pat/evaluate/list");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Object obj) {
        // Responses of any other type are dropped, and the view gets no call.
        if(obj instanceof DetailOfficeBean){
            DetailOfficeBean bean= (DetailOfficeBean) obj;
            view.showOfficeDetail(bean.getResultJson().getData());
        }
    }

    @Override
    public void onFail(String tag) {
        // For the evaluate-list path the base failure handling is skipped; the view is told of the
        // failure for every tag.
        if(!TextUtils.equals(tag,"/cim-clinic-gwy/v107/clinic/online/pat/evaluate/list")){
            super.onFail(tag);
        }
        view.onFail(tag);
    }

    @Override
    public void onSysFail(int errorCode, String errorMsg) {
        if(!TextUtils.equals(errorMsg,"/cim-clinic-gwy/v107/clinic/online/pat/evaluate/list")){
            super.onSysFail(errorCode, errorMsg);
        }
        view.onSysFail(errorCode,errorMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
