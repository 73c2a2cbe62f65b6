/*
 * Publishes a new post and reports the result to a SendPostView. sendPost signs the bean with a
 * fresh ts and an MD5 digest over account, ts, imeiuuid, appCode and a constant suffix, then sends
 * it as a JSON body to the publish endpoint. onComplete returns the new card's cid on the success
 * code and calls onSendPostError otherwise. A plain failure maps to onSendPostFail, while a system
 * failure also maps to onSendPostError.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.SendPostView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.SendPostReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.SendPostResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 发帖请求Presenter
 */
public class SendPostPresenter extends BaseRequestCallback {
    private Context             context;
    private SendPostView callback;

    public SendPostPresenter(Context context, SendPostView callback) {
        this.context = context;
        this.callback = callback;
    }

    public void sendPost(String tag,SendPostReqBean bean) {
        HttpRequestParams params = new HttpRequestParams();
        try {
            params.setTag(tag);
            bean.setTs(StringUtil.getRandomNum());
            String diges = bean.getAccount() + bean.getTs() + bean.getImeiuuid() + bean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            String str = new MD5_2().getMD5ofStr(diges);
            // The digest is set on the bean before the bean is wrapped in BeanJsonObject, so it is
            // already present when the body is built.
            bean.setDigest(str);
            params.setJsonObj(new BeanJsonObject(context, bean));
            ConnectSersvice.instance().connectService(params, this, SendPostResBean.class, context, "", "/cim-kfb-gwy/v270/card/publishCard");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object data) {
        SendPostResBean sendPostResBean = (SendPostResBean) data;
        if (sendPostResBean.getResultJson().getMsgCode().equals("BS228"))
            callback.onSendPostSuccess(sendPostResBean.getResultJson().getData().getCardCid());
        else
            callback.onSendPostError();
    }

    @Override
    public void onFail(String errMsg) {
        callback.onSendPostFail();
    }

    @Override
    public void onSysFail(int sysCode, String errMsg) {
        callback.onSendPostError();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
