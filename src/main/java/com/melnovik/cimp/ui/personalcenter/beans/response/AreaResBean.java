/*
 * Holds the reply to an area-list request: ResultJson carries the message code, the message and
 * the list of AreaBean entries.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表返回参数
 */
public class AreaResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * ResultJson is an inner class, not a static one, so creating it needs an enclosing
	 * AreaResBean instance.
	 */
	public class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private List<AreaBean> data = new ArrayList<AreaBean>();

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

		public List<AreaBean> getData() {
			return data;
		}

		public void setData(List<AreaBean> data) {
			this.data = data;
		}
	}
}
