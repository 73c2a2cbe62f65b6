/*
 * BaseUICallBack with a single success method that carries no payload.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.common.network.BaseUICallBack;

/**
 * Description 简单回调
 */
public interface SimpleCallback extends BaseUICallBack {
   void onSuccess();
}
