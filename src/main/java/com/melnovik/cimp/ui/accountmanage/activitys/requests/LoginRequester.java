/*
 * Sends account login and binding-check requests and routes their replies to LoginCallback. Both
 * request methods build their params through the inherited buildRequestParams and register this
 * object as the handler. onComplete therefore picks the callback by the runtime type of the reply:
 * LoginResBean goes to onLoginResult, and CheckWeChatIdBindResBean goes to
 * onCheckWeChatBindResult. System failures are folded into onFail, and their error code is
 * dropped.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.LoginCallback;
import com.melnovik.cimp.ui.accountmanage.beans.request.BindAccountLoginReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.request.CheckWeChatIdBindReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.CheckWeChatIdBindResBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 登陆
 */
public class LoginRequester extends BaseRequestCallback {

    private LoginCallback callback;

    private Context context;

    public LoginRequester(Context context, LoginCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onComplete(Object o) {

        // A reply of any other type is ignored, and no callback is made.
        if (o instanceof LoginResBean) {
            LoginResBean loginResBean = (LoginResBean) o;
            callback.onLoginResult(loginResBean);
        } else if (o instanceof CheckWeChatIdBindResBean) {
            callback.onCheckWeChatBindResult((CheckWeChatIdBindResBean) o);
        }

    }

    @Override
    public void onFail(String s) {
        callback.onFail(s);
    }

    @Override
    public void onSysFail(int code, String s) {
        // The error code is discarded, so the callback cannot tell a system failure from a
        // transport failure.
        onFail(s);
    }

    /**
     * Any exception while building or sending the request is printed and swallowed, so the
     * callback gets no result.
     */
    public void login(String tag, BindAccountLoginReqBean bindAccountLoginReqBean) {
        try {
            ConnectSersvice.instance().connectService(buildRequestParams(tag, context,
                            bindAccountLoginReqBean),
                    this, LoginResBean.class, context, "", "/cim-account-gwy/v220/user/userLogin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same handler as login. The response class passed here, CheckWeChatIdBindResBean, is
     * what lets onComplete tell the two replies apart.
     */
    public void checkWeChatBinded(String tag, CheckWeChatIdBindReqBean reqBean){
        try {
            ConnectSersvice.instance().connectService(buildRequestParams(tag, context,
                            reqBean),
                    this, CheckWeChatIdBindResBean.class, context, "", "/cim-account-gwy/v220/user/checkWebChatIdBinded");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
