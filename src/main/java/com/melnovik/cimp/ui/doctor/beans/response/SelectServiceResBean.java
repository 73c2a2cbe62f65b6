package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选服务列表返回参数
 */
public class SelectServiceResBean extends BaseResponseBean {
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
		/** 列表首行“全部服务” */
		private DataBean dataBean = new DataBean();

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

		public DataBean getDataBean() {
			return dataBean;
		}

		public void setDataBean(DataBean dataBean) {
			this.dataBean = dataBean;
		}

		/**
		 * 服务信息
		 */
		public static class DataBean {
			private String serviceCid;
			private String serviceName;
			/** 是否选中 */
			private Boolean check;

			public String getServiceCid() {
				return serviceCid;
			}

			public void setServiceCid(String serviceCid) {
				this.serviceCid = serviceCid;
			}

			public String getServiceName() {
				return serviceName;
			}

			public void setServiceName(String serviceName) {
				this.serviceName = serviceName;
			}

			public Boolean getCheck() {
				return check;
			}

			public void setCheck(Boolean check) {
				this.check = check;
			}
		}
	}
}
