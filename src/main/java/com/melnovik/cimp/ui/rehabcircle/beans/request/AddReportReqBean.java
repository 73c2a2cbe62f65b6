/*
 * Request body for filing a report. The outer bean carries a single JsonData payload, set through
 * setJsonData and null until then. JsonData is an inner class, so it is created from an existing
 * bean as bean.new JsonData(context). Its constructor fills in the logged-in user's cid and user
 * type 2. The caller sets the report type, the target cid and the reason.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 举报RequstBean
 * 
 * @ClassName: AddReportReqBean
 */
public class AddReportReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	public class JsonData {
		// 用户类型(2:移动端用户)
		private int loginUserType;
		// 当前登录者CID
		private String loginUserCid;
		// 举报类型（1：帖子，2：回复）
		private int reportDataType;
		// 被举报的帖子或回复cid
		private String reportDataCid;
		// 举报原因
		private String reportLabelContent;

		/**
		 * Reads the user cid from the given context, so it must be built where a logged-in user is
		 * available.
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

		public int getReportDataType() {
			return reportDataType;
		}

		public void setReportDataType(int reportDataType) {
			this.reportDataType = reportDataType;
		}

		public String getReportDataCid() {
			return reportDataCid;
		}

		public void setReportDataCid(String reportDataCid) {
			this.reportDataCid = reportDataCid;
		}

		public String getReportLabelContent() {
			return reportLabelContent;
		}

		public void setReportLabelContent(String reportLabelContent) {
			this.reportLabelContent = reportLabelContent;
		}
	}

	public AddReportReqBean() {
	}

	public AddReportReqBean(Context context) {
		super(context);
	}
}
