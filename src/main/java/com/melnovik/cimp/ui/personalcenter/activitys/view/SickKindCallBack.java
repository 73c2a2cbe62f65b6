/*
 * View side of SickKindPresenter, which calls showSickKinds on BS167.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.SickKindBean;

import java.util.List;

/**
 * 获取疾病种类
 *<p/>
 *
 */
public interface SickKindCallBack{

    /**
     * 显示疾病种类
     * @param data
     */
    void showSickKinds(List<SickKindBean> data);

    /**
     * Called for non-BS167 replies and failures.
     */
    void onEmpty();
}
