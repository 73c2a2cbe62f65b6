package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 医院列表返回参数
 */
public class HospitalResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private List<HospitalBean> data = new ArrayList<HospitalBean>();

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

		public List<HospitalBean> getData() {
			return data;
		}

		public void setData(List<HospitalBean> data) {
			this.data = data;
		}
	}
}
