/*
 * Request for a page of left messages for one account. The account's cid and type, the paging
 * values and the current user's cid and type all go into a static nested JsonData.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 留言列表请求参数
 */
public class GetLeaveMessageListReqBean extends BaseRequestBean {
	/**
	 * The only constructor takes a Context and forwards it to BaseRequestBean. Because a
	 * constructor is declared, Java adds no implicit no-arg one, so new
	 * GetLeaveMessageListReqBean() does not compile.
	 */
	public GetLeaveMessageListReqBean(Context context) {
		super(context);
	}

	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Static, so it is built as new GetLeaveMessageListReqBean.JsonData(). An unset accountType is
	 * 0, which matches neither documented value.
	 */
	public static class JsonData {
		/** 被留言人cid */
		private String accountCid;
		/** 1为医生，2为患者 */
		private int accountType;
		/**
		 * currentPage and pageSize are plain ints that default to 0; nothing in this class checks
		 * their range.
		 */
		private int currentPage;
		private int pageSize;
		/**
		 * These fields describe the current user separately from accountCid and accountType, so
		 * the two accounts can differ. currentUserType is 0 until set.
		 */
		private String currentUserCid;
		private int currentUserType;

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

		public int getCurrentPage() {
			return currentPage;
		}

		public void setCurrentPage(int currentPage) {
			this.currentPage = currentPage;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public String getCurrentUserCid() {
			return currentUserCid;
		}

		public void setCurrentUserCid(String currentUserCid) {
			this.currentUserCid = currentUserCid;
		}

		public int getCurrentUserType() {
			return currentUserType;
		}

		public void setCurrentUserType(int currentUserType) {
			this.currentUserType = currentUserType;
		}
	}
}
