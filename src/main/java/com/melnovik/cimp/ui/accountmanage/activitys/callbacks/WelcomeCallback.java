package com.melnovik.cimp.ui.accountmanage.activitys.callbacks;

import com.melnovik.cimp.ui.accountmanage.beans.response.WelImgResBean;

/**
 * 欢迎页图片回调
 */
public interface WelcomeCallback extends RequestCallback {

    /** 欢迎页图片结果 */
    void onWelcomeImageResult(WelImgResBean welImgResBean);
}
