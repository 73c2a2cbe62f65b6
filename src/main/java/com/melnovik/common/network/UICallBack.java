/*
 * Adds the success callback; ConnectSersvice passes the body parsed into the requested class.
 */
package com.melnovik.common.network;

/**
 * 网络请求回调，成功时返回解析后的对象
 */
public interface UICallBack extends BaseUICallBack {

    void onComplete(Object result);
}
