/*
 * Describes a paged post-list request. The caller builds JsonData from a Context, which fills in
 * the current user's cid and user type 2, then sets the list type, an optional label and the
 * paging values before attaching it with setJsonData.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 帖子列表RequstBean
 * 
 * @ClassName: PostListReqBean
 */
public class PostListReqBean extends BaseRequestBean {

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
		/**
		 * 帖子标签cid
		 */
		private String labelCid;
		// 帖子列表类型 @notnull
		private int cardListType;
		/**
		 * Java defaults leave pageNum and pageSize at 0 until their setters are called; the
		 * constructor picks no first page or page size.
		 */
		private int pageNum;// 页号
		private int pageSize;// 每页条数
		// 用户类型(0:管理端用户,1:客户端用户,2:移动端用户)
		private int loginUserType;
		// 当前登录者CID
		private String loginUserCid;

		/**
		 * Only the two user fields are filled here; labelCid stays null and cardListType stays 0
		 * unless set.
		 */
		public JsonData(Context context) {
			setLoginUserCid(UserUtils.getUserCid(context));
			setLoginUserType(2);

		}

		public String getLabelCid() {
			return labelCid;
		}

		public void setLabelCid(String labelCid) {
			this.labelCid = labelCid;
		}

		public int getCardListType() {
			return cardListType;
		}

		public void setCardListType(int cardListType) {
			this.cardListType = cardListType;
		}

		public int getPageNum() {
			return pageNum;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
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

	}

	public PostListReqBean(Context context) {
		super(context);
	}
}
