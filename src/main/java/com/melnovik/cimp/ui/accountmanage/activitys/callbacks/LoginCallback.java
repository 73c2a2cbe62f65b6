package com.melnovik.cimp.ui.accountmanage.activitys.callbacks;

import com.melnovik.cimp.ui.accountmanage.beans.response.CheckWeChatIdBindResBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.LoginResBean;

/**
 * 登录回调：帐号登录结果、微信号绑定验证结果
 */
public interface LoginCallback extends RequestCallback {

    /** 登录结果 */
    default void onLoginResult(LoginResBean loginResBean) {
    }

    /** 微信号绑定验证结果 */
    default void onCheckWeChatBindResult(CheckWeChatIdBindResBean checkWeChatIdBindResBean) {
    }
}
