/*
 * Hospital list request that sends an area code and an int reqType in a static nested JsonData.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 医院列表请求参数
 */
public class GetHospitalListReqBean extends BaseRequestBean {
	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	public static class JsonData {
		/** 地区编码 */
		private String areaCode;
		/**
		 * reqType defaults to 0 when not set, and areaCode defaults to null.
		 */
		private int reqType;

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public int getReqType() {
			return reqType;
		}

		public void setReqType(int reqType) {
			this.reqType = reqType;
		}
	}
}
