package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.UpdatePhoneResBean;

/**
 * 修改手机号码
 *<p/>
 *
 */
public interface UpdatePhoneCallBack {
    /**
     * 显示修改手机的结果
     * @param resBean
     */
    void showUpdatePhoneResult(UpdatePhoneResBean resBean);

    /**
     * 修改成功
     */
    void onPhoneUpdated();

    /**
     * 修改失败
     */
    void onFailure();

    /**
     * 系统错误
     */
    void onSysFailure();
}
