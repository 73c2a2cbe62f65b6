/*
 * Holds the reply to a follow or unfollow call: the outer bean wraps a ResultJson whose msgCode
 * tells which of the two actions succeeded.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 关注/取消关注返回参数，BS295为关注成功，BS296为取消关注成功
 */
public class AttentionBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Inner class, so each instance belongs to an AttentionBean; msgCode is a String, so compare
	 * it with equals rather than ==.
	 */
	public class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;

		public String getMsgCode() {
			return msgCode;
		}

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
