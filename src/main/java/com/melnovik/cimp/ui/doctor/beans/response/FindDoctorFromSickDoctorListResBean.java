/*
 * Holds a list of doctors returned by the server: the outer bean wraps an inner ResultJson whose
 * data is a list of Data entries. Each Data gives a doctor's id, name, sex, photo, workplace,
 * title and specialties, plus three int flags for attention, check-in and purchased service. The
 * list starts empty rather than null, and Data is static and Serializable so one entry can be
 * passed on alone.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表返回参数
 */
public class FindDoctorFromSickDoctorListResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Inner class, so an instance is created through an outer FindDoctorFromSickDoctorListResBean.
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
	 * 医生信息
	 */
	public static class Data implements Serializable {
		/**
		 * Fixed version id for serialized Data entries; changing it breaks reading back older
		 * ones.
		 */
		private static final long serialVersionUID = 1L;

		/** 医生cid */
		private String cid;
		private String userName;
		/** 1为男，2为女 */
		private int sex;
		private String photo;
		private String hospital;
		private String office;
		/** 职称 */
		private String level;
		/** 擅长病种 */
		private String specializesSike;
		/** 擅长领域 */
		private String specializesField;
		/** 1为未关注，2为已关注 */
		private int attentionStatus;
		/** 3为已报到 */
		private int checkinStatus;
		/** 10为已购买服务 */
		private int purchasedServiceStatus;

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
		 * Reads 0 when never set, which is neither of the two stated values.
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

		/**
		 * 1 and 2 are the stated values; an unset field reads 0, which is neither.
		 */
		public int getAttentionStatus() {
			return attentionStatus;
		}

		public void setAttentionStatus(int attentionStatus) {
			this.attentionStatus = attentionStatus;
		}

		/**
		 * Only 3 has a stated meaning, so the check is getCheckinStatus() == 3; 0 and 2 both read
		 * as not checked in here.
		 */
		public int getCheckinStatus() {
			return checkinStatus;
		}

		public void setCheckinStatus(int checkinStatus) {
			this.checkinStatus = checkinStatus;
		}

		/**
		 * Only 10 marks a bought service; for example 0 or 1 does not.
		 */
		public int getPurchasedServiceStatus() {
			return purchasedServiceStatus;
		}

		public void setPurchasedServiceStatus(int purchasedServiceStatus) {
			this.purchasedServiceStatus = purchasedServiceStatus;
		}
	}
}
