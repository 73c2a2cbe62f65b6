/*
 * Callback through which an add-member request delivers its parsed response; failures arrive
 * through the onFail method inherited from BaseUICallBack.
 */
package com.melnovik.cimp.ui.chat.activitys.callback;

import com.melnovik.cimp.ui.chat.beans.response.AddGroupNumberResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface AddGroupNumberCallback extends BaseUICallBack {

    /**
     * 增加成员接口回调
     * @param addGroupNumberResBean
     */
    void onAddGroupNumberResult(AddGroupNumberResBean addGroupNumberResBean);

}
