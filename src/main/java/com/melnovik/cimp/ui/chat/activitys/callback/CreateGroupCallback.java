/*
 * Receives both results that CreateGroupRequest can produce: the group-creation response and the
 * contacts-list response. Because one request object serves both calls, implementers handle each
 * in its own method, and errors from either call arrive through the inherited onFail.
 */
package com.melnovik.cimp.ui.chat.activitys.callback;

import com.melnovik.cimp.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface CreateGroupCallback extends BaseUICallBack {

    /**
     * 创建会话回调
     * @param createGroupResBean
     */
    void onCreateGroupResult(CreateGroupResBean createGroupResBean);

    /**
     * 通讯录接口回调
     * @param workContactsResBean
     */
    void onWorkContactsResult(WorkContactsResBean workContactsResBean);

}
