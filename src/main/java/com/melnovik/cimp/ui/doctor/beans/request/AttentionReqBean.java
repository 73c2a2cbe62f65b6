/*
 * Request body for following or unfollowing another account: the outer bean, built with an Android
 * Context for BaseRequestBean, carries one JsonData holding both parties' cid and type plus the
 * request kind.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class AttentionReqBean extends BaseRequestBean{

	private JsonData jsonData;

	public AttentionReqBean(Context context) {
		super(context);
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * JsonData is a non-static inner class, so it is created through an existing bean, as req.new
	 * JsonData(), and keeps a reference to it.
	 */
	public class JsonData {
		private String accountCid;
		
		/** 1为患者，2为医生 */
		private int accountType;
		
		/** 1为关注，2为取消关注 */
		private int reqType;

		/** 对方账号CID,可空 */
		private String accountToCid;

		/** 对方账号类型 ，可空*/
		private int accountToType;

		public String getAccountCid() {
			return accountCid;
		}

		public void setAccountCid(String accountCid) {
			this.accountCid = accountCid;
		}

		public int getAccountType() {
			return accountType;
		}

		public void setAccountType(int accountType) {
			this.accountType = accountType;
		}

		public String getAccountToCid() {
			return accountToCid;
		}

		public void setAccountToCid(String accountToCid) {
			this.accountToCid = accountToCid;
		}

		public int getAccountToType() {
			return accountToType;
		}

		/**
		 * If this is never called, accountToType stays 0, since an int has no empty state.
		 */
		public void setAccountToType(int accountToType) {
			this.accountToType = accountToType;
		}

		public int getReqType() {
			return reqType;
		}

		public void setReqType(int reqType) {
			this.reqType = reqType;
		}

	}
}
