package com.melnovik.cimp.ui.accountmanage.activitys.callbacks;

/**
 * 验证帐号是否存在回调
 */
public interface CheckExistCallback {

    /**
     * @param message 提示信息
     * @param isExist 帐号是否存在
     * @param isHas   是否请求出错
     */
    void showCheckExistResult(String message, boolean isExist, boolean isHas);
}
