/*
 * Response to the office query. QueryOfficePresenter reads resultJson.msgCode and passes
 * resultJson.data on to the callback. PatientBean is static and Serializable, so LiveService can
 * put it in a Bundle and also store it as JSON in preferences. ResultJson is an inner class, so
 * each instance is tied to its enclosing response.
 */
package com.melnovik.cimp.service.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.io.Serializable;

public class QueryOfficeBean extends BaseResponseBean implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6839141821054361293L;
	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Inner and Serializable: serializing it also writes the enclosing QueryOfficeBean, which is
	 * Serializable as well.
	 */
	public class ResultJson implements Serializable {
		private String msgCode;
		private String message;
		/**
		 * Null when the server sends no data; with msgCode BS223 LiveService then clears the
		 * current office.
		 */
		private PatientBean data;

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

		public PatientBean getData() {
			return data;
		}

		public void setData(PatientBean data) {
			this.data = data;
		}
	}

	/**
	 * Static, so it can be created and serialized without any QueryOfficeBean, as the Bundle extra
	 * in LiveService needs.
	 */
	public static class PatientBean implements Serializable {

		/**
		 * Fixed, so the "patinet" extra and the stored JSON copy keep one shape across builds.
		 */
		private static final long serialVersionUID = -7984992807431621765L;
		private String clinicCid;// 在线诊室特征码
		/**
		 * A boxed Integer, so it can be absent; LiveService only compares it with 2 when isChat is
		 * 1 and a message code is present.
		 */
		private Integer clinicStatus;// 诊室状态
		/**
		 * Primitive, so it reads 0 rather than null when never set.
		 */
		private int clinicPatCount;// 诊室患者数量
		/**
		 * Boxed, unlike startClinic, so an unset value stays null instead of 0.
		 */
		private Long currentTime;// 当前时间
		private long startClinic;// 诊室开启时间
		private String patClinicCid;// 诊室预约特征码
		private Integer clinicCharge;// 诊室收费
		private Integer integral;// 积分
		private String docCid;// 医生Cid
		private String docName;// 医生名字
		private String docPhone;// 医生电话号码
		private String docHeadUrl;// 医生头像路径
		private String docBrief;// 医生简介
		/**
		 * The queue number; boxed, so it may be null.
		 */
		private Integer rowNumber;// 排号
		private String jobTitleName;// 医生职称名
		private String officeName;// 科室名
		private String hospitalName;// 医院名
		private float docGradeVal;// 医生等级评分

		/**
		 * LiveService treats 1 as chat enabled; any other value, including the default 0, sends it
		 * to the clear-office branch.
		 */
		private int isChat;
		private String imGroupUuid;

		public Long getCurrentTime() {
			return currentTime;
		}

		public void setCurrentTime(Long currentTime) {
			this.currentTime = currentTime;
		}

		/**
		 * LiveService sends this value in its broadcast as the "officeCid" extra.
		 */
		public String getClinicCid() {
			return clinicCid;
		}

		public void setClinicCid(String clinicCid) {
			this.clinicCid = clinicCid;
		}

		public long getStartClinic() {
			return startClinic;
		}

		public void setStartClinic(long startClinic) {
			this.startClinic = startClinic;
		}

		public Integer getClinicStatus() {
			return clinicStatus;
		}

		public void setClinicStatus(Integer clinicStatus) {
			this.clinicStatus = clinicStatus;
		}

		public String getDocCid() {
			return docCid;
		}

		public void setDocCid(String docCid) {
			this.docCid = docCid;
		}

		public String getDocName() {
			return docName;
		}

		public void setDocName(String docName) {
			this.docName = docName;
		}

		public String getDocPhone() {
			return docPhone;
		}

		public void setDocPhone(String docPhone) {
			this.docPhone = docPhone;
		}

		public String getDocHeadUrl() {
			return docHeadUrl;
		}

		public void setDocHeadUrl(String docHeadUrl) {
			this.docHeadUrl = docHeadUrl;
		}

		public String getDocBrief() {
			return docBrief;
		}

		public void setDocBrief(String docBrief) {
			this.docBrief = docBrief;
		}

		public float getDocGradeVal() {
			return docGradeVal;
		}

		public void setDocGradeVal(float docGradeVal) {
			this.docGradeVal = docGradeVal;
		}

		public String getJobTitleName() {
			return jobTitleName;
		}

		public void setJobTitleName(String jobTitleName) {
			this.jobTitleName = jobTitleName;
		}

		public String getOfficeName() {
			return officeName;
		}

		public void setOfficeName(String officeName) {
			this.officeName = officeName;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public Integer getClinicCharge() {
			return clinicCharge;
		}

		public void setClinicCharge(Integer clinicCharge) {
			this.clinicCharge = clinicCharge;
		}

		public Integer getIntegral() {
			return integral;
		}

		public void setIntegral(Integer integral) {
			this.integral = integral;
		}

		public Integer getRowNumber() {
			return rowNumber;
		}

		public void setRowNumber(Integer rowNumber) {
			this.rowNumber = rowNumber;
		}

		public String getPatClinicCid() {
			return patClinicCid;
		}

		public void setPatClinicCid(String patClinicCid) {
			this.patClinicCid = patClinicCid;
		}

		public int getClinicPatCount() {
			return clinicPatCount;
		}

		public void setClinicPatCount(int clinicPatCount) {
			this.clinicPatCount = clinicPatCount;
		}

		public int getIsChat() {
			return isChat;
		}

		public void setIsChat(int isChat) {
			this.isChat = isChat;
		}

		public String getImGroupUuid() {
			return imGroupUuid;
		}

		public void setImGroupUuid(String imGroupUuid) {
			this.imGroupUuid = imGroupUuid;
		}
	}



}
