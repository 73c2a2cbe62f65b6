/*
 * Drives a consultation detail screen: it loads a consultation, sends a new one and replies to
 * one, each through ConnectSersvice with this presenter as the callback. The three send methods
 * get their HttpRequestParams from the inherited buildRequestParams; no ts or digest is set in
 * this class, and nothing is caught. onComplete tells the answers apart by response class. It
 * reports each failure as onSysFail, carrying the request path as its message.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ConsultDetailsCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ConsultDetailsReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ConsultReplyReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ConsultSendConsultReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultDetailsResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultReplyResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultSendResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.StringUtil;

public class ConsultPresenter extends BaseRequestCallback {
    private Context context;
    /**
     * Package-private, unlike context; receives every result of the three requests.
     */
    ConsultDetailsCallbackAdapter view;
    public ConsultPresenter(Context context, ConsultDetailsCallbackAdapter view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object returnObj) {

        // Each branch matches the response class that the corresponding send method passes to
        // connectService; any other type makes no view call.
        if (returnObj instanceof ConsultDetailsResBean) {//加载详情
            ConsultDetailsResBean bean = (ConsultDetailsResBean) returnObj;
            if (StringUtil.isEquals(bean.getResultJson().getMsgCode(), "BS230")) {
                view.onConsultDetailsLoaded(bean.getResultJson().getData());
            }else {
                // Any code other than BS230 is reported with code 0 and the detail path.
                view.onSysFail(0, "/cim-kfb-gwy/freeConsult/detail");
            }
        } else if (returnObj instanceof ConsultSendResBean) {//发送咨询
            ConsultSendResBean bean = (ConsultSendResBean) returnObj;
            if (StringUtil.isEquals(bean.getResultJson().getMsgCode(), "BS228")) {
                view.onConsultSent(bean.getResultJson().getData().getConsultCid());
            }else if (StringUtil.isEquals(bean.getResultJson().getMsgCode(), "BE221")) {
                // BE221 is the only code given its own number: a save answer with BE221 calls
                // onSysFail(221, "/cim-kfb-gwy/freeConsult/save"), while any other non-BS228 code
                // gives 0 with the same path.
                view.onSysFail(221, "/cim-kfb-gwy/freeConsult/save");
            }else {
                view.onSysFail(0, "/cim-kfb-gwy/freeConsult/save");
            }
        } else if (returnObj instanceof ConsultReplyResBean) {//回复
            ConsultReplyResBean bean = (ConsultReplyResBean) returnObj;
            if (StringUtil.isEquals(bean.getResultJson().getMsgCode(), "BS233")) {
                // BS233 carries the new replyCid, which is passed to the view.
                view.onConsultReplied(bean.getResultJson().getData().getReplyCid());
            }else {
                view.onSysFail(0, "/cim-kfb-gwy/freeConsult/reply");
            }
        }
    }

    @Override
    public void onFail(String errorMessage) {
        // Transport and system failures go through unchanged, so msgCode here is whatever the
        // caller supplies, not the 0 or 221 that onComplete uses.
        view.onFail(errorMessage);
    }

    @Override
    public void onSysFail(int msgCode, String sysErrorMessage) {
        view.onSysFail(msgCode, sysErrorMessage);
    }

    /**
     * 获取咨询详情
     */
    public void getConsultDetails(String tag, ConsultDetailsReqBean consultDetailsReqBean) {
        // Parameters come from the inherited buildRequestParams using the tag, context and bean.
        HttpRequestParams params = buildRequestParams(tag, context, consultDetailsReqBean);
        ConnectSersvice.instance().connectService(
                params, this, ConsultDetailsResBean.class, context, "", "/cim-kfb-gwy/freeConsult/detail");
    }

    /**
     * 发送一个咨询
     */
    public void sendConsult(String tag, ConsultSendConsultReqBean consultSendConsultReqBean) {
        // The ConsultSendResBean class selects the BS228/BE221 branch of onComplete.
        HttpRequestParams params = buildRequestParams(tag, context, consultSendConsultReqBean);
        ConnectSersvice.instance().connectService(
                params, this, ConsultSendResBean.class, context, "", "/cim-kfb-gwy/freeConsult/save");
    }

    /**
     * 回复
     */
    public void replyConsult(String tag, ConsultReplyReqBean consultReplyReqBean) {
        // The ConsultReplyResBean class selects the reply branch of onComplete.
        HttpRequestParams params = buildRequestParams(tag, context, consultReplyReqBean);
        ConnectSersvice.instance().connectService(
                params, this, ConsultReplyResBean.class, context, "", "/cim-kfb-gwy/freeConsult/reply");
    }

    @Override
    public Context getContext() {
        return context;
    }
}
