/*
 * Request for one consultation's details; its payload carries only the consultation cid and fills
 * no user fields.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 咨询详情RequstBean
 * 
 * @ClassName: ConsultDetailsReqBean
 */
public class ConsultDetailsReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class with only the default constructor, so it is created as bean.new JsonData() and
	 * the cid is then set.
	 */
	public class JsonData {
		// 咨询cid
		private String consultCid;

		public String getConsultCid() {
			return consultCid;
		}

		public void setConsultCid(String consultCid) {
			this.consultCid = consultCid;
		}
	}

	public ConsultDetailsReqBean() {
	}

	public ConsultDetailsReqBean(Context context) {
		super(context);
	}
}
