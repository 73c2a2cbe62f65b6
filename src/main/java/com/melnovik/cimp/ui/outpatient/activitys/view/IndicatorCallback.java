/*
 * Reports indicator selection: a checked indicator with its option and indicator positions, or a
 * reset of the selection.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.accountmanage.beans.CheckIndicator;

/**
 * <p>Title: IndicatorCallback</p>
 * <p>Description: 选择指标回调</p>
 */
public interface IndicatorCallback {

    void onIndicatorChecked(CheckIndicator.CheckOptionListBean.IndicatorCheckListBean indicatorCheckBean, int checkOptionPos, int indicatorPos);

    void onIndicatorReset();

}
