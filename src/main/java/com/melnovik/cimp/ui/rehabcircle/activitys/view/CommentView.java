package com.melnovik.cimp.ui.rehabcircle.activitys.view;

/**
 * Results of adding a comment or reply.
 */
public interface CommentView {

    public abstract void onCommentSuccess(String replyCid);

    public abstract void onNetworkError();

    public abstract void onCommentFailed();

    public abstract void onCommentTargetDeleted();

}
