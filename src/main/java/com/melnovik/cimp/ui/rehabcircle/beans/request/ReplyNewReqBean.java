/*
 * Describes a new-reply reminder request. Its payload names the user field accountCid rather than
 * loginUserCid and sends no user type.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 新评论提醒RequstBean
 * 
 * @ClassName: ReplyNewReqBean
 */
public class ReplyNewReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * 
	 * @ClassName: JsonData
	 */
	public class JsonData {

		// 当前登录者CID
		private String accountCid;

		/**
		 * Fills accountCid from the Context-based user lookup, so the payload is complete once
		 * constructed.
		 */
		public JsonData(Context context) {
			setAccountCid(UserUtils.getUserCid(context));
		}

		public String getAccountCid() {
			return accountCid;
		}

		public void setAccountCid(String accountCid) {
			this.accountCid = accountCid;
		}

	}

	public ReplyNewReqBean(Context context) {
		super(context);
	}

}
