/*
 * Receives either the reply to a help-item collect request or its failure code and message, as
 * sent by HelpHandCollectTask.
 */
package com.melnovik.cimp.ui.helphand.activitys.callback;

import com.melnovik.cimp.ui.helphand.beans.response.HelpHandCollectRespBean;

/**
 * 帮助收藏回调
 */
public interface HelpHandCollectCallback {
    void onCollectResult(HelpHandCollectRespBean helpHandCollectRespBean);

    void onCollectFail(int code, String msg);
}
