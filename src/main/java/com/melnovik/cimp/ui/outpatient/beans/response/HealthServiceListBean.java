package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 健康服务列表返回参数
 */
public class HealthServiceListBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJsonBean resultJson;

	public ResultJsonBean getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJsonBean resultJson) {
		this.resultJson = resultJson;
	}

	public static class ResultJsonBean {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private List<DataBean> data = new ArrayList<DataBean>();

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

		public List<DataBean> getData() {
			return data;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}

		/**
		 * 健康服务
		 */
		public static class DataBean {
			/** 服务名称 */
			private String healthService;
			/** 服务描述 */
			private String healthServiceNote;
			/** 服务图标 */
			private String healthServiceIcon;
			/** 服务页面地址 */
			private String serviceUrl;

			public String getHealthService() {
				return healthService;
			}

			public void setHealthService(String healthService) {
				this.healthService = healthService;
			}

			public String getHealthServiceNote() {
				return healthServiceNote;
			}

			public void setHealthServiceNote(String healthServiceNote) {
				this.healthServiceNote = healthServiceNote;
			}

			public String getHealthServiceIcon() {
				return healthServiceIcon;
			}

			public void setHealthServiceIcon(String healthServiceIcon) {
				this.healthServiceIcon = healthServiceIcon;
			}

			public String getServiceUrl() {
				return serviceUrl;
			}

			public void setServiceUrl(String serviceUrl) {
				this.serviceUrl = serviceUrl;
			}
		}
	}
}
