package com.melnovik.cimp.ui.personalcenter.activitys.view;

/**
 * 简单结果回调
 *<p/>
 *
 */
public interface SimpleCallBack {

    /**
     * 是否注册广播
     */
    void isBroadcastReceiverRegistered();

    /**
     * 失败
     */
    void onFailure();
}
