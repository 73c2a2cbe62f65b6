/*
 * Fetches the app version from the gateway and reports it to an AppVersionCallBack.
 * requestAppVersion builds the params through the inherited buildRequestParams, sets a short
 * timeout and hands this object to ConnectSersvice as the callback, so the network layer later
 * calls onComplete, onFail or onSysFail on it. A GetAppVersionResBean goes to showAppVersion, and
 * both failure paths run the base handling first and then call onEmpty.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AppVersionCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.GetAppVersionReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.GetAppVersionResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 描 述：请求app版本Presenter
 */
public class AppVersionPresenter extends BaseRequestCallback{
    private Context context;
    private AppVersionCallBack view;

    public AppVersionPresenter(Context context, AppVersionCallBack view){
        this.context = context;
        this.view = view;
    }

    /**
     * app版本
     */
    public void requestAppVersion(String flag, GetAppVersionReqBean getAppVersionReqBean){
        try {
            HttpRequestParams requestParams = buildRequestParams(flag,context,getAppVersionReqBean);
            // 3*1000 gives 3000. It is set after buildRequestParams returns, so this value is the
            // one the request carries.
            requestParams.setTimeOut(3*1000);
            ConnectSersvice.instance().connectService(requestParams,this, GetAppVersionResBean.class,context,"",
                    "/cim-common-gwy/pub/getAppVersion");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object object) {
        // Any other object type is ignored, so the view gets neither showAppVersion nor onEmpty
        // for it.
        if(object instanceof GetAppVersionResBean){
            view.showAppVersion((GetAppVersionResBean)object);
        }
    }

    @Override
    public void onFail(String str) {
        super.onFail(str);
        view.onEmpty();
    }

    @Override
    public void onSysFail(int i, String str) {
        super.onSysFail(i, str);
        view.onEmpty();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
