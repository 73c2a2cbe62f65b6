/*
 * Name search request for doctors: a search string plus paging, held in an inner JsonDataBean.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 按姓名查询医生请求参数
 */
public class FindDoctorSearchDoctorReqBean extends BaseRequestBean {
	private JsonDataBean jsonData;

	public JsonDataBean getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonDataBean jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, so it needs an enclosing request and is built as request.new JsonDataBean().
	 */
	public class JsonDataBean {
		/** 医生姓名等查询条件 */
		private String searchParam;
		/**
		 * Paging here uses currentPage rather than pageNum. Both ints are 0 until set.
		 */
		private int pageSize;
		private int currentPage;

		public String getSearchParam() {
			return searchParam;
		}

		public void setSearchParam(String searchParam) {
			this.searchParam = searchParam;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getCurrentPage() {
			return currentPage;
		}

		public void setCurrentPage(int currentPage) {
			this.currentPage = currentPage;
		}
	}
}
