/*
 * Builds the request that comments on a post or replies to a comment. The JsonData constructor
 * fills the user cid and nickname from UserUtils and sets user type 2; the caller then sets
 * dataCid, dataType and replyContent and attaches the payload with setJsonData.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 评论帖子、回复评论RequstBean
 * 
 * @ClassName: CommentReqBean
 */
public class CommentReqBean extends BaseRequestBean {

	/**
	 * Null until setJsonData is called; JsonData is an inner class, so it is created as bean.new
	 * JsonData(context).
	 */
	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * 
	 * @ClassName: JsonData
	 */
	public class JsonData {
		// 用户类型(0:管理端用户,1:客户端用户,2:移动端用户)
		private int loginUserType;
		// 当前登录者CID
		private String loginUserCid;
		// 当前登录者昵称
		private String loginUserName;
		// 被评论的数据cid（帖子或回复）
		private String dataCid;
		// 数据类型（1：帖子，2：回复）
		private int dataType;
		// 评论内容
		private String replyContent;

		/**
		 * Only constructor of the payload; the type is fixed at 2 here although the field also
		 * admits 0 and 1, and setLoginUserType can still change it.
		 */
		public JsonData(Context context) {
			setLoginUserCid(UserUtils.getUserCid(context));
			setLoginUserName(UserUtils.getUserName(context));
			setLoginUserType(2);
		}

		public int getLoginUserType() {
			return loginUserType;
		}

		public void setLoginUserType(int loginUserType) {
			this.loginUserType = loginUserType;
		}

		public String getLoginUserCid() {
			return loginUserCid;
		}

		public void setLoginUserCid(String loginUserCid) {
			this.loginUserCid = loginUserCid;
		}

		public String getLoginUserName() {
			return loginUserName;
		}

		public void setLoginUserName(String loginUserName) {
			this.loginUserName = loginUserName;
		}

		public String getDataCid() {
			return dataCid;
		}

		public void setDataCid(String dataCid) {
			this.dataCid = dataCid;
		}

		public int getDataType() {
			return dataType;
		}

		/**
		 * Tells what dataCid names, 1 for a post and 2 for a reply; it stays 0 if never set.
		 */
		public void setDataType(int dataType) {
			this.dataType = dataType;
		}

		public String getReplyContent() {
			return replyContent;
		}

		public void setReplyContent(String replyContent) {
			this.replyContent = replyContent;
		}
	}

	public CommentReqBean(Context context) {
		super(context);
	}
}
