/*
 * Response model for the hospital-detail request. The outer bean wraps a ResultJson with a message
 * code, message text and a HospitalInfo payload, which HospitalDetailCallback passes to
 * HospitalDetailView.showHospitalInfo. HospitalInfo carries the hospital's fields, two counts and
 * a list of OfficeInfo entries, each naming an office with its own doctor count.
 */
package com.melnovik.cimp.ui.hospital.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：医院详情返回参数实体
 * 
 */
public class HospitalInfoBean extends BaseResponseBean {

	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = -1850217946438942616L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * ResultJson is a non-static inner class, so a new instance needs an enclosing
	 * HospitalInfoBean, while HospitalInfo and OfficeInfo are static and can be built alone.
	 */
	public class ResultJson {
		private String msgCode;
		private String message;
		private HospitalInfo data;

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

		public HospitalInfo getData() {
			return data;
		}

		public void setData(HospitalInfo data) {
			this.data = data;
		}
	}

	/**
	 * 医院信息实体
	 */
	public static class HospitalInfo {
		private String hospitalCid;
		private String hospital;
		private String level;
		private String note;
		/**
		 * Primitive counts read as 0 when never set.
		 */
		private int registerDoctorTotal;
		private int patientTotal;
		private List<OfficeInfo> officeList;

		public HospitalInfo() {
			// Starts with an empty list, so getOfficeList returns non-null until setOfficeList
			// replaces it, which may set null.
			officeList = new ArrayList<OfficeInfo>();
		}

		public String getHospitalCid() {
			return hospitalCid;
		}

		public void setHospitalCid(String hospitalCid) {
			this.hospitalCid = hospitalCid;
		}

		public String getHospital() {
			return hospital;
		}

		public void setHospital(String hospital) {
			this.hospital = hospital;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public int getRegisterDoctorTotal() {
			return registerDoctorTotal;
		}

		public void setRegisterDoctorTotal(int registerDoctorTotal) {
			this.registerDoctorTotal = registerDoctorTotal;
		}

		public int getPatientTotal() {
			return patientTotal;
		}

		public void setPatientTotal(int patientTotal) {
			this.patientTotal = patientTotal;
		}

		public List<OfficeInfo> getOfficeList() {
			return officeList;
		}

		public void setOfficeList(List<OfficeInfo> officeList) {
			// Stores the given list itself, so later changes the caller makes to it show through
			// getOfficeList.
			this.officeList = officeList;
		}
	}

	/**
	 * 科室列表信息实体
	 */
	public static class OfficeInfo {
		private String officeCid;
		private String officeName;
		private int registerDoctorTotal;

		public String getOfficeCid() {
			return officeCid;
		}

		public void setOfficeCid(String officeCid) {
			this.officeCid = officeCid;
		}

		public String getOfficeName() {
			return officeName;
		}

		public void setOfficeName(String officeName) {
			this.officeName = officeName;
		}

		public int getRegisterDoctorTotal() {
			return registerDoctorTotal;
		}

		public void setRegisterDoctorTotal(int registerDoctorTotal) {
			this.registerDoctorTotal = registerDoctorTotal;
		}
	}
}
