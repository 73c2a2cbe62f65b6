package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.GetAppVersionResBean;

/**
 * 获取版本
 *<p/>
 *
 */
public interface AppVersionCallBack  {

    /**
     * 显示软件的版本信息
     * @param resBean
     */
    void showAppVersion(GetAppVersionResBean resBean);

    /**
     * 空回调
     */
    void onEmpty();
}
