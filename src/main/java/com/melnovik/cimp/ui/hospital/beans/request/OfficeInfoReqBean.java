/*
 * Request body for the office-team query, holding the office id inside a JsonData object that
 * stays null until set.
 */
package com.melnovik.cimp.ui.hospital.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 
 * 描述：科室详情请求参数bean
 * 
 */
public class OfficeInfoReqBean extends BaseRequestBean {

	public OfficeInfoReqBean(Context context) {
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
	 * 
	 * 描述：科室详情请求参数
	 * 
	 */
	public class JsonData {
		/**
		 * JsonData is an inner class, so it has to be created through an instance of this bean, as
		 * in req.new JsonData().
		 */
		private String officeCid;

		public String getOfficeCid() {
			return officeCid;
		}

		public void setOfficeCid(String officeCid) {
			this.officeCid = officeCid;

		}
	}
}
