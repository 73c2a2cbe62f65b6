/*
 * Holds the user's location as returned by the server: the outer bean wraps an inner ResultJson
 * whose data is a static Data with a city code and name plus a province code and name.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 用户所在位置返回参数
 */
public class GetLocationResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Inner class, so an instance is created through an outer GetLocationResBean.
	 */
	public class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private Data data;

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
		 * Null until set, so a caller reading getData().getAreaCode() must check it first.
		 */
		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}
	}

	/**
	 * 位置信息
	 */
	public static class Data {
		/** 城市编码 */
		private String areaCode;
		/** 城市名称 */
		private String areaName;
		/**
		 * Kept beside areaCode as a separate String; nothing here derives one from the other.
		 */
		private String provinceCode;
		private String provinceName;

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getAreaName() {
			return areaName;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public String getProvinceCode() {
			return provinceCode;
		}

		public void setProvinceCode(String provinceCode) {
			this.provinceCode = provinceCode;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}
	}
}
