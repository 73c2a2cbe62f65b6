package com.melnovik.cimp.ui.rehabcircle.activitys.view;

/**
 * Result of a praise or unpraise (encourage) request.
 */
public interface RefreshView {
    public abstract void onEncourageSuccess();  //点赞操作成功
    public abstract void onEncourageFailed();  //点赞操作失败

}
