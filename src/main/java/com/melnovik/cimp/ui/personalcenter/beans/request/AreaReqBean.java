/*
 * Request parameters for an area list. The nested JsonData carries the parent area code and a type
 * value.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 地区列表请求参数
 */
public class AreaReqBean extends BaseRequestBean {
	public AreaReqBean(Context context) {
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
	 * Non-static inner class, so it is created through an AreaReqBean instance, for example
	 * req.new JsonData().
	 */
	public class JsonData {
		/** 上级地区编码，china为全部省份 */
		private String codeCid;
		private int type;

		public String getCodeCid() {
			return codeCid;
		}

		public void setCodeCid(String codeCid) {
			this.codeCid = codeCid;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
