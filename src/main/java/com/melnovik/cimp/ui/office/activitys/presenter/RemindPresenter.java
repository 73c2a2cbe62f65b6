/*
 * Asks the server to remind the doctor about a waiting consultation and reports the outcome to a
 * ResultView. The bean is stamped with a timestamp and device IMEI, signed with an MD5 digest and
 * posted with this presenter as the callback. Code BS210 calls onSuccess and any other code calls
 * onFailed; transport errors run the base handling, then reach the view's onFail or onSysFail.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.office.activitys.callback.ResultView;
import com.melnovik.cimp.ui.office.beans.request.RemindReqBean;
import com.melnovik.cimp.ui.office.beans.response.RemindBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 问诊的提醒请求类
 */
public class RemindPresenter extends BaseRequestCallback {

    /**
     * Supplies the device ID lookup and is returned from getContext.
     */
    private Context context;

    private ResultView callback;

    public RemindPresenter(Context context, ResultView callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * <pre>
     *     请求提醒医生
     * </pre>
     */
    public void requestRemind(String tag, RemindReqBean bean) {
        // An exception here is dropped, and the view receives none of its callbacks.
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            bean.setTs(StringUtil.getRandomNum());
            // Both fields feed the token on the next line, so they must be set before the digest
            // is computed.
            bean.setImeiuuid(CommonConstants.getImei(context));
            String token = bean.getAccount() + bean.getTs() + bean.getImeiuuid()
                    + bean.getAppCode() + "YOUR_API_SECRET";
            MD5_2 md5 = new MD5_2();
            bean.setDigest(md5.getMD5ofStr(token));
            BeanJsonObject beanJsonObject = new BeanJsonObject(context, bean);
            httpRequestParams.setJsonObj(beanJsonObject);
            // The reply is parsed as RemindBean and delivered to onComplete.
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                RemindBean.class, context, "",
                "/cim-clinic-gwy/clinic/online/invite/remind");
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete(Object obj) {
        // Ignores other classes. BS210 is the only success code; anything else, including null,
        // goes to onFailed.
        if (obj instanceof RemindBean) {
            RemindBean userInfoDRespData = (RemindBean) obj;
            if (TextUtils.equals(userInfoDRespData.getResultJson().getMsgCode(), "BS210"))
                callback.onSuccess();
            else
                callback.onFailed();
        }
    }

    @Override
    public void onFail(String errmsg) {
        // Base handling runs first here and in onSysFail, then the view is told.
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
