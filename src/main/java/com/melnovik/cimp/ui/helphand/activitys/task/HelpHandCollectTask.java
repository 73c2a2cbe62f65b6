/*
 * Posts a collect request for a help item and relays the reply to a HelpHandCollectCallback, with
 * the task itself as the network handler. Unlike the list task, its failure handlers first run the
 * BaseRequestCallback defaults and only then report to the callback.
 */
package com.melnovik.cimp.ui.helphand.activitys.task;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.helphand.activitys.callback.HelpHandCollectCallback;
import com.melnovik.cimp.ui.helphand.beans.request.HelpHandCollectReqBean;
import com.melnovik.cimp.ui.helphand.beans.response.HelpHandCollectRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 帮助收藏任务
 */
public class HelpHandCollectTask extends BaseRequestCallback {
    private Context context;
    private HelpHandCollectCallback callback;

    public HelpHandCollectTask(Context context, HelpHandCollectCallback callback){
        this.context=context;
        this.callback=callback;
    }

    @Override
    public void onComplete(Object t) {
        callback.onCollectResult((HelpHandCollectRespBean) t);
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        // Network failures carry no code, so onCollectFail receives 0.
        callback.onCollectFail(0, msg);
    }

    @Override
    public void onSysFail(int code, String msg) {
        super.onSysFail(code, msg);
        callback.onCollectFail(code, msg);
    }

    /**
     * Builds the request with the context argument, not the stored field. Exceptions while
     * building or sending are only printed, so the callback is never called for them.
     */
    public void collectHelp(Context context, String requestUrl, HelpHandCollectReqBean helpHandCollectReqBean){
        try {
            HttpRequestParams requestParams = buildRequestParams(requestUrl, context, helpHandCollectReqBean);
            ConnectSersvice.instance().connectService(requestParams, this, HelpHandCollectRespBean.class, context, "", "/cim-user-gwy/user/recoverHelperCollect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
