package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.common.network.BaseUICallBack;

/**
 * <p>Title: CountCallback</p>
 * <p>Description: 统计回调</p>
 */
public interface CountCallback extends BaseUICallBack {
    void onItemCount(int count);

    void onEmpty();

    void onRangeChanged(int start, int count);
}
