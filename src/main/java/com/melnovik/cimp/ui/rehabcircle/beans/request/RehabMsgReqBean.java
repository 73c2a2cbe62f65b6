/*
 * Describes a rehab message request with the same payload as the reminder bean. Constructing
 * JsonData from a Context fills in the user type and cid, and the result is attached with
 * setJsonData.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 康复消息RequstBean
 * 
 * @ClassName: RehabMsgReqBean
 */
public class RehabMsgReqBean extends BaseRequestBean {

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
		 * The cid is read once here, so build a new payload if the logged-in user can change
		 * between requests.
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

	public RehabMsgReqBean(Context context) {
		super(context);
	}
}
