/*
 * Carries the area code for a hospital-list request, held in a JsonData that is attached through
 * setJsonData after the bean is built from a Context.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 医院列表请求参数
 */
public class HospitalReqBean extends BaseRequestBean {
	public HospitalReqBean(Context context) {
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
	 * Inner, not static, so an instance needs an outer bean, as in bean.new JsonData().
	 */
	public class JsonData {
		private String areaCode;

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}
	}
}
