/*
 * Callbacks for the reply screen, with one method each for error codes, report success,
 * already-reported and network failure.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.view;

/**
 * 评论，回复我的界面
 */
public interface ReplyListView {
    /**
     * 请求错误的时候处理
     */
    public abstract void onFailCode(int failCode);

    public abstract void onReportSuccess();

    public abstract void onAlreadyReported();
    /**
     * 网络失败
     */
    public abstract void onNetworkFail();
}
