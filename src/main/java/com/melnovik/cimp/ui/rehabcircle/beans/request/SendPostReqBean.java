/*
 * Describes a publish-post request with the largest payload in this package. Constructing JsonData
 * from a Context fills in the poster's cid and nickname, user type 2 and source type 1. The caller
 * then supplies the label, anonymity choice, text, optional link fields, image URLs and symptom
 * names. The finished payload is attached to the outer bean with setJsonData; JsonData is an inner
 * class, so it is created through that bean.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

import java.util.List;

/**
 * 帖子发布的ReqBean
 * 
 * @ClassName: SendPostReqBean
 */
public class SendPostReqBean extends BaseRequestBean {

	/**
	 * Stays null until setJsonData is called.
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
		private int loginUserType;// @notnull
		// 当前登录者CID
		private String loginUserCid;// @notnull

		/**
		 * Not set by the constructor, so it is 0 until setAnonymity is called with one of the
		 * listed values.
		 */
		private int anonymity; // @notnull 是否匿名（1：实名，2：匿名，3:保密）
		// 标签cid
		private String labelCid;// @notnull
		// 标签名称
		private String labelContent;// @notnull

		private String loginUserName; // @notnull 当前发帖人昵称
		// 内容
		private String cardContent;// @notrequired
		// 帖子标题
		private String cardTitle;

		// 链接帖子 链接图标
		private String linkIcon;
		// 链接帖子 链接标题
		private String linkTitle;// @notrequired
		// 链接帖子 链接地址
		private String linkUrl;
		// 帖子图片列表
		private List<String> cardImgAccessUrls;// @notrequired
		// 卡片来源类型（默认1：自己）
		private int cardSourceType;// @notrequired
		// 帖子症状名称列表
		private List<String> sicknessTypes;// @notrequired

		public int getAnonymity() {
			return anonymity;
		}

		public void setAnonymity(int anonymity) {
			this.anonymity = anonymity;
		}

		/**
		 * 设置链接帖子 链接图标
		 * 
		 * @param linkIcon
		 */
		public void setLinkIcon(String linkIcon) {
			// linkIcon, linkTitle and linkUrl go together for link posts, yet each setter stores
			// its value as given with no check that the others are present.
			this.linkIcon = linkIcon;
		}

		public String getLinkIcon() {
			return linkIcon;
		}

		/**
		 * 设置链接帖子 链接标题
		 * 
		 * @param linkTitle
		 */
		public void setLinkTitle(String linkTitle) {
			this.linkTitle = linkTitle;
		}

		public String getLinkTitle() {
			return linkTitle;
		}

		/**
		 * 设置链接帖子 链接地址
		 * 
		 * @param linkUrl
		 */
		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public List<String> getCardImgAccessUrls() {
			return cardImgAccessUrls;
		}

		/**
		 * Stores the caller's list itself rather than a copy, so later changes the caller makes to
		 * that list show up in this payload.
		 */
		public void setCardImgAccessUrls(List<String> cardImgAccessUrls) {
			this.cardImgAccessUrls = cardImgAccessUrls;
		}

		public int getCardSourceType() {
			return cardSourceType;
		}

		public void setCardSourceType(int cardSourceType) {
			this.cardSourceType = cardSourceType;
		}

		public List<String> getSicknessTypes() {
			return sicknessTypes;
		}

		/**
		 * Also keeps the caller's list reference, and a null argument is stored as given.
		 */
		public void setSicknessTypes(List<String> sicknessTypes) {
			this.sicknessTypes = sicknessTypes;
		}

		/**
		 * The cid and nickname are read once here; labelCid, labelContent, anonymity and the card
		 * text stay unset, so the caller must fill them before the payload is used.
		 */
		public JsonData(Context context) {
			setLoginUserCid(UserUtils.getUserCid(context));
			setLoginUserName(UserUtils.getUserName(context));
			setLoginUserType(2);
			setCardSourceType(1);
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

		public String getLabelCid() {
			return labelCid;
		}

		public void setLabelCid(String labelCid) {
			this.labelCid = labelCid;
		}

		public String getLabelContent() {
			return labelContent;
		}

		public void setLabelContent(String labelContent) {
			this.labelContent = labelContent;
		}

		public String getCardTitle() {
			return cardTitle;
		}

		public void setCardTitle(String cardTitle) {
			this.cardTitle = cardTitle;
		}

		public String getLoginUserName() {
			return loginUserName;
		}

		public void setLoginUserName(String loginUserName) {
			this.loginUserName = loginUserName;
		}

		public String getCardContent() {
			return cardContent;
		}

		public void setCardContent(String cardContent) {
			this.cardContent = cardContent;
		}
	}

	public SendPostReqBean(Context context) {
		super(context);
	}
}
