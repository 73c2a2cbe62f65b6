/*
 * Request for the doctor list, with filters and paging in a static nested JsonData. reqType
 * chooses which of the filters the request uses.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 获取医生列表请求参数
 */
public class FindDoctorFromSickDoctorListReqBean extends BaseRequestBean {
	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Static, so it is built directly as new FindDoctorFromSickDoctorListReqBean.JsonData(). Every
	 * String is null and every int is 0 until set, so an unset reqType is 0, which is none of the
	 * three documented values.
	 */
	public static class JsonData {
		/** 患者cid */
		private String patientCid;
		/** 地区编码 */
		private String areaCode;
		/** 病种cid */
		private String sicknessCid;
		/** 医生姓名 */
		private String doctorName;
		/** 1为按病种，2为我的医生，3为按姓名 */
		private int reqType;
		/**
		 * Page number and page size are plain ints that default to 0. Nothing in this class checks
		 * their range or fixes the base the page number counts from.
		 */
		private int pageNum;
		private int pageSize;

		public String getPatientCid() {
			return patientCid;
		}

		public void setPatientCid(String patientCid) {
			this.patientCid = patientCid;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getSicknessCid() {
			return sicknessCid;
		}

		public void setSicknessCid(String sicknessCid) {
			this.sicknessCid = sicknessCid;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}

		public int getReqType() {
			return reqType;
		}

		public void setReqType(int reqType) {
			this.reqType = reqType;
		}

		public int getPageNum() {
			return pageNum;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
	}
}
