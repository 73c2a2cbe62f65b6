/*
 * Response bean for removing members from a group number. Its JsonData holds the group uuid and a
 * map from each removed member's user id to a remark name or nickname.
 */
package com.melnovik.cimp.ui.chat.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.Map;

/**
 * 功能: 移除群号中的成员响应
 *
 */
public class RemoveGroupNumberResBean extends BaseResponseBean{

	JsonData jsonData;
	

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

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
