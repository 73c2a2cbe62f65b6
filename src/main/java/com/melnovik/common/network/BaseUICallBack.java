package com.melnovik.common.network;

/**
 * 网络请求失败回调，参数为请求的接口地址
 */
public interface BaseUICallBack {

    /**
     * 网络异常
     */
    void onFail(String url);

    /**
     * 服务器返回错误码
     */
    void onSysFail(int code, String url);
}
