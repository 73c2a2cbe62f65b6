/*
 * Describes a request for rehab message reminders whose payload carries only who is asking.
 * Building JsonData from a Context sets user type 2 and the current user's cid, and setJsonData
 * attaches it to the bean.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 康复消息提醒
 * 
 * @ClassName: RehabMsgRemindReqBean
 */
public class RehabMsgRemindReqBean extends BaseRequestBean {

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

		/**
		 * Both payload fields are set here, so nothing else needs filling before the payload is
		 * attached.
		 */
		public JsonData(Context context) {
			setLoginUserType(2);
			setLoginUserCid(UserUtils.getUserCid(context));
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

	}

	public RehabMsgRemindReqBean(Context context) {
		super(context);
	}
}
