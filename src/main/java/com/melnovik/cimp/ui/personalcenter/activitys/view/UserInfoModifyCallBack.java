/*
 * Receives UserInfoModifyPresenter's outcomes.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.view;

/**
 * 个人资料修改
 *<p/>
 *
 */
public interface UserInfoModifyCallBack {
    /**
     * 修改成功
     */
    void onModifySuccess();

    /**
     * 失败提示
     */
    void onModifyError();

    /**
     * Called only from the presenter's onFail.
     */
    void onModifyFailure();
}
