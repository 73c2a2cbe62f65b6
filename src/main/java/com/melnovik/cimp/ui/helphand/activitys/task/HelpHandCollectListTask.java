/*
 * Queries the user's collected help items and relays the outcome to a HelpHandCollectListCallback.
 * The task passes itself as the network handler, so success lands in onComplete as a
 * HelpHandCollectListRespBean and both failure kinds go to onListFail.
 */
package com.melnovik.cimp.ui.helphand.activitys.task;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.helphand.activitys.callback.HelpHandCollectListCallback;
import com.melnovik.cimp.ui.helphand.beans.request.HelpHandCollectListReqean;
import com.melnovik.cimp.ui.helphand.beans.response.HelpHandCollectListRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 帮助列表收藏任务
 */
public class HelpHandCollectListTask extends BaseRequestCallback {
    private Context context;

    private HelpHandCollectListCallback callback;

    /**
     * The parameter order is callback then context, the reverse of the other help-hand tasks.
     */
    public HelpHandCollectListTask(HelpHandCollectListCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object t) {
        callback.onListLoaded((HelpHandCollectListRespBean) t);
    }

    @Override
    public void onFail(String msg) {
        // Network failures carry no code, so 0 is passed; a system failure with code 0 looks the
        // same to the callback.
        callback.onListFail(0, msg);
    }

    @Override
    public void onSysFail(int code, String msg) {
        callback.onListFail(code, msg);
    }


    /**
     * Builds the request with the context argument, while getContext still returns the context
     * given to the constructor; exceptions are printed and no callback method fires.
     */
    public void queryCollectList(Context context, String requestUrl, HelpHandCollectListReqean helpHandCollectReqBean) {
        try {
            HttpRequestParams requestParams = buildRequestParams(requestUrl, context, helpHandCollectReqBean);
            ConnectSersvice.instance().connectService(requestParams, this, HelpHandCollectListRespBean.class, context, "", "/cim-user-gwy/user/queryRecoverHelperCollect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
