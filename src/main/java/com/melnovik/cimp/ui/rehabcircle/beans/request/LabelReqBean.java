/*
 * Describes a label-list request whose payload has one field, labelType. Unlike the other beans
 * here, its JsonData has no Context constructor and no user fields.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 获取标签列表RequstBean
 * 
 * @ClassName: LabelReqBean
 */
public class LabelReqBean extends BaseRequestBean {

	/**
	 * Null until setJsonData is called; labelType inside it is 0 if never set.
	 */
	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * 
	 * @ClassName: JsonData
	 */
	public class JsonData {

		// 标签类型
		private int labelType;

		public int getLabelType() {
			return labelType;
		}

		public void setLabelType(int labelType) {
			this.labelType = labelType;
		}

	}

	public LabelReqBean(Context context) {
		super(context);
	}
}
