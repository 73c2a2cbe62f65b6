package com.melnovik.cimp.ui.rehabcircle.activitys.view;

/**
 * Errors reach this view as message text, not codes.
 */
public interface CommentView {

    public abstract void showError(String errorMsg);

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void onRefresh();

}
