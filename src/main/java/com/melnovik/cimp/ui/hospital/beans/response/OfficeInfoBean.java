/*
 * Response model for the office-team request. The outer bean wraps a ResultJson whose Data payload
 * HospitalDetailCallback passes to HospitalDetailView.showOfficeInfo. Data describes one office
 * with its hospital name, patient number, specialty text, note and a list of OfficeTeamItem
 * doctors, each with an id, head image URL, name, sex code, job title and specialty text.
 */
package com.melnovik.cimp.ui.hospital.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：科室详情返回参数实体
 */
public class OfficeInfoBean extends BaseResponseBean {

	/**
	 * Fixed serialization version, separate from the hospital bean's.
	 */
	private static final long serialVersionUID = -7458562201213870688L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing OfficeInfoBean; Data and
	 * OfficeTeamItem are static.
	 */
	public class ResultJson {
		private String msgCode;
		private String message;
		private Data data;

		public String getMsgCode() {
			return msgCode;
		}

		public String getMessage() {
			return message;
		}

		public Data getData() {
			return data;
		}

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setData(Data data) {
			this.data = data;
		}
	}


	/**
	 * 科室详情信息实体
	 */
	public static class Data {
		private String hospitalName;
		private String officeName;
		/**
		 * Boxed, so it is null when never set, and unboxing it to int then throws
		 * NullPointerException; check for null before using it as a number.
		 */
		private Integer patientNum;
		private String specializesSike;
		private String specializesField;
		private String officeNote;
		private List<OfficeTeamItem> officeTeamItemList;

		public Data() {
			// Starts with an empty list, so getOfficeTeamItemList returns non-null until the
			// setter replaces it.
			officeTeamItemList = new ArrayList<OfficeTeamItem>();
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public String getOfficeName() {
			return officeName;
		}

		public Integer getPatientNum() {
			return patientNum;
		}

		public String getSpecializesSike() {
			return specializesSike;
		}

		public String getSpecializesField() {
			return specializesField;
		}

		public String getOfficeNote() {
			return officeNote;
		}

		public List<OfficeTeamItem> getOfficeTeamItemList() {
			// Returns the stored list, not a copy, so changes made through it alter this object.
			return officeTeamItemList;
		}

		public void setOfficeName(String officeName) {
			this.officeName = officeName;
		}

		public void setPatientNum(Integer patientNum) {
			this.patientNum = patientNum;
		}

		public void setSpecializesSike(String specializesSike) {
			this.specializesSike = specializesSike;
		}

		public void setSpecializesField(String specializesField) {
			this.specializesField = specializesField;
		}

		public void setOfficeNote(String officeNote) {
			this.officeNote = officeNote;
		}

		/**
		 * Stores the given list itself; passing null makes the getter return null.
		 */
		public void setOfficeTeamItemList(List<OfficeTeamItem> officeTeamItemList) {
			this.officeTeamItemList = officeTeamItemList;
		}
	}

	/**
	 *	科室团队医生信息
	 */
	public static class OfficeTeamItem {

		private String doctorCid;
		private String doctorHeadUrl;
		private String doctorName;
		/**
		 * Primitive, so it reads as 0 when never set, which cannot be told apart from a value of 0
		 * that was set.
		 */
		private int sex;
		private String doctorJobTitle;
		private String doctorSpecializesSike;
		private String doctorSpecializesField;

		public String getDoctorCid() {
			return doctorCid;
		}

		public void setDoctorCid(String doctorCid) {
			this.doctorCid = doctorCid;
		}

		public String getDoctorHeadUrl() {
			return doctorHeadUrl;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getDoctorJobTitle() {
			return doctorJobTitle;
		}

		public String getDoctorSpecializesSike() {
			return doctorSpecializesSike;
		}

		public String getDoctorSpecializesField() {
			return doctorSpecializesField;
		}

		public void setDoctorHeadUrl(String doctorHeadUrl) {
			this.doctorHeadUrl = doctorHeadUrl;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setDoctorJobTitle(String doctorJobTitle) {
			this.doctorJobTitle = doctorJobTitle;
		}

		public void setDoctorSpecializesSike(String doctorSpecializesSike) {
			this.doctorSpecializesSike = doctorSpecializesSike;
		}

		public void setDoctorSpecializesField(String doctorSpecializesField) {
			this.doctorSpecializesField = doctorSpecializesField;
		}
	}
}
