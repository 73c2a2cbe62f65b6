/*
 * Requests cure stages for a SickCureReqBean and passes them to a CureStageCallBack.
 * requestCureStages stamps the bean with a fresh ts and the device imeiuuid, signs it, stores the
 * MD5 of the signature as digest and posts it as JSON with this object as callback. The view gets
 * showCureStages only for a BS168 reply. Any other code, onFail and onSysFail all lead to onEmpty.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.accountmanage.beans.request.SickCureReqBean;
import com.melnovik.cimp.ui.personalcenter.activitys.view.CureStageCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.response.CureStageResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

public class CureStagePresenter extends BaseRequestCallback{
    private Context context;
    private CureStageCallBack view;

    public CureStagePresenter(Context context, CureStageCallBack view){
        this.context = context;
        this.view = view;
    }

    /**
     * 获取疗程阶段
     */
    public void requestCureStages(String flag,SickCureReqBean sickCureReqBean){
        try {
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            // The caller's bean is changed in place, so reusing it for a later call overwrites its
            // ts, imeiuuid and digest with new values.
            sickCureReqBean.setTs(StringUtil.getRandomNum());
            sickCureReqBean.setImeiuuid(CommonConstants.getImei(context));
            String sgin = RequestSigner.sign(sickCureReqBean);
            CMLog.e("diges",sgin);
            sickCureReqBean.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context,sickCureReqBean));
            ConnectSersvice.instance().connectService(requestParams,this, CureStageResBean.class,context,"",
                    "/cim-common-gwy/v107/pub/getStages");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object object) {
        CureStageResBean cureStageResBean = (CureStageResBean)object;
        // Unlike the area, hospital and office presenters, this test is positive. Only BS168 shows
        // data, so any other success code from the server shows the empty state.
        if(cureStageResBean.getResultJson().getMsgCode().equals("BS168")){
            view.showCureStages(cureStageResBean.getResultJson().getData());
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
