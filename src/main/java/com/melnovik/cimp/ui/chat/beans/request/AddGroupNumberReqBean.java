/*
 * Request bean for inviting members into a group number. It is built with a Context for
 * BaseRequestBean and carries a JsonData payload with the group uuid, the inviter's display name
 * and IM name, and a map of invitees.
 */
package com.melnovik.cimp.ui.chat.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.Map;

/**
 * 功能: 添加群号成员请求
 *
 */
public class AddGroupNumberReqBean extends BaseRequestBean{

	JsonData jsonData;
	
	/**
	 * Only passes the Context to BaseRequestBean; jsonData stays null until setJsonData is called.
	 */
	public AddGroupNumberReqBean(Context context) {
		super(context);
		
	}


	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * In memberToName, each key is an invitee's user id and each value is that user's remark name
	 * or nickname, as the field note describes.
	 */
	public class JsonData{
		/** 群号 */
		String groupUuid;
		/**邀请人名称*/
		String inviterName;
		/**被邀请人：[userid="用户名"|备注名|昵称]格式，前面中括号表示用戶ID，后面表示备注名或者昵称*/
		Map<String, String> memberToName;
		/** 邀请人IM名*/
		String inviterImName;
		
		
		public String getGroupUuid() {
			return groupUuid;
		}
		public void setGroupUuid(String groupUuid) {
			this.groupUuid = groupUuid;
		}
		public String getInviterName() {
			return inviterName;
		}
		public void setInviterName(String inviterName) {
			this.inviterName = inviterName;
		}
		public Map<String, String> getMemberToName() {
			return memberToName;
		}
		public void setMemberToName(Map<String, String> memberToName) {
			this.memberToName = memberToName;
		}
		public String getInviterImName() {
			return inviterImName;
		}
		public void setInviterImName(String inviterImName) {
			this.inviterImName = inviterImName;
		}
		
	}
}
