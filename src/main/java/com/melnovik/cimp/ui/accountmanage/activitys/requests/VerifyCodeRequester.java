/*
 * Requests a verification code for the phone number in a GetVerifyCodeReqBean. Unlike the
 * requesters that use RequestSigner, it builds its own digest input: account, ts, imeiuuid and
 * appCode concatenated in that order, followed by a fixed string and hashed with MD5_2. The params
 * are flagged with setVerifyCode(true) and sent with this object as the handler. A
 * GetVerifyCodeResBean reply only triggers onVerifyCodeReplied; the reply's content is not passed
 * on.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.GetVerifyCodeCallback;
import com.melnovik.cimp.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.GetVerifyCodeResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 获取验证码
 */
public class VerifyCodeRequester extends BaseRequestCallback {
    private GetVerifyCodeCallback callback;
    private Context context;

    public VerifyCodeRequester(Context context, GetVerifyCodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getVerifyCode(String tag, GetVerifyCodeReqBean getVerifyCodeReqBean) {
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // Sets the verify-code flag on the params, which none of the other requesters shown
            // here sets.
            httpRequestParams.setVerifyCode(true);
            getVerifyCodeReqBean.setTs(StringUtil.getRandomNum());
            getVerifyCodeReqBean.setImeiuuid(CommonConstants.getImei(context));
            // Plain string concatenation, so a null part is written as "null". For example,
            // account "a", ts "1", imeiuuid "x" and appCode "c" give "a1xc" followed by the fixed
            // string before hashing.
            String str = getVerifyCodeReqBean.getAccount()
                    + getVerifyCodeReqBean.getTs()
                    + getVerifyCodeReqBean.getImeiuuid()
                    + getVerifyCodeReqBean.getAppCode()
                    + "YOUR_DIGEST_SALT";     //摘要
            getVerifyCodeReqBean.setDigest(new MD5_2().getMD5ofStr(str));
            httpRequestParams.setJsonObj(new BeanJsonObject(context, getVerifyCodeReqBean));
            ConnectSersvice.instance().connectService(httpRequestParams,this, GetVerifyCodeResBean.class,
                    context, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object o) {
        // The reply's result code and message are not checked. Every GetVerifyCodeResBean is
        // reported the same way.
        if (o instanceof GetVerifyCodeResBean) {
            GetVerifyCodeResBean getVerifyCodeResBean = (GetVerifyCodeResBean) o;
            callback.onVerifyCodeReplied();
        }
    }

    @Override
    public void onFail(String s) {

    }

    @Override
    public void onSysFail(int i, String s) {

    }

    @Override
    public Context getContext() {
        return context;
    }
}
