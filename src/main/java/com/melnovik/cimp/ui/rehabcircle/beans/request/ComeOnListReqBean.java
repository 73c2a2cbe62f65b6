/*
 * Request for the user's likes; reuses its parent's JsonData unchanged, including the fixed user
 * type 2 and the paging fields.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

/**
 * 我的赞RequstBean：字段同我收到的回复（当前登录者、页号、每页条数）
 * 
 * @ClassName: ComeOnListReqBean
 */
public class ComeOnListReqBean extends AllReplyIReceivedReqBean {

	public ComeOnListReqBean() {
	}

	public ComeOnListReqBean(Context context) {
		super(context);
	}
}
