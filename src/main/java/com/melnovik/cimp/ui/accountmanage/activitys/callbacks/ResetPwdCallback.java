package com.melnovik.cimp.ui.accountmanage.activitys.callbacks;

import com.melnovik.cimp.ui.accountmanage.beans.response.ForgetPwdResBean;

/**
 * 重置密码回调
 */
public interface ResetPwdCallback extends RequestCallback {

    /** 重置密码结果 */
    void onResetPwdResult(ForgetPwdResBean result);
}
