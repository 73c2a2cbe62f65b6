/*
 * Generic success-or-failure callback for a request that carries no payload.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

public interface ResultView extends BaseUICallBack {

    void onSuccess();

    void onFailed();
}
