/*
 * Describes an encourage request on a post. The outer bean only carries a JsonData payload, which
 * the caller builds from a Context, fills with cardCid and encourageOperate, and attaches with
 * setJsonData.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 打赏
 * 
 * @ClassName: EncourageReqBean
 */
public class EncourageReqBean extends BaseRequestBean {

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
		private String loginUserCid;

		// 打赏的帖子cid
		private String cardCid;

		/**
		 * No constant or comment in this class gives its values, and it is 0 unless
		 * setEncourageOperate is called.
		 */
		private int encourageOperate;

		// 用户类型(0:管理端用户,1:客户端用户,2:移动端用户)
		private int loginUserType;

		/**
		 * Fills the two user fields from the Context; cardCid and encourageOperate are left for
		 * the caller.
		 */
		public JsonData(Context context) {
			setLoginUserCid(UserUtils.getUserCid(context));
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

		public int getEncourageOperate() {
			return encourageOperate;
		}

		public void setEncourageOperate(int encourageOperate) {
			this.encourageOperate = encourageOperate;
		}
	}

	public EncourageReqBean(Context context) {
		super(context);
	}

}
