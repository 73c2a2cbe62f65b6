/*
 * Request for doctor filter options. It sends only an account cid, held in a static nested
 * JsonData that stays null until setJsonData is called.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 医生筛选条件请求参数
 */
public class FindDoctorFromSickDoctorSearchReqBean extends BaseRequestBean {
	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	public static class JsonData {
		private String accountCid;

		public String getAccountCid() {
			return accountCid;
		}

		public void setAccountCid(String accountCid) {
			this.accountCid = accountCid;
		}
	}
}
