package com.melnovik.cimp.ui.personalcenter.activitys.view;

/**
 * 简单结果回调
 *<p/>
 *
 */
public interface SimpleCallBack {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFailure();
}
