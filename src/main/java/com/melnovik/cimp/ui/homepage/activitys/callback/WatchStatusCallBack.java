/*
 * Receives watch status results; besides the success hook it also stubs both failure methods as
 * no-ops, so subclasses need override none of them.
 */
package com.melnovik.cimp.ui.homepage.activitys.callback;

import com.melnovik.cimp.ui.homepage.beans.response.WatchStatusResBean;
import com.melnovik.common.network.BaseUICallBack;

public abstract class WatchStatusCallBack implements BaseUICallBack {

	public void onWatchStatusLoaded(WatchStatusResBean bean){}

	@Override
	public void onSysFail(int exceptionCode, String requestTag) {

	}

	@Override
	public void onFail(String requestTag) {

	}


}
