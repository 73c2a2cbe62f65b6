package com.melnovik.cimp.ui.accountmanage.activitys.callback;

import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.RequestCallback;
import com.melnovik.cimp.ui.accountmanage.beans.response.LoginResBean;

/**
 * 快捷登录结果回调
 */
public interface LoginResultListener extends RequestCallback {

    /** 登录结果 */
    void onLoginResult(LoginResBean loginResBean);
}
