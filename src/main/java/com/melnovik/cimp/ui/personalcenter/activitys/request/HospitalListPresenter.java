/*
 * Looks up hospitals for a HospitalReqBean and passes the list to a HospitalCallBack.
 * requestHospitalList stamps the bean with a fresh ts and the device imeiuuid, signs it, keeps the
 * MD5 of the signature as digest and posts it as JSON with this object as callback. onComplete
 * shows the data for every message code except BS104. That code, like both failure callbacks,
 * leads to onEmpty.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.personalcenter.activitys.view.HospitalCallBack;
import com.melnovik.cimp.ui.doctor.beans.request.HospitalReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.HospitalResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 描 述：地区医院Presenter
 */
public class HospitalListPresenter extends BaseRequestCallback{
    private Context context;
    private HospitalCallBack view;

    public HospitalListPresenter(Context context,HospitalCallBack view){
        this.context = context;
        this.view = view;
    }

    /**
     * 查询医院列表
     */
    public void requestHospitalList(String flag,HospitalReqBean hospitalReqBean){
        try {
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            // ts and imeiuuid are written before RequestSigner.sign runs, so the signer reads the
            // values sent in this request. The caller's bean is changed in place.
            hospitalReqBean.setTs(StringUtil.getRandomNum());
            hospitalReqBean.setImeiuuid(CommonConstants.getImei(context));
            String sgin = RequestSigner.sign(hospitalReqBean);
            CMLog.e("diges",sgin);
            hospitalReqBean.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context,hospitalReqBean));
            ConnectSersvice.instance().connectService(requestParams,this, HospitalResBean.class,context,"",
                      "/cim-common-gwy/pub/hospitalList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {
        HospitalResBean hospitalResBean = (HospitalResBean)object;
        if(!hospitalResBean.getResultJson().getMsgCode().equals("BS104")){
            // getData is passed through as it is returned, so an empty list from any reply other
            // than BS104 reaches showHospitals rather than onEmpty.
            view.showHospitals(hospitalResBean.getResultJson().getData());
        }else{
            view.onEmpty();
        }
    }

    @Override
    public void onFail(String str) {
        view.onEmpty();
    }

    @Override
    public void onSysFail(int i, String str) {
        view.onEmpty();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
