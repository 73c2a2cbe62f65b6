/*
 * Asks the server whether a phone account already exists and turns every reply into one
 * showCheckExistResult call on CheckExistCallback. checkExist stamps the bean with a random ts and
 * the device id, signs it with RequestSigner, and stores the MD5_2 digest of that string. It then
 * posts the bean to the checkExist path with this object as the response handler. The callback
 * receives a message and two flags. The first flag is true only for a "BS104" reply. The second
 * flag is true only for transport failures, system failures and non-success result codes.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.content.Context;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.CheckExistCallback;
import com.melnovik.cimp.ui.accountmanage.beans.request.CheckExistReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.CheckExistResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 验证手机号是否存在
 */
public class CheckExistRequester extends BaseRequestCallback {

    /**
     * Used both to read the device id and string resources and as the Context given to
     * ConnectSersvice.
     */
    private Context context;
    private CheckExistCallback callback;

    public CheckExistRequester(Context context, CheckExistCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void checkExist(String Tag, CheckExistReqBean reqBean) {

        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(Tag);
            // ts and imeiuuid are set before sign() runs, so they are on the bean when it is
            // signed and serialized.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String str = RequestSigner.sign(reqBean);
            CMLog.e("diges", str);
            reqBean.setDigest(new MD5_2().getMD5ofStr(str));
            httpRequestParams.setJsonObj(new BeanJsonObject(context, reqBean));
            // If building or dispatching the request throws, the exception is printed and
            // swallowed, and the callback is never called.
            ConnectSersvice.instance().connectService(httpRequestParams,
                    this, CheckExistResBean.class, context, "",
                    "/cim-user-gwy/user/checkExist");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object o) {
        // The cast relies on connectService having been given CheckExistResBean.class for this
        // handler.
        CheckExistResBean bean = (CheckExistResBean) o;
        // A result code other than SERVER_SUCCESS_CODE reports a network-style failure. A msgCode
        // other than "BS104" gives (BE010, false, false). "BS104" gives (BE008, true, false).
        if (bean.getResultCode() != CommonConstants.SERVER_SUCCESS_CODE) {
            callback.showCheckExistResult(context.getResources().getString(R.string.regist_securitycode_netwrong_string), false, true);
            return;
        }
        if (!(bean.getResultJson().getMsgCode().equals("BS104"))) {
            callback.showCheckExistResult(context.getResources().getString(R.string.BE010), false, false);
            return;
        }
        callback.showCheckExistResult(context.getResources().getString(R.string.BE008), true, false);
    }

    @Override
    public void onFail(String s) {
        callback.showCheckExistResult(context.getResources().getString(R.string.network_error_operate_later), false, true);
    }

    @Override
    public void onSysFail(int code, String s) {
        callback.showCheckExistResult(context.getResources().getString(R.string.operate_failed_operate_later), false, true);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
