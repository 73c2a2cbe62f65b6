package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.AreaBean;

import java.util.List;

/**
 * 获取地区
 *<p/>
 *
 */
public interface AreaCallBack {

    /**
     * 显示地区
     * @param list
     */
    void showAreas(List<AreaBean> list);

    /**
     * 空回调
     */
    void onEmpty();
}
