package com.easemob;

/**
 * Stand-in for the instant-messaging SDK: the callback of a call that ends later (login, send).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
