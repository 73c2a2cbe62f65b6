/*
 * Requests the rehab-circle message list and reports the outcome to a RehabMsgView.
 * requestRehabMsgList stamps the request bean with a fresh ts, signs it with an MD5 digest, wraps
 * it as JSON and posts it with this presenter as the callback. onComplete hands the list to the
 * view only when the message code equals the success code. Every other outcome, including onFail
 * and onSysFail, ends in onRehabMsgFail.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.RehabMsgView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.RehabMsgReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.RehabMsgResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 康复圈消息列表presenter
 */
public class RehabMsgPresenter extends BaseRequestCallback {
    private Context context;
    private RehabMsgView callback;

    public RehabMsgPresenter(Context context, RehabMsgView callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestRehabMsgList(String tag, RehabMsgReqBean bean) {
        HttpRequestParams params = new HttpRequestParams();

        try {
            params.setTag(tag);
            // ts must be set before the digest string is built, because the digest covers it; for
            // example account "u1", ts "42", imeiuuid "x" and appCode "c" give "u142xc" followed
            // by the constant suffix.
            bean.setTs(StringUtil.getRandomNum());
            String diges = bean.getAccount() + bean.getTs() + bean.getImeiuuid() + bean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            String str = new MD5_2().getMD5ofStr(diges);
            bean.setDigest(str);
            params.setJsonObj(new BeanJsonObject(context, bean));
            ConnectSersvice.instance().connectService(params, this, RehabMsgResBean.class, context, "", "/cim-kfb-gwy/message/queryMessageList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object data) {
        RehabMsgResBean rehabMsgResBean = (RehabMsgResBean) data;
        if (rehabMsgResBean.getResultJson().getMsgCode().equals("BS235")) {
            callback.onRehabMsgLoaded(rehabMsgResBean.getResultJson().getData().getList());
        } else {
            callback.onRehabMsgFail();
        }

    }

    @Override
    public void onFail(String errMsg) {
        callback.onRehabMsgFail();
    }

    @Override
    public void onSysFail(int sysCode, String errMsg) {
        callback.onRehabMsgFail();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
