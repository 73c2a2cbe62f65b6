package com.melnovik.cimp.ui.accountmanage.activitys.callbacks;

/**
 * 获取验证码回调
 */
public interface GetVerifyCodeCallback {

    /** 验证码请求完成 */
    void onVerifyCodeReplied();
}
