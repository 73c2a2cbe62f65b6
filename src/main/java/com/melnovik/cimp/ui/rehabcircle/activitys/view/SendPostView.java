/*
 * Outcomes of publishing a post; the success call carries the new card's cid.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.view;

/**
 * 帖子发布成功视图
 */
public interface SendPostView {
    public void onSendPostSuccess(String cardCid);
    public void onSendPostFail();
    public void onSendPostError();
}
