/*
 * Callback through which a remove-member request returns its parsed DeleteGroupMemberResBean;
 * errors reach implementers through the onFail method inherited from BaseUICallBack.
 */
package com.melnovik.cimp.ui.chat.activitys.callback;

import com.melnovik.cimp.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface DeleteGroupMemberCallback extends BaseUICallBack {

    /**
     * 删除成员接口回调
     * @param deleteGroupMemberResBean
     */
    void onDeleteGroupMemberResult(DeleteGroupMemberResBean deleteGroupMemberResBean);

}
