/*
 * Requests the patient's past consultation list and reports it to a HistoryInquiryView. The bean
 * gets a fresh timestamp, the device IMEI and an MD5 digest over account, timestamp, IMEI, app
 * code and a fixed suffix before being posted. On code BS221 the reply's history list and clinic
 * total are shown together; any other code calls onHistoryFailed. Transport errors run the base
 * handling and then reach the view.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.office.activitys.callback.HistoryInquiryView;
import com.melnovik.cimp.ui.office.beans.request.HistoryInquiryReqBean;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * Description:
 *    历史问诊记录的请求
 */
public class HistoryInquiryPresenter extends BaseRequestCallback {

    /**
     * Kept for building the request JSON and returned from getContext.
     */
    private Context context;

    private HistoryInquiryView callback;

    public HistoryInquiryPresenter(Context context, HistoryInquiryView callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * <pre>
     *     请求获得历史问诊记录
     * </pre>
     */
    public void requestHistoryInquiry(String tag, HistoryInquiryReqBean bean) {
        // A thrown exception ends the request quietly; neither success nor failure is reported.
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // Setting ts and imeiuuid first is required, because the token concatenates their
            // current values.
            bean.setTs(StringUtil.getRandomNum());
            bean.setImeiuuid(CommonConstants.getImei(context));       
            String token = bean.getAccount() + bean.getTs() + bean.getImeiuuid()
                    + bean.getAppCode() + "YOUR_API_SECRET";
            MD5_2 md5 = new MD5_2();            
            bean.setDigest(md5.getMD5ofStr(token));
            BeanJsonObject beanJsonObject = new BeanJsonObject(context, bean);
            httpRequestParams.setJsonObj(beanJsonObject);
            // This presenter is the response callback, so the parsed HistoryInquiryBean arrives in
            // onComplete.
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                HistoryInquiryBean.class, context, "",
                "/cim-clinic-gwy/clinic/online/interrogationHistory/list");
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete(Object obj) {
        // Ignores results of another class. BS221 passes both the list and getClinicTotal from the
        // same data object; every other code goes to onHistoryFailed.
        if (obj instanceof HistoryInquiryBean) {
            HistoryInquiryBean userInfoDRespData = (HistoryInquiryBean) obj;
            if (TextUtils.equals(userInfoDRespData.getResultJson().getMsgCode(),
                "BS221")) {
                callback.showHistory(userInfoDRespData.getResultJson().getData()
                        .getInterrogationHistoryList(), userInfoDRespData.getResultJson()
                        .getData().getClinicTotal());
            }
            else {
                callback.onHistoryFailed();
            }
        }
    }

    @Override
    public void onFail(String errmsg) {
        // The base class's error handling runs before the view is notified, here and in onSysFail.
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
