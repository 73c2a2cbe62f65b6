/*
 * Sends a hospital-list request and routes the reply to the HospitalListCallBack given at
 * construction. getHospitalList passes this object as the network callback, so the reply comes
 * back through onComplete, onFail or onSysFail. Each of these forwards to callBack.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.doctor.beans.response.GetLocationResBean;
import com.melnovik.cimp.ui.personalcenter.activitys.view.HospitalListCallBack;
import com.melnovik.cimp.ui.doctor.beans.request.GetHospitalListReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetHospitalResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 获取机构列表
 *<p/>
 *
 */
public class HospitalListPresenter2 extends BaseRequestCallback{

    HospitalListCallBack callBack;
    Context context;

    public HospitalListPresenter2(Context context, HospitalListCallBack callBack)
    {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        callBack.onFail(msg);
    }

    @Override
    public void onSysFail(int code, String msg) {
        super.onSysFail(code, msg);
        callBack.onSysFail(code, msg);
    }

    /**
     * Picks the callback by the reply's runtime type. A GetLocationResBean goes to showLocation
     * and a GetHospitalResBean goes to showHospitals. Any other object, including null, is dropped
     * without a callback.
     */
    @Override
    public void onComplete(Object t) {
        if(t instanceof GetLocationResBean){
            GetLocationResBean resBean = (GetLocationResBean)t;
            callBack.showLocation(resBean);
        } else if(t instanceof GetHospitalResBean){
            GetHospitalResBean resBean = (GetHospitalResBean)t;
            callBack.showHospitals(resBean);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 获取机构列表
     * @param tag
     * @param reqBean
     */
    public void getHospitalList(String tag, GetHospitalListReqBean reqBean) {
        // The reply is parsed as GetHospitalResBean, so it lands in the second branch of
        // onComplete.
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);

        ConnectSersvice.instance().connectService(params, this, GetHospitalResBean.class, context, "", "/cim-common-gwy/pub/hospitalList");
    }

}
