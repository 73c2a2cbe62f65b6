/*
 * Receives whether a cancel action succeeded or failed.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

public interface SimpleActionView extends BaseUICallBack {
    void onCancelled();
    void onCancelFailed();
}
