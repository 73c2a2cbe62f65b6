package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.IntegralBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 *
 * 积分 
 *<p/>
 *
 */
public interface IntegralCallBack extends BaseUICallBack {

    /**
     * 积分查询失败
     */
    void onSearchIntegralFail();

    /**
     * 显示积分明细
     * @param resBean
     */
    void showIntegral(IntegralBean resBean);
}
