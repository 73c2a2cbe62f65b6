package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.ReplyNewResBean;
import com.melnovik.common.network.BaseUICallBack;

public abstract class ReplyNewCallbackAdapter implements
	BaseUICallBack {

	//开始
	public void onReplyStart() {
	}

	//结束
	public void onReplyEnd() {
	}

	/**
	 * Receives the inner Data object, not the whole response bean.
	 */
	public void onReplyNewLoaded(ReplyNewResBean.ResultJson.Data data) {
	}

}
