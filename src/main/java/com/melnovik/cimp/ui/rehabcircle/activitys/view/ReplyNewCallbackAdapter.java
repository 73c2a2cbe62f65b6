/*
 * Gives empty defaults for new-reply results, including the deleted-card and deleted-reply cases,
 * so subclasses override only the outcomes they handle.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.ReplyNewResBean;
import com.melnovik.common.network.BaseUICallBack;

public abstract class ReplyNewCallbackAdapter implements
	BaseUICallBack {

	//帖子已删除
	public void onCardDeleted() {
	}

	//回复已删除
	public void onReplyDeleted() {
	}

	public void onReplyNewLoaded(ReplyNewResBean.ResultJson.Data data) {
	}

}
