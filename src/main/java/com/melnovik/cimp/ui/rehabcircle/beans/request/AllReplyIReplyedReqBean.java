/*
 * Request for the replies the user has sent; it adds nothing to its parent and carries the same
 * inherited JsonData payload and paging fields.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

/**
 * 我发出的回复RequstBean：字段同我收到的回复（当前登录者、页号、每页条数）
 * 
 * @ClassName: AllReplyIReplyedReqBean
 */
public class AllReplyIReplyedReqBean extends AllReplyIReceivedReqBean {

	public AllReplyIReplyedReqBean() {
	}

	public AllReplyIReplyedReqBean(Context context) {
		super(context);
	}
}
