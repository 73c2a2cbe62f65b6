/*
 * Request bean for deleting members from a group. It is built with a Context for BaseRequestBean,
 * and its JsonData payload gives the group uuid, the members being removed, and the name and IM
 * name of the operator doing the deletion.
 */
package com.melnovik.cimp.ui.chat.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.Map;

/**
 * 功能: 删除群成员请求
 *
 */
public class DeleteGroupMemberReqBean extends BaseRequestBean{

	JsonData jsonData;
	
	/**
	 * The Context goes straight to BaseRequestBean; jsonData is left null until setJsonData.
	 */
	public DeleteGroupMemberReqBean(Context context){
		super(context);
	}


	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * memberToName maps each removed member's user id to a remark name or nickname.
	 */
	public class JsonData{
		
		/** 群号 */
		String groupUuid;
		/** 被删除成员[userid="用户名"|用户备注名|昵称]*/
		Map<String, String> memberToName;
		
		/**
		 * These are the display name and the IM name of whoever performs the deletion.
		 */
		String delOperatorName;
		
		String delOperatorImName;
		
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
		
		public String getDelOperatorName() {
			return delOperatorName;
		}
		public void setDelOperatorName(String delOperatorName) {
			this.delOperatorName = delOperatorName;
		}
		public String getDelOperatorImName() {
			return delOperatorImName;
		}
		public void setDelOperatorImName(String delOperatorImName) {
			this.delOperatorImName = delOperatorImName;
		}
		
		
	}
}
