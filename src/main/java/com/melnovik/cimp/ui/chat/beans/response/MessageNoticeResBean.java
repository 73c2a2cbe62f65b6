/*
 * Notification message bean made of an isSysMsg flag, an operateCode string, a Data block
 * describing a friend request and an ApplyNotice obj. The static string constants repeat the field
 * names isSysMsg, operateCode, data and obj, plus timestamp, which has no matching field here.
 * Data carries the requester and the requested account ids, the request comment, log cid, add type
 * and result, and the requester's profile and sickness details.
 */
package com.melnovik.cimp.ui.chat.beans.response;

import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;

import java.io.Serializable;

/**
 * 功能: 消息通知响应实体
 *
 */
public class MessageNoticeResBean implements Serializable{

	/**时间戳*/
	public static final String TIMESTAMP = "timestamp";
	
	/*是系统消息*/
	public static final String ISSYSMSG = "isSysMsg";
	
	/**消息值*/
	public static final String OPRATECODE  = "operateCode";
	
	/**添加好友json*/
	public static final String DATA = "data";
	
	/**添加好友请求bean*/
	public static final String OBJ = "obj";
	
	/**
	 * 是否系统消息
	 * */
	boolean isSysMsg;
	/**
	 * 操作码
	 * */
	String operateCode;
	/**添加好友接收Json*/
	Data data;
	/**请求申请 请求好友的bean*/
	ApplyNotice obj;



	public boolean isSysMsg() {
		return isSysMsg;
	}

	/**
	 * The accessor pair strips the "is" prefix: isSysMsg() reads it and setSysMsg sets it.
	 */
	public void setSysMsg(boolean isSysMsg) {
		this.isSysMsg = isSysMsg;
	}



	public String getOperateCode() {
		return operateCode;
	}

	public void setOperateCode(String operateCode) {
		this.operateCode = operateCode;
	}

	

	

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public ApplyNotice getObj() {
		return obj;
	}

	public void setObj(ApplyNotice obj) {
		this.obj = obj;
	}

	/**
	 * Lists isSysMsg, operateCode and data but leaves out obj; data is rendered through
	 * Data.toString.
	 */
	@Override
	public String toString() {
		return "MessageNoticeResBean [isSysMsg=" + isSysMsg
				+ ", operateCode=" + operateCode + ", data=" + data + "]";
	}

	/**
	 * appAccountCid identifies the requester and appFriendAccountCid identifies the requested
	 * account. The int and boolean fields default to 0 and false when unset.
	 */
	public class Data implements Serializable{
		/**请求人id*/
		String appAccountCid;
		/**被请求人id*/
		String appFriendAccountCid;
		/**请求理由*/
		String requestComment;
		/**
		 * Printed by toString as friendApplyLogCid; this class gives it no further meaning.
		 */
		String friendApplyLogCid;
		/*请求好友类型*/
		int friendAddType;
		/*请求状态*/
		boolean friendAddResult;
		/**请求人类型*/
		int accountType;

		/**昵称*/
		String nickName;
		/**真实姓名*/
		String name;
		/**头像*/
		String headUrl;
		/**请求人cid、病种名称及病种cid*/
		String accountCid;
		/**
		 * Paired with accountCid above: the requester's sickness name and sickness cid.
		 */
		String patientSicknessName;
		String patientSicknessCid;

		public String getAccountCid() {
			return accountCid;
		}
		public void setAccountCid(String accountCid) {
			this.accountCid = accountCid;
		}
		public String getPatientSicknessName() {
			return patientSicknessName;
		}
		public void setPatientSicknessName(String patientSicknessName) {
			this.patientSicknessName = patientSicknessName;
		}
		public String getPatientSicknessCid() {
			return patientSicknessCid;
		}
		public void setPatientSicknessCid(String patientSicknessCid) {
			this.patientSicknessCid = patientSicknessCid;
		}
		
		public String getAppAccountCid() {
			return appAccountCid;
		}
		public void setAppAccountCid(String appAccountCid) {
			this.appAccountCid = appAccountCid;
		}
		public String getAppFriendAccountCid() {
			return appFriendAccountCid;
		}
		public void setAppFriendAccountCid(String appFriendAccountCid) {
			this.appFriendAccountCid = appFriendAccountCid;
		}
		public String getRequestComment() {
			return requestComment;
		}
		public void setRequestComment(String requestComment) {
			this.requestComment = requestComment;
		}
		
		public String getFriendApplyLogCid() {
			return friendApplyLogCid;
		}
		public void setFriendApplyLogCid(String friendApplyLogCid) {
			this.friendApplyLogCid = friendApplyLogCid;
		}
		public int getFriendAddType() {
			return friendAddType;
		}
		public void setFriendAddType(int friendAddType) {
			this.friendAddType = friendAddType;
		}
		
		public boolean isFriendAddResult() {
			return friendAddResult;
		}
		public void setFriendAddResult(boolean friendAddResult) {
			this.friendAddResult = friendAddResult;
		}


		public int getAccountType() {
			return accountType;
		}

		public void setAccountType(int accountType) {
			this.accountType = accountType;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getHeadUrl() {
			return headUrl;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		/**
		 * Covers only the six request fields: appAccountCid, appFriendAccountCid, requestComment,
		 * friendApplyLogCid, friendAddType and friendAddResult. accountType, nickName, name,
		 * headUrl, accountCid and both sickness fields are not printed.
		 */
		@Override
		public String toString() {
			return "Data [appAccountCid=" + appAccountCid
					+ ", appFriendAccountCid=" + appFriendAccountCid
					+ ", requestComment=" + requestComment
					+ ", friendApplyLogCid=" + friendApplyLogCid
					+ ", friendAddType=" + friendAddType + ", friendAddResult="
					+ friendAddResult + "]";
		}

	}
}
