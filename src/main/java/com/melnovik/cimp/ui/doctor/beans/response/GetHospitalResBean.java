/*
 * Holds the hospital list returned by the server: the outer bean wraps a static ResultJson whose
 * data is a list of HospitalInfoData, each giving a hospital's id, name, grade, area code and two
 * counts. HospitalInfoData is Serializable, so a single entry can be passed on by serialization
 * apart from the list.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医院列表返回参数
 */
public class GetHospitalResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so getResultJson().getData() throws NullPointerException before then.
	 */
	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public static class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private List<HospitalInfoData> data = new ArrayList<HospitalInfoData>();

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
		public List<HospitalInfoData> getData() {
			return data;
		}

		public void setData(List<HospitalInfoData> data) {
			this.data = data;
		}

		/**
		 * 医院信息
		 */
		public static class HospitalInfoData implements Serializable {
			/**
			 * Fixed version id; changing it makes older serialized HospitalInfoData fail to read
			 * back.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * Shares its name with the hospitalCid set in GetOfficesReqBean.JsonData.
			 */
			private String hospitalCid;
			/** 医院名称 */
			private String hospital;
			/** 医院等级 */
			private String level;
			/**
			 * A String code, sharing its name with the areaCode of HospitalReqBean.JsonData.
			 */
			private String areaCode;
			/** 入驻医生数 */
			private int registerDoctorTotal;
			/** 服务患者数 */
			private int patientTotal;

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

			public String getAreaCode() {
				return areaCode;
			}

			public void setAreaCode(String areaCode) {
				this.areaCode = areaCode;
			}

			/**
			 * The counts are int, so an unset count reads 0, the same as a real zero.
			 */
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
		}
	}
}
