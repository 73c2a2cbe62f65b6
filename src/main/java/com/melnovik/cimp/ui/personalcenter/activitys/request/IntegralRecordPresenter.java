/*
 * Fetches integral records for an IntegrateRecordReqBean from the user gateway and hands them to
 * an IntegralCallBack. requestIntegrateRecords stamps the bean with ts and imeiuuid, signs it,
 * stores the MD5 of the signature as digest and posts it as JSON with this object as callback.
 * Unlike most presenters here, it passes failures through. onFail and onSysFail forward their
 * message and code to the view, so the view can tell a server rejection from a transport or system
 * error.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.personalcenter.activitys.view.IntegralCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.IntegrateRecordReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.IntegralResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

public class IntegralRecordPresenter extends BaseRequestCallback {

    private Context context;
    private IntegralCallBack view;

    public IntegralRecordPresenter(Context context,IntegralCallBack view){
        this.context = context;
        this.view = view;
    }

    /**
     * 获取积分记录
     */
    public void requestIntegrateRecords(String flag,IntegrateRecordReqBean integrateRecordReqBean){
        try {
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            // The bean is changed and sent as it is. If the same object is passed twice, it gets a
            // new ts and a new digest each time.
            integrateRecordReqBean.setTs(StringUtil.getRandomNum());
            integrateRecordReqBean.setImeiuuid(CommonConstants.getImei(context));
            String sgin = RequestSigner.sign(integrateRecordReqBean);
            CMLog.e("diges",sgin);
            integrateRecordReqBean.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context,integrateRecordReqBean));
            ConnectSersvice.instance().connectService(requestParams,this, IntegralResBean.class,context,"",
                    "/cim-user-gwy/user/userIntegrateRecord");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object object) {
        IntegralResBean integralResBean = (IntegralResBean)object;
        // Only BS173 shows the records; any other code calls view.onSearchIntegralFail()
        // and passes no data.
        if(integralResBean.getResultJson().getMsgCode().equals("BS173")){
            view.showIntegral(integralResBean.getResultJson().getData());
        }else{
            view.onSearchIntegralFail();
        }
    }

    @Override
    public void onFail(String str) {
       // onFail and onSysFail bypass the base class handling and call the view's methods of the
       // same name.
       view.onFail(str);
    }

    @Override
    public void onSysFail(int i, String str) {
          view.onSysFail(i,str);
    }

    @Override
    public Context getContext() {
        return context;
    }

}
