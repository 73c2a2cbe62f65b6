/*
 * Friend-request bean whose JsonData payload names the requesting user and the requested user,
 * each by cid and an int type, together with a group cid.
 */
package com.melnovik.cimp.ui.chat.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 功能: 添加好友请求
 *
 */
public class AskAddFriendReqBean extends BaseRequestBean{

	JsonData jsonData;
	
	
	public JsonData getJsonData() {
		return jsonData;
	}
	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}


	/**
	 * userType and otherUserType default to 0 when their setters are not called. The outer
	 * jsonData field is null until setJsonData supplies an instance.
	 */
	public class JsonData{
		/** 群通标识 */
		String groupCid;
		
		/** 用户标识 */
		String userCid;
		
		/** 用户类型 */
		int userType;
		
		/** 被请求用户标识 */
		String otherUserCid;
		
		/** 被请求用户类型 */
		int otherUserType;

		public String getGroupCid() {
			return groupCid;
		}

		public void setGroupCid(String groupCid) {
			this.groupCid = groupCid;
		}

		public String getUserCid() {
			return userCid;
		}

		public void setUserCid(String userCid) {
			this.userCid = userCid;
		}

		public int getUserType() {
			return userType;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}

		public String getOtherUserCid() {
			return otherUserCid;
		}

		public void setOtherUserCid(String otherUserCid) {
			this.otherUserCid = otherUserCid;
		}

		public int getOtherUserType() {
			return otherUserType;
		}

		public void setOtherUserType(int otherUserType) {
			this.otherUserType = otherUserType;
		}

		
	}
	
}
