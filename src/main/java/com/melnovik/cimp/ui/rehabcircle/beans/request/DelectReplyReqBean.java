/*
 * Describes a delete-reply request in the same shape as the other beans here. The caller creates
 * the bean, builds its inner JsonData from a Context, sets replyCid, and attaches the payload with
 * setJsonData.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

public class DelectReplyReqBean extends BaseRequestBean {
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
		// 用户类型(0:管理端用户,1:客户端用户,2:移动端用户)
		private int loginUserType;
		// 当前登录者CID
		private String loginUserCid;
		// 回复CID
		private String replyCid;

		/**
		 * Copies the user cid once at construction, so a payload kept across a change of user
		 * still carries the old cid; the type is fixed at 2.
		 */
		public JsonData(Context context) {
			setLoginUserCid(UserUtils.getUserCid(context));
			setLoginUserType(2);
		}

		public int getLoginUserType() {
			return loginUserType;
		}

		public void setLoginUserType(int loginUserType) {
			this.loginUserType = loginUserType;
		}

		public String getLoginUserCid() {
			return loginUserCid;
		}

		public void setLoginUserCid(String loginUserCid) {
			this.loginUserCid = loginUserCid;
		}

		public String getReplyCid() {
			return replyCid;
		}

		public void setReplyCid(String replyCid) {
			this.replyCid = replyCid;
		}

	}

	public DelectReplyReqBean(Context context) {
		super(context);
	}

}
