package com.melnovik.cimp.ui.accountmanage.activitys.callbacks;

/**
 * 请求失败回调
 */
public interface RequestCallback {

    /** 网络请求失败 */
    void onFail(String message);

    /** 服务返回错误码 */
    void onSysFail(int code, String message);
}
