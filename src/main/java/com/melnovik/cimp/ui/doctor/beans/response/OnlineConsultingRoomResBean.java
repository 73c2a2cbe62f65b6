package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 在线诊室概况返回参数
 */
public class OnlineConsultingRoomResBean extends BaseResponseBean {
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
		private HomeData data;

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

		public HomeData getData() {
			return data;
		}

		public void setData(HomeData data) {
			this.data = data;
		}
	}

	/**
	 * 已服务患者数与可预约诊室数
	 */
	public static class HomeData {
		private int patientSum;
		private int availableClinic;

		public int getPatientSum() {
			return patientSum;
		}

		public void setPatientSum(int patientSum) {
			this.patientSum = patientSum;
		}

		public int getAvailableClinic() {
			return availableClinic;
		}

		public void setAvailableClinic(int availableClinic) {
			this.availableClinic = availableClinic;
		}
	}
}
