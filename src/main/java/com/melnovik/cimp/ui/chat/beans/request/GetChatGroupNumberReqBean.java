/*
 * Request bean for fetching the member count of a group number. The requester's accountType sits
 * on the bean itself, outside JsonData, and JsonData carries only the IM group uuid.
 */
package com.melnovik.cimp.ui.chat.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 功能: 获取群号成员数量请求
 *
 */
public class GetChatGroupNumberReqBean extends BaseRequestBean{

	// 请求者的用户类型
	private int accountType;

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	/**
	 * Package-private and null until setJsonData is called.
	 */
	JsonData jsonData;
	
	



	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	public class JsonData{
		
		String imGroupUuid;

		public String getImGroupUuid() {
			return imGroupUuid;
		}

		public void setImGroupUuid(String imGroupUuid) {
			this.imGroupUuid = imGroupUuid;
		}
		
		
	}
}
