/*
 * Abstract BaseUICallBack with empty default hooks for loaded tendency lists and saved record ids;
 * subclasses override only the hooks they use.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.Moretendency;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 * Description  趋势回调
 */
public abstract class TendencyCallback implements BaseUICallBack{
    public void onTendencyLoaded(List<Moretendency> moretendencies) {}
    /** CaseRecordRequest 保存记录成功后以记录的 casehisCid 调用 */
    public void onRecordSaved(String casehisCid) {}
}
