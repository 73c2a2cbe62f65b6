/*
 * Asks the gateway whether an item is already collected and hands the HelpHandIsCollectRespBean,
 * or the failure, to a HelpHandIsCollectCallback. Its failure handlers do not call the
 * BaseRequestCallback versions.
 */
package com.melnovik.cimp.ui.helphand.activitys.task;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.helphand.activitys.callback.HelpHandIsCollectCallback;
import com.melnovik.cimp.ui.helphand.beans.request.HelpHandIsCollectReqBean;
import com.melnovik.cimp.ui.helphand.beans.response.HelpHandIsCollectRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 判断帮助是否收藏
 */

public class HelpHandIsCollectTask extends BaseRequestCallback {

    private Context context;
    private HelpHandIsCollectCallback callback;

    public HelpHandIsCollectTask(Context context, HelpHandIsCollectCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void onComplete(Object t) {
        callback.onIsCollectResult((HelpHandIsCollectRespBean) t);
    }

    @Override
    public void onFail(String msg) {
        // Network failures are reported with code -1, while the other help-hand tasks use 0, so a
        // callback can check for -1 to spot them.
        callback.onIsCollectFail(-1, msg);
    }

    @Override
    public void onSysFail(int code, String msg) {
        callback.onIsCollectFail(code, msg);
    }

    /**
     * Posts to the same is-collected path that NewsCollectTask.queryNewsIsCollect uses, but with a
     * help-hand request bean and response type; exceptions are printed and no callback fires.
     */
    public void queryIsCollect(Context context, String requestUrl, HelpHandIsCollectReqBean helpHandIsCollectReqBean) {
        try {
            HttpRequestParams requestParams = buildRequestParams(requestUrl, context, helpHandIsCollectReqBean);
            ConnectSersvice.instance().connectService(requestParams, this, HelpHandIsCollectRespBean.class, context, "", "/cim-user-gwy/user/queryCmsArcticleIsCollect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
