package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.PeriodGroupBean;

import java.util.List;

/**
 * 获取分期组
 *<p/>
 *
 */
public interface PeriodGroupCallBack {

    /**
     * 显示分期组
     * @param periodGroups
     */
    void showPeriodGroups(List<PeriodGroupBean> periodGroups);

    /**
     * 错误回调
     */
    void onPeriodGroupsFailed();
}
