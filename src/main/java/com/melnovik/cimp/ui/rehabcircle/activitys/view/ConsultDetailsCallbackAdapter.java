/*
 * Gives empty defaults for the consult-detail, consult-sent and reply results, so an implementer
 * overrides only what it needs while still implementing BaseUICallBack.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultDetailsData;
import com.melnovik.common.network.BaseUICallBack;

public abstract class ConsultDetailsCallbackAdapter implements BaseUICallBack {
	
    public void onConsultDetailsLoaded(ConsultDetailsData data) {
    }
    
    public void onConsultSent(String consultCid) {
    }
    
    public void onConsultReplied(String replyCid) {
    }

}
