package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.personalcenter.beans.response.WmallDataBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 *
 *获取用户资料
 *<p/>
 *
 */
public interface UserInfoCallBack extends BaseUICallBack {

    /**
     * 显示个人信息
     * @param userInfo
     */
    void showUserInfo(UserInfo userInfo);

    /**
     * 显示Wmall数据
     * @param data
     */
    void showWmallData(List<WmallDataBean> data);
}
