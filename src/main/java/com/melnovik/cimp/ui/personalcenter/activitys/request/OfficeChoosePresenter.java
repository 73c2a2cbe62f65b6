/*
 * Requests the office list for an OfficeChooseReqBean and delivers it to an OfficeCallBack.
 * requestOfficeList stamps the bean with a fresh ts and the device imeiuuid, signs it, keeps the
 * MD5 of the signature as digest, and posts it as JSON with this object as callback, so the
 * network layer later calls onComplete, onFail or onSysFail. A BS104 code and both failure
 * callbacks end in onEmpty. Any other code shows the data.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.personalcenter.activitys.view.OfficeCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.OfficeChooseReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.OfficeChooseResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 描 述：医院科室Presenter
 */
public class OfficeChoosePresenter extends BaseRequestCallback{
    private Context context;
    private OfficeCallBack view;

    public OfficeChoosePresenter(Context context, OfficeCallBack view){
        this.context = context;
        this.view = view;
    }

    /**
     * 查询医院科室列表
     */
    public void requestOfficeList(String flag,OfficeChooseReqBean officeChooseReqBean){
        try {
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            officeChooseReqBean.setTs(StringUtil.getRandomNum());
            officeChooseReqBean.setImeiuuid(CommonConstants.getImei(context));
            // sign runs after ts and imeiuuid are set, so the signature string is built from the
            // values sent in this call. The string is logged before it is hashed.
            String sgin = RequestSigner.sign(officeChooseReqBean);
            CMLog.e("diges",sgin);
            officeChooseReqBean.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context,officeChooseReqBean));
            ConnectSersvice.instance().connectService(requestParams,this, OfficeChooseResBean.class,context,"",
                    "/cim-common-gwy/pub/getHospitalOffices");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {
        OfficeChooseResBean officeChooseResBean = (OfficeChooseResBean)object;
        // The check is negative, so any code other than BS104, including unfamiliar ones, sends
        // whatever getData returns to showOffices.
        if(!officeChooseResBean.getResultJson().getMsgCode().equals("BS104")){
            view.showOffices(officeChooseResBean.getResultJson().getData());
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
