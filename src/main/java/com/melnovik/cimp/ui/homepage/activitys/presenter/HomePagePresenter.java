/*
 * Loads the home page configuration, the news feed and the user's location, all answered through
 * this one presenter's onComplete, which picks the HomePageCallBack hook by response class.
 * Configuration and location go to service paths via buildRequestParams, while news is a plain GET
 * against a separate base URL from NewsUrls. Every failure is forwarded to the callback, and only
 * a failure whose tag equals the configuration path also reaches the superclass handler.
 */
package com.melnovik.cimp.ui.homepage.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.constants.NewsUrls;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.homepage.activitys.callback.HomePageCallBack;
import com.melnovik.cimp.ui.homepage.beans.request.GetLocationReqBean;
import com.melnovik.cimp.ui.homepage.beans.request.HomePagePartReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.GetLocationResBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageConfigResBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageNewsBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

import org.json.JSONException;

public class HomePagePresenter extends BaseRequestCallback {

    private Context context;
    private HomePageCallBack callBack;

    public HomePagePresenter(Context context, HomePageCallBack callback) {
        this.context = context;
        this.callBack = callback;
    }

    @Override
    public void onComplete(Object result) {
        // Results of any other type, null included, are dropped without a callback.
        if (result instanceof HomePageConfigResBean) {
            callBack.onHomePageConfigLoaded((HomePageConfigResBean) result);
        } else if (result instanceof HomePageNewsBean){
            callBack.onHomePageNewsLoaded((HomePageNewsBean) result);
        } else if (result instanceof GetLocationResBean){
            callBack.onLocationLoaded((GetLocationResBean) result);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onFail(String requestTag) {
        callBack.onFail(requestTag);
        // Example: a tag equal to "/cim-liuye/v107/sick/columns/homepageConfig" reaches
        // super.onFail after the callback; any other tag stops at the callback.
        if (requestTag.equals("/cim-liuye/v107/sick/columns/homepageConfig"))
            super.onFail(requestTag);
    }

    @Override
    public void onSysFail(int exceptionCode, String requestTag) {
        // System failures go only to the callback; the superclass handler is not called here for
        // any tag.
        callBack.onSysFail(exceptionCode, requestTag);
        if (requestTag.equals("/cim-liuye/v107/sick/columns/homepageConfig")) {

        }
    }

    /**
     * @param tag
     * @Description: 加载首页新闻
     */
    public void loadHomePageNews(Context context, String tag){
        // Built by hand rather than through buildRequestParams, so only the tag and the GET method
        // are set before sending.
        HttpRequestParams requestParams = new HttpRequestParams();
        requestParams.setTag(tag);
        requestParams.setHttpRequestMethod(HttpRequestParams.HttpRequestMethod.GET);
        // Uses the overload that takes a base URL and no path, and sends with the context argument
        // rather than the stored field.
        ConnectSersvice.instance().connectService(requestParams, this, HomePageNewsBean.class, context, NewsUrls.newsBaseUrl);
    }

    /**
     * @param tag
     * @Description: 加载首页配置
     */
    public void loadHomePageConfig(Context context, String tag, HomePagePartReqBean bean){
        try{
            HttpRequestParams requestParams = buildRequestParams(tag, context, bean);
            BeanJsonObject jsonObj = new BeanJsonObject(context, bean);
            requestParams.setJsonObj(jsonObj);
            // A JSONException from BeanJsonObject is only printed, so no request is sent for that
            // call.
            ConnectSersvice.instance().connectService(requestParams, this, HomePageConfigResBean.class, context, "", "/cim-liuye/v107/sick/columns/homepageConfig");
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * @param tag
     * @Description: 加载当前地址经纬度
     */
    public void loadLocation(String tag, GetLocationReqBean bean) {
        HttpRequestParams requestParams = buildRequestParams(tag, context, bean);
        ConnectSersvice.instance().connectService(requestParams, this, GetLocationResBean.class, context, "", "/cim-common-gwy/pub/userPosition");
    }
}
