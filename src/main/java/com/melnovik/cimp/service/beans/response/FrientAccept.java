/*
 * Adds a timestamp, kept as an unparsed String, to the chat notice response bean; the rest of the
 * message comes from the inherited fields.
 */
package com.melnovik.cimp.service.beans.response;

import com.melnovik.cimp.ui.chat.beans.response.MessageNoticeResBean;

/**
 * 好友申请/患者关注透传消息：申请信息(data)、申请人(obj)与时间戳
 */
public class FrientAccept extends MessageNoticeResBean {

	private static final long serialVersionUID = 1L;

	// 时间戳
	private String timestamp;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
