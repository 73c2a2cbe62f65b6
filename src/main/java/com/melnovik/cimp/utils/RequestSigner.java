/*
 * Builds a signature string by joining the account, ts, imeiuuid and app code of a request bean,
 * followed by a fixed suffix.
 */
package com.melnovik.cimp.utils;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 请求数据签名
 */
public class RequestSigner {

    // 签名
    public static String sign(BaseRequestBean requestBean) {
        return new StringBuilder().append(requestBean.getAccount()).append(requestBean.getTs())
                .append(requestBean.getImeiuuid()).append(requestBean.getAppCode()).append("SIGN_SECRET_PLACEHOLDER")
                .toString();
    }
}
