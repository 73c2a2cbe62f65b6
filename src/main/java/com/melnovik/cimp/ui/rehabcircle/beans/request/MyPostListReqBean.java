/*
 * Request for the current user's own posts, paged. Its JsonDataBean payload has no constructor, so
 * the caller has to set the user cid, user type and paging fields itself; until then the ints stay
 * 0 and the cid null.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 我的帖子RequstBean
 * 
 * @ClassName: MyPostListReqBean
 */
public class MyPostListReqBean extends BaseRequestBean {

	private JsonDataBean jsonData;

	public JsonDataBean getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonDataBean jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, created as bean.new JsonDataBean(); it is named JsonDataBean while the outer
	 * accessors are still getJsonData and setJsonData.
	 */
	public class JsonDataBean {
		// 当前登录者CID
		private String loginUserCid;
		// 用户类型(2:移动端用户)
		private int loginUserType;
		// 页号
		private int pageNum;
		// 每页条数
		private int pageSize;

		public String getLoginUserCid() {
			return loginUserCid;
		}

		public void setLoginUserCid(String loginUserCid) {
			this.loginUserCid = loginUserCid;
		}

		public int getLoginUserType() {
			return loginUserType;
		}

		public void setLoginUserType(int loginUserType) {
			this.loginUserType = loginUserType;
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
	}

	public MyPostListReqBean() {
	}

	public MyPostListReqBean(Context context) {
		super(context);
	}
}
