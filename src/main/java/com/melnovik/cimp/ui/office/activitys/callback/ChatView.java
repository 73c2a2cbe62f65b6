/*
 * Receives a chat result, made of a URL and its message id, or an empty signal.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

public interface ChatView extends BaseUICallBack {

    void showResult(String url, String messageId);

    void showEmpty();

}
