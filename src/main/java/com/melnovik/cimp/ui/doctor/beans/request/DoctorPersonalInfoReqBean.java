/*
 * Request bean carrying a doctor cid, a patient cid and a role flag inside a JsonData wrapper on a
 * Context-built BaseRequestBean.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class DoctorPersonalInfoReqBean extends BaseRequestBean{

	private JsonData jsonData;
	
	public DoctorPersonalInfoReqBean(Context context) {
		super(context);
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Non-static inner class, so create it as req.new JsonData().
	 */
	public class JsonData{
		private String doctorCid;//医生cid
		
		private String patientCid;//患者cid	
		
		/** 角色类型缺省值 1：患者；2：医生.*/	
		private int entranceFlag;

		public String getDoctorCid() {
			return doctorCid;
		}

		public void setDoctorCid(String doctorCid) {
			this.doctorCid = doctorCid;
		}

		public String getPatientCid() {
			return patientCid;
		}

		public void setPatientCid(String patientCid) {
			this.patientCid = patientCid;
		}

		public int getEntranceFlag() {
			return entranceFlag;
		}

		/**
		 * If this is never called, entranceFlag stays 0, which is neither of the listed role
		 * values.
		 */
		public void setEntranceFlag(int entranceFlag) {
			this.entranceFlag = entranceFlag;
		}
		
	}
}
