/*
 * Describes a post-details request. Unlike its siblings, JsonData has a no-argument constructor
 * that only fixes the user type at 2, so the caller sets both cardCid and loginUserCid itself
 * before attaching the payload with setJsonData.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 帖子详情接口
 * 
 * @ClassName: PostDetailsReqBean
 */
public class PostDetailsReqBean extends BaseRequestBean {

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

		/**
		 * 当前登录者CID
		 */
		private String loginUserCid; // @notrequired

		/**
		 * 帖子CID
		 */
		private String cardCid; // @notrequired

		/**
		 * Takes no Context, so nothing is read from UserUtils and loginUserCid stays null unless
		 * setLoginUserCid is called.
		 */
		public JsonData() {
			super();
			setLoginUserType(2);
		}

		public String getCardCid() {
			return cardCid;
		}

		public void setCardCid(String cardCid) {
			this.cardCid = cardCid;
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

	public PostDetailsReqBean(Context context) {
		super(context);
	}
}
