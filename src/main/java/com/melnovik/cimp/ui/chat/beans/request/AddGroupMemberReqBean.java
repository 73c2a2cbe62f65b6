/*
 * Request bean for adding group members that carries a JsonData payload; JsonData declares no
 * fields.
 */
package com.melnovik.cimp.ui.chat.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 功能: 添加群成员请求
 *
 */
public class AddGroupMemberReqBean extends BaseRequestBean{

	JsonData jsonData;
	
	



	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

    class JsonData{
		
		
	}
}
