/*
 * Receives inquiry history as a list plus the index to request next, or a signal that loading the
 * history failed.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

public interface HistoryInquiryView extends BaseUICallBack{

    public void showHistory(List<HistoryInquiryBean.InterrogationHistory> InterrogationHistory,Integer nextIdx);

    public void onHistoryFailed();
}
