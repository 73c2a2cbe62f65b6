/*
 * Request for a follow-up message on a consultation; its payload holds the user cid, the
 * consultation cid and the reply text, all set by the caller.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 追问咨询RequstBean
 * 
 * @ClassName: ConsultReplyReqBean
 */
public class ConsultReplyReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Unlike the payloads of the comment and send-consultation requests, it has no constructor
	 * that reads UserUtils, so loginUserCid stays null unless setLoginUserCid is called; it is
	 * created as bean.new JsonData().
	 */
	public class JsonData {
		// 当前登录者CID
		private String loginUserCid;
		// 咨询cid
		private String consultCid;
		// 回复内容
		private String replyContent;

		public String getLoginUserCid() {
			return loginUserCid;
		}

		public void setLoginUserCid(String loginUserCid) {
			this.loginUserCid = loginUserCid;
		}

		public String getConsultCid() {
			return consultCid;
		}

		public void setConsultCid(String consultCid) {
			this.consultCid = consultCid;
		}

		public String getReplyContent() {
			return replyContent;
		}

		public void setReplyContent(String replyContent) {
			this.replyContent = replyContent;
		}
	}

	public ConsultReplyReqBean() {
	}

	public ConsultReplyReqBean(Context context) {
		super(context);
	}
}
