/*
 * Fetches the chat history linked to a patient's clinic case and hands the message list to a
 * ChatRecordView. The request bean is stamped with a timestamp and device IMEI, signed with an MD5
 * digest and posted to the case-history service. This presenter receives the reply and shows the
 * list on code BS248, or the empty state for any other code.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.office.activitys.callback.ChatRecordView;
import com.melnovik.cimp.ui.office.beans.request.ChatRecordReqBean;
import com.melnovik.cimp.ui.office.beans.response.ChatRecordBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 类说明: 
 *   患者关联的聊天记录
 */
public class ChatRecordPresenter extends BaseRequestCallback {

    /**
     * The context used for the device ID, request JSON and getContext.
     */
    private Context context;

    private ChatRecordView callback;

    public ChatRecordPresenter(Context context, ChatRecordView callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * <pre>
     *     请求聊天记录
     * </pre>
     */
    public void requestChatRecord(String tag, ChatRecordReqBean bean) {
        // Any exception in this block is dropped silently, and the view then waits with no result.
        try {

            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // Order matters: the digest below is computed from the ts and imeiuuid just set. Built
            // earlier, it would cover stale values.
            bean.setTs(StringUtil.getRandomNum());
            bean.setImeiuuid(CommonConstants.getImei(context));
            String token = bean.getAccount() + bean.getTs() + bean.getImeiuuid()
                    + bean.getAppCode() + "YOUR_API_SECRET";
            MD5_2 md5 = new MD5_2();
            bean.setDigest(md5.getMD5ofStr(token));
            BeanJsonObject beanJsonObject = new BeanJsonObject(context, bean);
            httpRequestParams.setJsonObj(beanJsonObject);
            // Unlike the clinic presenters, this one posts to the case-history gateway path; the
            // reply is parsed as ChatRecordBean.
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                ChatRecordBean.class, context, "",
                "/cim-advice-gwy/case/history/clinic/communicate/detail");
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete(Object obj) {
        // Objects of another class are ignored. Only BS248 yields the chat list; every other code,
        // including null, calls showEmpty.
        if (obj instanceof ChatRecordBean) {
            ChatRecordBean userInfoDRespData = (ChatRecordBean) obj;
            if (TextUtils.equals(userInfoDRespData.getResultJson().getMsgCode(),
                "BS248")) {
                callback.showChatRecords(userInfoDRespData.getResultJson().getData().getChatList());
            }
            else {
                callback.showEmpty();
            }
        }
    }

    /**
     * Failures skip the base class and go straight to the view.
     */
    @Override
    public void onFail(String errmsg) {
        callback.onFail(errmsg);
    }

    @Override
    public void onSysFail(int errorCode, String errmsg) {
        callback.onSysFail(errorCode, errmsg);
    }

    @Override
    public Context getContext() {

        return context;
    }

}
