/*
 * Sends the office query and turns the response into QueryOfficeCallback calls. queryOfficeInfo
 * stamps ts and imei on the request, signs it with a digest, wraps it in a BeanJsonObject and
 * hands it to ConnectSersvice with this presenter as the result handler. When the call finishes,
 * ConnectSersvice calls onComplete, onFail or onSysFail here, and each one forwards to the
 * callback given at construction.
 */
package com.melnovik.cimp.service.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.service.beans.request.QueryOfficeReqBean;
import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.cimp.service.callback.QueryOfficeCallback;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

public class QueryOfficePresenter extends BaseRequestCallback {
    private Context context;

    private QueryOfficeCallback callback;

    public QueryOfficePresenter(Context context, QueryOfficeCallback callback) {
        this.context=context;
        this.callback=callback;
    }
    public void  queryOfficeInfo(String tag, QueryOfficeReqBean queryOfficeReqBean){

        try{
            HttpRequestParams httpParams = new HttpRequestParams();
            // The timeout is 5000, and the caller's tag marks the request.
            httpParams.setTimeOut(5000);
            httpParams.setTag(tag);
            // ts and imei must be set before the digest is built, since both are part of the
            // signed string.
            queryOfficeReqBean.setTs(StringUtil.getRandomNum());
            queryOfficeReqBean.setImeiuuid(CommonConstants.getImei(context));
            String url = "/cim-clinic-gwy/clinic/online/suspendedBox/show";
            // Digest input: account + ts + imei + appCode + signing salt
            String str = queryOfficeReqBean.getAccount() + queryOfficeReqBean.getTs() + queryOfficeReqBean.getImeiuuid()
                    + queryOfficeReqBean.getAppCode() + "YOUR_DIGEST_SALT";
            MD5_2 md5 = new MD5_2();
            // Computed with MD5_2.getMD5ofStr over the concatenated string, then stored on the
            // request so it is sent in the JSON body.
            String digest = md5.getMD5ofStr(str);
            queryOfficeReqBean.setDigest(digest);
            httpParams.setJsonObj(new BeanJsonObject(context,queryOfficeReqBean));
            // QueryOfficeBean.class tells the network layer which type to produce for onComplete.
            ConnectSersvice.instance().connectService(httpParams, this, QueryOfficeBean.class,context,"",url);


        }catch(Exception e){
            // Any exception while building or sending is only logged, so no callback runs and the
            // caller never hears back.
            CMLog.e("",e.getMessage());
        }
    }

    @Override
    public void onComplete(Object t) {
        // Results of any other type are ignored without a callback.
        if(t instanceof QueryOfficeBean){
            QueryOfficeBean queryOfficeBean= (QueryOfficeBean) t;

            // TextUtils.equals allows a null msgCode, which simply leads to onEmpty.
            if (TextUtils.equals(queryOfficeBean.getResultJson().getMsgCode(),"BS223")) {
                callback.onPatientLoaded(queryOfficeBean.getResultJson().getData());
            } else {
                callback.onEmpty();
            }


        }
    }

    @Override
    public void onFail(String errorMessage) {
        // Failures pass straight through; LiveService only logs them.
        callback.onFail(errorMessage);
    }

    @Override
    public void onSysFail(int code, String mesage) {
        callback.onSysFail(code,mesage);
    }

    @Override
    public Context getContext() {
        return this.context;
    }
}
