package com.melnovik.cimp.ui.accountmanage.activitys.callbacks;

import com.melnovik.cimp.ui.accountmanage.beans.response.RegistResBean;

/**
 * 注册回调
 */
public interface RegistView extends RequestCallback {

    /** 注册结果 */
    void onRegistResult(RegistResBean registResBean);
}
