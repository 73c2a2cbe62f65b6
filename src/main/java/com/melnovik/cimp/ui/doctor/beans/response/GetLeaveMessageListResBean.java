/*
 * Holds a list of left messages with their replies: the outer bean wraps an inner ResultJson whose
 * data is a static Data holding a total count and a list of MessageList entries. Each MessageList
 * carries author details, a reply count and a list of ReplyMessages. Every list starts empty
 * rather than null, so readers can loop over messages and then over each entry's replyMessages
 * once data is set.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 留言列表返回参数
 */
public class GetLeaveMessageListResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Inner class, so an instance is created through an outer GetLeaveMessageListResBean.
	 */
	public class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private Data data;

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

		/**
		 * Null until set, so getData().getMessages() throws NullPointerException on an unfilled
		 * bean.
		 */
		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}
	}

	public static class Data {
		/** 留言总数 */
		private String count;
		/**
		 * Starts empty, so an unset list reads as no messages.
		 */
		private List<MessageList> messages = new ArrayList<MessageList>();

		/**
		 * The total comes as a String while replyCount is an int, so numeric use needs
		 * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
		 */
		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public List<MessageList> getMessages() {
			return messages;
		}

		public void setMessages(List<MessageList> messages) {
			this.messages = messages;
		}
	}

	/**
	 * 留言
	 */
	public static class MessageList {
		private String messageCid;
		private String messageContent;
		/**
		 * Kept as text; no date parsing or format is applied here.
		 */
		private String createDatetime;
		private String dispatcherCid;
		private String dispatcherName;
		private String dispatcherPhoto;
		private String dispatcherArea;
		private String dispatcherSickName;
		/**
		 * Held apart from replyMessages, so it can differ from replyMessages.size(); for example a
		 * count of 5 beside 2 listed replies.
		 */
		private int replyCount;
		/**
		 * Starts empty, so a message without replies gives an empty list, not null.
		 */
		private List<ReplyMessages> replyMessages = new ArrayList<ReplyMessages>();

		public String getMessageCid() {
			return messageCid;
		}

		public void setMessageCid(String messageCid) {
			this.messageCid = messageCid;
		}

		public String getMessageContent() {
			return messageContent;
		}

		public void setMessageContent(String messageContent) {
			this.messageContent = messageContent;
		}

		public String getCreateDatetime() {
			return createDatetime;
		}

		public void setCreateDatetime(String createDatetime) {
			this.createDatetime = createDatetime;
		}

		public String getDispatcherCid() {
			return dispatcherCid;
		}

		public void setDispatcherCid(String dispatcherCid) {
			this.dispatcherCid = dispatcherCid;
		}

		public String getDispatcherName() {
			return dispatcherName;
		}

		public void setDispatcherName(String dispatcherName) {
			this.dispatcherName = dispatcherName;
		}

		public String getDispatcherPhoto() {
			return dispatcherPhoto;
		}

		public void setDispatcherPhoto(String dispatcherPhoto) {
			this.dispatcherPhoto = dispatcherPhoto;
		}

		public String getDispatcherArea() {
			return dispatcherArea;
		}

		public void setDispatcherArea(String dispatcherArea) {
			this.dispatcherArea = dispatcherArea;
		}

		public String getDispatcherSickName() {
			return dispatcherSickName;
		}

		public void setDispatcherSickName(String dispatcherSickName) {
			this.dispatcherSickName = dispatcherSickName;
		}

		public int getReplyCount() {
			return replyCount;
		}

		public void setReplyCount(int replyCount) {
			this.replyCount = replyCount;
		}

		public List<ReplyMessages> getReplyMessages() {
			return replyMessages;
		}

		/**
		 * Stores the given list as is; passing null makes getReplyMessages return null.
		 */
		public void setReplyMessages(List<ReplyMessages> replyMessages) {
			this.replyMessages = replyMessages;
		}
	}

	/**
	 * 回复
	 */
	public static class ReplyMessages {
		/**
		 * Id of this reply, the value another reply's parentReplyCid would hold to point at it.
		 */
		private String replyCid;
		/**
		 * Only the id of the parent reply is kept; this class holds no reference to the parent
		 * object.
		 */
		private String parentReplyCid;
		private String replyerName;
		private String replyerContent;
		private String beReplyerName;

		public String getReplyCid() {
			return replyCid;
		}

		public void setReplyCid(String replyCid) {
			this.replyCid = replyCid;
		}

		public String getParentReplyCid() {
			return parentReplyCid;
		}

		public void setParentReplyCid(String parentReplyCid) {
			this.parentReplyCid = parentReplyCid;
		}

		public String getReplyerName() {
			return replyerName;
		}

		public void setReplyerName(String replyerName) {
			this.replyerName = replyerName;
		}

		public String getReplyerContent() {
			return replyerContent;
		}

		public void setReplyerContent(String replyerContent) {
			this.replyerContent = replyerContent;
		}

		public String getBeReplyerName() {
			return beReplyerName;
		}

		public void setBeReplyerName(String beReplyerName) {
			this.beReplyerName = beReplyerName;
		}
	}
}
