/*
 * Sends a verify-code quick login request to the quickLogin endpoint and relays the outcome to a
 * LoginResultListener. A LoginResBean reply goes to onLoginResult, and network and service
 * failures pass through with their code and message unchanged.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callback.LoginResultListener;
import com.melnovik.cimp.ui.accountmanage.beans.request.QuicklyLoginReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 验证码快速登录
 */
public class QuickLoginPresenter extends BaseRequestCallback {

    private Context context;
    private LoginResultListener listener;

    public QuickLoginPresenter(Context context, LoginResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void quickLogin(String tag, QuicklyLoginReqBean reqBean) {
        try {
            ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean),
                    this, LoginResBean.class, context, "", "/cim-account-gwy/v220/user/quickLogin");
        } catch (Exception e) {
            // If sending throws, the exception is only printed and the listener hears nothing, so
            // a caller waiting on a callback gets none.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object o) {
        // Replies of any other type are ignored without notifying the listener.
        if (o instanceof LoginResBean) {
            listener.onLoginResult((LoginResBean) o);
        }
    }

    @Override
    public void onFail(String s) {
        listener.onFail(s);
    }

    @Override
    public void onSysFail(int code, String s) {
        listener.onSysFail(code, s);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
