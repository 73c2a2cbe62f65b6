/*
 * Handles three news-collection requests: collecting an item, checking whether it is collected,
 * and loading the collected list. One task instance is the handler for all three. Each request
 * names its response class, and onComplete routes the reply to the matching NewsCollectCallback
 * hook by that type. Failures run only the BaseRequestCallback defaults and are not passed to the
 * callback.
 */
package com.melnovik.cimp.ui.helphand.activitys.task;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.helphand.activitys.callback.NewsCollectCallback;
import com.melnovik.cimp.ui.helphand.beans.request.NewsCollectIsCollectReqBean;
import com.melnovik.cimp.ui.helphand.beans.request.NewsCollectListReqBean;
import com.melnovik.cimp.ui.helphand.beans.request.NewsCollectReqBean;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectIsCollectRespBean;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectListResBean;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 资讯收藏、是否收藏及收藏列表任务
 */
public class NewsCollectTask extends BaseRequestCallback{

    private Context context;
    private NewsCollectCallback callback;

    public NewsCollectTask(NewsCollectCallback callback, Context context){
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object t) {
        // A reply of any other type matches no branch and is dropped without notice.
        if(t instanceof NewsCollectRespBean){
            callback.onNewsCollected((NewsCollectRespBean) t);
        }else if(t instanceof NewsCollectIsCollectRespBean){
            callback.onNewsIsCollected((NewsCollectIsCollectRespBean)t);
        }else if(t instanceof NewsCollectListResBean){
            callback.onNewsCollectListLoaded((NewsCollectListResBean)t);
        }
    }

    /**
     * Only the inherited handling runs, so the NewsCollectCallback is not told of the failure.
     */
    @Override
    public void onFail(String msg) {
        super.onFail(msg);
    }

    @Override
    public void onSysFail(int code, String msg) {
        super.onSysFail(code, msg);
    }

    public void collectNews(Context context, String requestUrl, NewsCollectReqBean reqBean){
        try{
            HttpRequestParams requestParams = buildRequestParams(requestUrl, context, reqBean);
            ConnectSersvice.instance().connectService(requestParams, this, NewsCollectRespBean.class, context, "", "/cim-user-gwy/user/infoCollect");
        }catch(Exception e){
            e.printStackTrace();}
    }

    public void queryNewsIsCollect(Context context, String requestUrl, NewsCollectIsCollectReqBean reqBean){
        try {
            HttpRequestParams requestParams = buildRequestParams(requestUrl, context, reqBean);
            ConnectSersvice.instance().connectService(requestParams, this, NewsCollectIsCollectRespBean.class, context, "", "/cim-user-gwy/user/queryCmsArcticleIsCollect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two requests, this one has no try/catch and uses the stored context, so an
     * exception from building or sending reaches the caller.
     */
    public void queryNewsCollectList(String requestUrl, NewsCollectListReqBean reqBean){
        HttpRequestParams requestParams = buildRequestParams(requestUrl, context, reqBean);
        ConnectSersvice.instance().connectService(requestParams, this, NewsCollectListResBean.class, context, "", "/cim-user-gwy/user/queryInfoCollectList");
    }

    @Override
    public Context getContext() {
        return context;
    }
}
