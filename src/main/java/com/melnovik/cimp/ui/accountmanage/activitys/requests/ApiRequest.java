/*
 * Sends either the init data request or the app version request, and routes the reply to a
 * ResponseListener. request picks the endpoint and the response class from the bean's type, and
 * records that choice in initData so that failures can be reported to the matching listener
 * method. onComplete dispatches on the class of the returned object. Service errors are handled
 * exactly like network failures.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BaseResponseBean;
import com.melnovik.cimp.ui.accountmanage.activitys.listeners.ResponseListener;
import com.melnovik.cimp.ui.accountmanage.beans.request.InitDataReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.InitDataBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.GetAppVersionResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 欢迎页请求：版本信息(手机信息)、初始化数据
 */
public class ApiRequest extends BaseRequestCallback {

    private Context context;
    private ResponseListener listener;
    /** 当前请求是否为初始化数据 */
    private boolean initData;

    public ApiRequest(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void request(String tag, BaseRequestBean bean) {
        // Any bean that is not an InitDataReqBean is sent as a version check.
        initData = bean instanceof InitDataReqBean;
        try {
            if (initData) {
                ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean),
                        this, InitDataResBean.class, context, "", "/cim-common-gwy/pub/initData");
            } else {
                ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean),
                        this, GetAppVersionResBean.class, context, "", "/cim-common-gwy/pub/getAppVersion");
            }
        } catch (Exception e) {
            // A thrown exception is only printed, and no listener method is called for this
            // request.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object o) {
        if (o instanceof GetAppVersionResBean) {
            listener.onAppVersionResult((GetAppVersionResBean) o);
        } else if (o instanceof InitDataResBean) {
            InitDataResBean res = (InitDataResBean) o;
            // A reply without resultJson or data is reported as an init data failure rather than
            // passing null on.
            if (res.getResultJson() != null && res.getResultJson().getData() != null) {
                listener.onInitDataResult(res.getResultJson().getData());
            } else {
                listener.onInitDataFailed();
            }
        }
    }

    @Override
    public void onFail(String s) {
        if (initData) {
            listener.onInitDataFailed();
        } else {
            listener.onVersionCheckFailed();
        }
    }

    @Override
    public void onSysFail(int code, String s) {
        // The error code is dropped, and the failure is routed by initData like a network failure.
        onFail(s);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 初始化数据结果
     */
    public static class InitDataResBean extends BaseResponseBean {

        private ResultJson resultJson;

        public ResultJson getResultJson() {
            return resultJson;
        }

        public void setResultJson(ResultJson resultJson) {
            this.resultJson = resultJson;
        }

        /**
         * Inner, non-static class, so each instance belongs to an InitDataResBean. onComplete
         * reads data but never checks msgCode.
         */
        public class ResultJson {
            /** 业务码 */
            private String msgCode;
            /** 初始化数据 */
            private InitDataBean data;

            public String getMsgCode() {
                return msgCode;
            }

            public void setMsgCode(String msgCode) {
                this.msgCode = msgCode;
            }

            public InitDataBean getData() {
                return data;
            }

            public void setData(InitDataBean data) {
                this.data = data;
            }
        }
    }
}
