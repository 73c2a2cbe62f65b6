/*
 * Holds the doctor list returned by a doctor lookup: the outer bean wraps a ResultJsonBean whose
 * data is a list of DataBean entries with a doctor's identity, workplace, title and specialties.
 * Both nested classes are static and the list starts empty, so once resultJson is set a caller can
 * loop over getResultJson().getData() without a null check.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 找医生返回参数
 */
public class FindDoctorResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; reading getResultJson().getData() before then throws NullPointerException.
	 */
	private ResultJsonBean resultJson;

	public ResultJsonBean getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJsonBean resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Static, so it can be built without an outer FindDoctorResBean.
	 */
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

		/**
		 * Returns the same list object it holds, so adding or removing through it changes this
		 * bean.
		 */
		public List<DataBean> getData() {
			return data;
		}

		/**
		 * Stores the given list as is; a null here brings back the null check that the empty
		 * default avoids.
		 */
		public void setData(List<DataBean> data) {
			this.data = data;
		}

		/**
		 * 医生信息
		 */
		public static class DataBean {
			/** 医生cid */
			private String cid;
			private String userName;
			/** 1为男，2为女 */
			private int sex;
			private String photo;
			/**
			 * Display text only; DataBean carries no hospital or office id, unlike
			 * DoctorPersonalInfo.
			 */
			private String hospital;
			private String office;
			/** 职称 */
			private String level;
			/** 擅长病种 */
			private String specializesSike;
			/** 擅长领域 */
			private String specializesField;

			public String getCid() {
				return cid;
			}

			public void setCid(String cid) {
				this.cid = cid;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			/**
			 * Reads 0 when never set, which is neither 1 nor 2.
			 */
			public int getSex() {
				return sex;
			}

			public void setSex(int sex) {
				this.sex = sex;
			}

			public String getPhoto() {
				return photo;
			}

			public void setPhoto(String photo) {
				this.photo = photo;
			}

			public String getHospital() {
				return hospital;
			}

			public void setHospital(String hospital) {
				this.hospital = hospital;
			}

			public String getOffice() {
				return office;
			}

			public void setOffice(String office) {
				this.office = office;
			}

			public String getLevel() {
				return level;
			}

			public void setLevel(String level) {
				this.level = level;
			}

			public String getSpecializesSike() {
				return specializesSike;
			}

			public void setSpecializesSike(String specializesSike) {
				this.specializesSike = specializesSike;
			}

			public String getSpecializesField() {
				return specializesField;
			}

			public void setSpecializesField(String specializesField) {
				this.specializesField = specializesField;
			}
		}
	}
}
