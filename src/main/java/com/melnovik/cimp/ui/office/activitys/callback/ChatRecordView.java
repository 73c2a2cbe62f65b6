/*
 * Receives the result of loading chat records: a list of messages, or a signal that none came
 * back.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.cimp.ui.office.beans.response.ChatRecordBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

public interface ChatRecordView extends BaseUICallBack {

    void showChatRecords(List<ChatRecordBean.ChatMessage> messages);

    void showEmpty();

}
