/*
 * Doctor search request. Its JsonDataBean combines the patient, hospital, office, sickness and
 * sickness type cids, the service cids, the province and city codes, and paging. Every filter is
 * an independent optional field, and none are checked here.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 找医生请求参数
 */
public class FindDoctorReqBean extends BaseRequestBean {
	private JsonDataBean jsonData;

	public JsonDataBean getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonDataBean jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, so Java code creates it as request.new JsonDataBean(). Unset Strings are null,
	 * and pageSize and pageNum are 0.
	 */
	public class JsonDataBean {
		private String patientCid;
		private String hospitalCid;
		private String officeCid;
		private String sicknessCid;
		private String sicknessTypeCid;
		/** 服务cid，多个以逗号分隔 */
		private String serviceCid;
		/**
		 * Province and city are sent as separate codes here, while the doctor list request uses a
		 * single areaCode.
		 */
		private String provinceCode;
		private String cityCode;
		/**
		 * The setters are independent, so the order in which pageSize and pageNum are set does not
		 * matter; both stay 0 if never set.
		 */
		private int pageSize;
		private int pageNum;

		public String getPatientCid() {
			return patientCid;
		}

		public void setPatientCid(String patientCid) {
			this.patientCid = patientCid;
		}

		public String getHospitalCid() {
			return hospitalCid;
		}

		public void setHospitalCid(String hospitalCid) {
			this.hospitalCid = hospitalCid;
		}

		public String getOfficeCid() {
			return officeCid;
		}

		public void setOfficeCid(String officeCid) {
			this.officeCid = officeCid;
		}

		public String getSicknessCid() {
			return sicknessCid;
		}

		public void setSicknessCid(String sicknessCid) {
			this.sicknessCid = sicknessCid;
		}

		public String getSicknessTypeCid() {
			return sicknessTypeCid;
		}

		public void setSicknessTypeCid(String sicknessTypeCid) {
			this.sicknessTypeCid = sicknessTypeCid;
		}

		public String getServiceCid() {
			return serviceCid;
		}

		/**
		 * Stored as a single string: several cids must be joined before the call, for example
		 * "c1,c2".
		 */
		public void setServiceCid(String serviceCid) {
			this.serviceCid = serviceCid;
		}

		public String getProvinceCode() {
			return provinceCode;
		}

		public void setProvinceCode(String provinceCode) {
			this.provinceCode = provinceCode;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getPageNum() {
			return pageNum;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}
}
