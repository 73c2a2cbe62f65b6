/*
 * Receives either the is-collected reply for a help item or a failure; HelpHandIsCollectTask
 * reports network failures with code -1.
 */
package com.melnovik.cimp.ui.helphand.activitys.callback;

import com.melnovik.cimp.ui.helphand.beans.response.HelpHandIsCollectRespBean;

/**
 * 判断帮助是否收藏
 */

public interface HelpHandIsCollectCallback {
    void onIsCollectResult(HelpHandIsCollectRespBean helpHandIsCollectRespBean);

    void onIsCollectFail(int code, String msg);
}
