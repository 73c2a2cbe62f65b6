/*
 * Sends a signed request to cancel an online clinic invitation record and reports the outcome to a
 * SimpleActionView. requestCancelOffice stamps the bean with a fresh timestamp and the device
 * IMEI, hashes them into a digest and posts it with this object as the callback. The network layer
 * then calls onComplete, onFail or onSysFail, and each one forwards to the view.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.office.activitys.callback.SimpleActionView;
import com.melnovik.cimp.ui.office.beans.request.CancelOfficeReqBean;
import com.melnovik.cimp.ui.office.beans.response.CancelOfficeBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * Description:
 *    取消预邀的请求
 */
public class CancelOfficePresenter extends BaseRequestCallback {

    /**
     * Used to build the request and returned to the network layer through getContext.
     */
    private Context context;

    private SimpleActionView callback;

    public CancelOfficePresenter(Context context, SimpleActionView callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * <pre>
     *     请求取消预邀
     * </pre>
     */
    public void requestCancelOffice(String tag, CancelOfficeReqBean bean) {
        // Any exception while building or posting is caught and dropped, so the view gets no
        // callback for that attempt.
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // ts and imeiuuid must be set before the token is built, because the digest covers
            // their new values. The token joins account, ts, imeiuuid, appCode and a fixed suffix
            // in that order: account "a", ts "7", imei "x" and appCode "c" give "a7xc" followed by
            // the suffix.
            bean.setTs(StringUtil.getRandomNum());
            bean.setImeiuuid(CommonConstants.getImei(context));
            String token = bean.getAccount() + bean.getTs() + bean.getImeiuuid()
                    + bean.getAppCode() + "YOUR_API_SECRET";
            MD5_2 md5 = new MD5_2();
            bean.setDigest(md5.getMD5ofStr(token));
            BeanJsonObject beanJsonObject = new BeanJsonObject(context, bean);
            httpRequestParams.setJsonObj(beanJsonObject);
            // The response is parsed as CancelOfficeBean and delivered to onComplete on this
            // presenter.
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                CancelOfficeBean.class, context, "",
                "/cim-clinic-gwy/clinic/online/invite/doc/cancel/record");
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete(Object obj) {
        // A response of any other class is ignored. Only message code BS206 counts as cancelled;
        // any other code, including null, goes to onCancelFailed.
        if (obj instanceof CancelOfficeBean) {
            CancelOfficeBean userInfoDRespData = (CancelOfficeBean) obj;
            if (TextUtils.equals(userInfoDRespData.getResultJson().getMsgCode(),
                "BS206")) {
                callback.onCancelled();
            }
            else {              
                callback.onCancelFailed();
            }
        }
    }

    @Override
    public void onFail(String errmsg) {
        // The base class handles the error first, then the view is told.
        super.onFail(errmsg);
        callback.onFail(errmsg);
    }

    @Override
    public void onSysFail(int errorCode, String errmsg) {
        super.onSysFail(errorCode, errmsg);
        callback.onSysFail(errorCode, errmsg);
    }

    @Override
    public Context getContext() {

        return context;
    }

}
