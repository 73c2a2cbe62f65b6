/*
 * Request bean for removing members from a group number. Its JsonData payload is a group uuid plus
 * a map from each removed member's user id to a remark name or nickname.
 */
package com.melnovik.cimp.ui.chat.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.Map;

/**
 * 功能: 移除群号中的成员请求
 *
 */
public class RemoveGroupNumberReqBean extends BaseRequestBean{

	JsonData jsonData;
	
	



	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * The field layout matches RemoveGroupNumberResBean.JsonData.
	 */
	public class JsonData{
		/** 群号 */
		String groupUuid;
		/** 移除成员[userid="用户名"|用户备注名|昵称]*/
		Map<String, String> memberToName;
		
		public String getGroupUuid() {
			return groupUuid;
		}
		public void setGroupUuid(String groupUuid) {
			this.groupUuid = groupUuid;
		}
		public Map<String, String> getMemberToName() {
			return memberToName;
		}
		public void setMemberToName(Map<String, String> memberToName) {
			this.memberToName = memberToName;
		}
		
	}
}
