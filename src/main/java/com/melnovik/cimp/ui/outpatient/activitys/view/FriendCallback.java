/*
 * Callbacks for adding a friend: the contact that was looked up, the add-friend response, or a
 * failure without details.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.AddFriendResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Description 加好友回调
 */
public interface FriendCallback extends BaseUICallBack{
    void onContactLoaded(WorkContacts workContacts);
    void onFriendAdded(AddFriendResBean bean);
    void onFriendFailed();
}
