/*
 * Loads period groups for a PeriodReqBean and passes them to a PeriodGroupCallBack. requestPeriods
 * stamps the bean with a fresh ts and the device imeiuuid, signs it with RequestSigner, keeps the
 * MD5 of the signature as digest and posts it as JSON with this object as callback. Replies come
 * back through onComplete, onFail or onSysFail.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.personalcenter.activitys.view.PeriodGroupCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.PeriodReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.PeriodResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 描 述：疗程Presenter
 */
public class PeriodPresenter extends BaseRequestCallback{
    private Context context;
    private PeriodGroupCallBack view;

    public PeriodPresenter(Context context,PeriodGroupCallBack view){
        this.context = context;
        this.view = view;
    }

    /**
     * 获取疗程阶段
     */
    public void requestPeriods(String flag,PeriodReqBean periodReqBean){
        try {
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            // ts comes from StringUtil.getRandomNum on every call, so each request is signed with
            // a newly set ts even when the other fields repeat.
            periodReqBean.setTs(StringUtil.getRandomNum());
            periodReqBean.setImeiuuid(CommonConstants.getImei(context));
            String sgin = RequestSigner.sign(periodReqBean);
            CMLog.e("diges",sgin);
            periodReqBean.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context,periodReqBean));
            ConnectSersvice.instance().connectService(requestParams,this, PeriodResBean.class,context,"",
                    "/cim-common-gwy/pub/getPeriods");
        } catch (Exception e) {
            // If building or sending throws, the exception is only printed. No view callback runs,
            // so the view gets no onPeriodGroupsFailed in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object object) {
        PeriodResBean periodResBean = (PeriodResBean)object;
        // Only BS169 shows the groups. Every other code, onFail and onSysFail all end in
        // onPeriodGroupsFailed, so the view gets one error signal with no message or code.
        if(periodResBean.getResultJson().getMsgCode().equals("BS169")){
            view.showPeriodGroups(periodResBean.getResultJson().getData());
        }else{
            view.onPeriodGroupsFailed();
        }
    }

    @Override
    public void onFail(String str) {
        // The base class onFail is not called here.
        view.onPeriodGroupsFailed();
    }

    @Override
    public void onSysFail(int i, String str) {
        view.onPeriodGroupsFailed();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
