/*
 * Builds the request that starts a new consultation. The JsonData constructor fills the user cid
 * from UserUtils and sets user type 2; the caller sets the consultation type, doctor cid, label
 * cid, title, content and image list, then attaches the payload with setJsonData.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import java.util.List;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 发送咨询RequstBean
 * 
 * @ClassName: ConsultSendConsultReqBean
 */
public class ConsultSendConsultReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, so it is created as bean.new JsonData(context); it has no no-argument
	 * constructor.
	 */
	public class JsonData {
		// 用户类型(2:移动端用户)
		private int loginUserType;
		// 当前登录者CID
		private String loginUserCid;
		// 咨询类型（1：免费咨询，2：图文咨询）
		private int consultType;
		// 咨询的医生cid
		private String consultDocCid;
		// 标签cid
		private String labelCid;
		// 标题
		private String consultTitle;
		// 内容
		private String consultContent;
		// 图片列表
		private List<String> consultImgAccessUrls;

		/**
		 * Only the cid and user type are filled here; every other field stays null or 0 until its
		 * setter is called.
		 */
		public JsonData(Context context) {
			setLoginUserCid(UserUtils.getUserCid(context));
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

		public int getConsultType() {
			return consultType;
		}

		/**
		 * Expects 1 for a free consultation or 2 for one with pictures and text; if never set it
		 * stays 0, which is neither value.
		 */
		public void setConsultType(int consultType) {
			this.consultType = consultType;
		}

		public String getConsultDocCid() {
			return consultDocCid;
		}

		public void setConsultDocCid(String consultDocCid) {
			this.consultDocCid = consultDocCid;
		}

		public String getLabelCid() {
			return labelCid;
		}

		public void setLabelCid(String labelCid) {
			this.labelCid = labelCid;
		}

		public String getConsultTitle() {
			return consultTitle;
		}

		public void setConsultTitle(String consultTitle) {
			this.consultTitle = consultTitle;
		}

		public String getConsultContent() {
			return consultContent;
		}

		public void setConsultContent(String consultContent) {
			this.consultContent = consultContent;
		}

		public List<String> getConsultImgAccessUrls() {
			return consultImgAccessUrls;
		}

		/**
		 * Stores the caller's list itself, not a copy, so later changes to that list show up in
		 * this payload; it stays null until set.
		 */
		public void setConsultImgAccessUrls(List<String> consultImgAccessUrls) {
			this.consultImgAccessUrls = consultImgAccessUrls;
		}
	}

	public ConsultSendConsultReqBean() {
	}

	public ConsultSendConsultReqBean(Context context) {
		super(context);
	}
}
