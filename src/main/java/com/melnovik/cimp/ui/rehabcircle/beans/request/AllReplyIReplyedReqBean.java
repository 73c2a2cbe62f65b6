package com.melnovik.cimp.ui.rehabcircle.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 我发出的回复RequstBean
 * 
 * @ClassName: AllReplyIReplyedReqBean
 */
public class AllReplyIReplyedReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	public class JsonData {
		// 用户类型(2:移动端用户)
		private int loginUserType;
		// 当前登录者CID
		private String loginUserCid;
		// 页号
		private int pageNum;
		// 每页条数
		private int pageSize;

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

	public AllReplyIReplyedReqBean() {
	}

	public AllReplyIReplyedReqBean(Context context) {
		super(context);
	}
}
