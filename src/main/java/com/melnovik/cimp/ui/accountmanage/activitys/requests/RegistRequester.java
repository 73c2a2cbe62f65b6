/*
 * Sends a registration request to the userRegister endpoint and relays the outcome to a
 * RegistView. A RegistResBean reply goes to onRegistResult, and both failure kinds are forwarded
 * unchanged.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.RegistView;
import com.melnovik.cimp.ui.accountmanage.beans.request.RegistReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.RegistResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 注册
 */
public class RegistRequester extends BaseRequestCallback {

    private Context context;
    private RegistView view;

    public RegistRequester(Context context, RegistView view) {
        this.context = context;
        this.view = view;
    }

    public void regist(String tag, RegistReqBean reqBean) {
        try {
            ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean),
                    this, RegistResBean.class, context, "", "/cim-account-gwy/v220/user/userRegister");
        } catch (Exception e) {
            // If sending throws, the exception is only printed and the view gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object o) {
        // Replies of any other type are dropped silently.
        if (o instanceof RegistResBean) {
            view.onRegistResult((RegistResBean) o);
        }
    }

    @Override
    public void onFail(String s) {
        view.onFail(s);
    }

    @Override
    public void onSysFail(int code, String s) {
        view.onSysFail(code, s);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
