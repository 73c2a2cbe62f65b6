/*
 * Receives laser message results through two empty default hooks: one for a loaded message
 * response and one confirming that messages were marked read.
 */
package com.melnovik.cimp.ui.homepage.activitys.callback;

import com.melnovik.cimp.ui.homepage.beans.response.LaserMsgRespBean;
import com.melnovik.cimp.ui.homepage.beans.response.SetLaserMsgHasReadRespBean;
import com.melnovik.common.network.BaseUICallBack;

public abstract class LaserMsgCallBack implements BaseUICallBack {

    public void onLaserMsgLoaded(LaserMsgRespBean bean) {

    }

    public void onLaserMsgMarkedRead(SetLaserMsgHasReadRespBean bean) {

    }
}
