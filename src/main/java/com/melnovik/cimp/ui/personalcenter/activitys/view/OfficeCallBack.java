package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.OfficeChooseBean;

import java.util.List;

/**
 * 获取科室
 *<p/>
 *
 */
public interface OfficeCallBack {

    /**
     * 显示科室
     * @param offices
     */
    void showOffices(List<OfficeChooseBean> offices);

    /**
     * 空回调
     */
    void onEmpty();
}
