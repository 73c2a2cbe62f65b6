package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.CureStageBean;

import java.util.List;

/**
 * 获取疗程
 *<p/>
 *
 */
public interface CureStageCallBack {

    /**
     * 显示疗程数据
     * @param cureStages
     */
    void showCureStages(List<CureStageBean> cureStages);

    /**
     * 空回调
     */
    void onEmpty();
}
