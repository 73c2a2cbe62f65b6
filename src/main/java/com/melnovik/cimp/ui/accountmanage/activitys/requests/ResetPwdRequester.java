/*
 * Sends a password reset request and hands the reply to ResetPwdCallback. resetPwd stamps the
 * ForgetPwdReqBean with a random ts and the device id, signs it with RequestSigner, and stores the
 * MD5_2 digest of that string. It then posts the bean to the userResetPwd path with this object as
 * the handler. A ForgetPwdResBean reply goes to onResetPwdResult. Transport and system failures
 * both end in onFail with the message only.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.ResetPwdCallback;
import com.melnovik.cimp.ui.accountmanage.beans.response.ForgetPwdResBean;
import com.melnovik.cimp.ui.personalcenter.beans.request.ForgetPwdReqBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 重置密码请求适配器
 */
public class ResetPwdRequester extends BaseRequestCallback {

    private ResetPwdCallback callback;

    private Context context;

    public ResetPwdRequester(Context context, ResetPwdCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onComplete(Object o) {

        // A reply of any other type is dropped without calling the callback.
        if (o instanceof ForgetPwdResBean) {
            ForgetPwdResBean forgetPwdResBean = (ForgetPwdResBean) o;
            callback.onResetPwdResult(forgetPwdResBean);
        }

    }

    @Override
    public void onFail(String s) {
        callback.onFail(s);
    }

    @Override
    public void onSysFail(int code, String s) {
        // The error code is discarded, and the message goes through the same onFail path as a
        // transport failure.
        onFail(s);
    }

    public void resetPwd(String tag, ForgetPwdReqBean forgetPwdReqBean) {
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // The order matters: ts and imeiuuid are set before signing, the digest is set after,
            // and the bean is serialized last so the JSON carries the digest.
            forgetPwdReqBean.setTs(StringUtil.getRandomNum());
            forgetPwdReqBean.setImeiuuid(CommonConstants.getImei(context));
            String str = RequestSigner.sign(forgetPwdReqBean);     //摘要
            CMLog.e("diges", str);
            forgetPwdReqBean.setDigest(new MD5_2().getMD5ofStr(str));
            httpRequestParams.setJsonObj(new BeanJsonObject(context, forgetPwdReqBean));
            ConnectSersvice.instance().connectService(httpRequestParams,
                    this, ForgetPwdResBean.class, context, "",
                    "/cim-user-gwy/v10302/user/userResetPwd");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
