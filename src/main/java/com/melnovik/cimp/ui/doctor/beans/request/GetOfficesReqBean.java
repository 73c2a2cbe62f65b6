/*
 * Carries the hospital id for a department-list request: the caller builds the bean from a
 * Context, fills a JsonData with hospitalCid, and attaches it with setJsonData.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 医院科室列表请求参数
 */
public class GetOfficesReqBean extends BaseRequestBean {
	public GetOfficesReqBean(Context context) {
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
	 * Static, so it can be made with new GetOfficesReqBean.JsonData() without an outer instance.
	 */
	public static class JsonData {
		private String hospitalCid;

		public String getHospitalCid() {
			return hospitalCid;
		}

		public void setHospitalCid(String hospitalCid) {
			this.hospitalCid = hospitalCid;
		}
	}
}
