/*
 * Holds a hospital's department list: the outer bean wraps an inner ResultJson whose data is a
 * list of static Data entries, each with an id, a name and a click flag the caller sets.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 医院科室列表返回参数
 */
public class GetOfficesResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Inner class, so an instance is created through an outer GetOfficesResBean.
	 */
	public class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private List<Data> data = new ArrayList<Data>();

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
		 * Returns the held list, empty by default, so no null check is needed unless setData was
		 * given null.
		 */
		public List<Data> getData() {
			return data;
		}

		public void setData(List<Data> data) {
			this.data = data;
		}
	}

	/**
	 * 科室信息
	 */
	public static class Data {
		private String officeCid;
		/** 科室名称 */
		private String office;
		/** 是否选中 */
		private boolean isClick;

		public String getOfficeCid() {
			return officeCid;
		}

		public void setOfficeCid(String officeCid) {
			this.officeCid = officeCid;
		}

		public String getOffice() {
			return office;
		}

		public void setOffice(String office) {
			this.office = office;
		}

		/**
		 * Starts false; for example a caller may set it true on the tapped entry and false on the
		 * others to keep one choice.
		 */
		public boolean isClick() {
			return isClick;
		}

		public void setClick(boolean isClick) {
			this.isClick = isClick;
		}
	}
}
