/*
 * Request parameters for hospital details. The Context goes to BaseRequestBean, and jsonData
 * carries the hospital cid.
 */
package com.melnovik.cimp.ui.hospital.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 描述：医院详情请求参数bean
 */
public class HospitalInfoReqBean extends BaseRequestBean {
	public HospitalInfoReqBean(Context context) {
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
	 * Not static, so each JsonData needs an enclosing bean and is created as req.new JsonData().
	 */
	public class JsonData {
		/** 医院cid */
		private String cid;

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}
	}
}
