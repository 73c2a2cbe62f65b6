/*
 * Serves a replies screen: it loads replies received, loads replies sent, deletes a reply and
 * sends an encourage operation, all through ConnectSersvice with this presenter as the callback.
 * Request parameters come from the inherited buildRequestParams. onComplete checks no message
 * codes; it routes each whole response bean, chosen by class, to a matching ReplyCallbackAdapter
 * method, leaving the success check to the view. Failures run the base class handling first and
 * are then forwarded unchanged.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ReplyCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.AllReplyIReceivedReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.AllReplyIReplyedReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.DelectReplyReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.EncourageReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.AllReplyIReceivedResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.AllReplyIReplyedResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.DelectReplyResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.EncourageResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class ReplyListPresenter extends BaseRequestCallback {

    public ReplyListPresenter(Context context, ReplyCallbackAdapter view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Set once in the constructor; context is handed to buildRequestParams, connectService and
     * getContext.
     */
    private Context context;
    private ReplyCallbackAdapter view;

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onComplete(Object returnObj) {

        // Dispatch is by runtime class, matching the response classes passed by the four send
        // methods below; any other type is ignored.
        if (returnObj instanceof AllReplyIReceivedResBean) {
            AllReplyIReceivedResBean receivedResBean = (AllReplyIReceivedResBean) returnObj;
            // The view receives the whole bean; no message code is checked here.
            view.onAllReplyReceived(receivedResBean);
        } else if (returnObj instanceof AllReplyIReplyedResBean) {
            AllReplyIReplyedResBean replyedResBean = (AllReplyIReplyedResBean) returnObj;
            view.onAllReplyReplyed(replyedResBean);
        } else if (returnObj instanceof DelectReplyResBean) {
            DelectReplyResBean deleteResBean = (DelectReplyResBean) returnObj;
            view.onDeleteReply(deleteResBean);
        } else if (returnObj instanceof EncourageResBean) {
            EncourageResBean encourageResBean = (EncourageResBean) returnObj;
            view.onEncourage(encourageResBean);
        }
    }

    @Override
    public void onFail(String errorMessage) {
        // super runs before the view callback, and the view gets the same unchanged message.
        super.onFail(errorMessage);
        view.onFail(errorMessage);
    }

    @Override
    public void onSysFail(int msgCode, String sysErrorMessage) {
        super.onSysFail(msgCode, sysErrorMessage);
        // Same order for system failures: base handling first, then the view with the original
        // code and text.
        view.onSysFail(msgCode, sysErrorMessage);
    }

    /**
     * 我收到的回复列表
     */
    public void loadReceivedReplies(String tag, AllReplyIReceivedReqBean allReplyIReceivedReqBean) {
        // The AllReplyIReceivedResBean class routes the answer to onAllReplyReceived.
        HttpRequestParams params = buildRequestParams(tag, context, allReplyIReceivedReqBean);
        ConnectSersvice.instance().connectService(
                params, this, AllReplyIReceivedResBean.class, context, "", "/cim-kfb-gwy/v270/card/recReplyList");
    }

    /**
     * 我回复的评论列表
     */
    public void loadSentReplies(String tag, AllReplyIReplyedReqBean allReplyIReplyedReqBean) {
        // The AllReplyIReplyedResBean class routes the answer to onAllReplyReplyed.
        HttpRequestParams params = buildRequestParams(tag, context, allReplyIReplyedReqBean);
        ConnectSersvice.instance().connectService(
                params, this, AllReplyIReplyedResBean.class, context, "", "/cim-kfb-gwy/v270/card/sendReplyList");
    }

    /**
     * 删除评论
     */
    public void deleteReply(String tag, DelectReplyReqBean delectReplyReqBean) {
        // Same path as CardReplyPresenter.deleteReply, but parameters come from buildRequestParams
        // instead of a local digest step.
        HttpRequestParams params = buildRequestParams(tag, context, delectReplyReqBean);
        ConnectSersvice.instance().connectService(
                params, this, DelectReplyResBean.class, context, "", "/cim-kfb-gwy/reply/deleteReply");
    }

    /**
     * 评论点赞
     */
    public void encourage(String tag, EncourageReqBean encourageReqBean) {
        // Same path as EncouragePresenter.encourage; the answer goes to onEncourage as the whole
        // bean rather than as success or failure.
        HttpRequestParams params = buildRequestParams(tag, context, encourageReqBean);
        ConnectSersvice.instance().connectService(
                params, this, EncourageResBean.class, context, "", "/cim-kfb-gwy/encourage/encourageOperate");
    }
}
