/*
 * Callback through which the group-member lookup returns its parsed GetChatGroupMemberResBean;
 * errors reach implementers through the onFail method inherited from BaseUICallBack.
 */
package com.melnovik.cimp.ui.chat.activitys.callback;

import com.melnovik.cimp.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface GetChatGroupMemberCallback extends BaseUICallBack {

    /**
     * 获取管理成员回调接口
     * @param getChatGroupMemberResBean
     */
    void onGetChatGroupMemberResult(GetChatGroupMemberResBean getChatGroupMemberResBean);

}
