/*
 * Base UI callback whose send-result hooks do nothing, so subclasses override only the ones they
 * need.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.common.network.BaseUICallBack;

/**
 * <p>Title: DefaultUICallback</p>
 * <p>Description: UI回调</p>
 */
public abstract class DefaultUICallback implements BaseUICallBack {
    public void onSendSuccess() {}
    public void onSendFailed() {}
}
