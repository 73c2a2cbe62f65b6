/*
 * Holds a list payload as nested values with getters and setters and no other logic. The outer
 * bean keeps one ResultJson with a message code, a message and a Data block. Data holds flags, a
 * cursor, a time value, a booked id and a list of CheckList entries. ResultJson, Data and
 * CheckList are all non-static inner classes, so each must be created through an enclosing
 * OfficeListBean, for example outer.new CheckList(). Two setters return the object itself for
 * chaining, and the rest return void.
 */
package com.melnovik.cimp.ui.office.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfficeListBean extends BaseResponseBean {

	private static final long serialVersionUID = -4130638772763019367L;
	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public class ResultJson {

		private String msgCode;
		private String message;
		private Data data;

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

		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}
	}

	public class Data {


		private String imGroupUuid;
		/**
		 * These int fields start at 0 and read as 0 when unset, so a missing flag and a flag set
		 * to 0 look the same.
		 */
		private int isBasicChecked;
		private int isDiseaseChecked;
		/**
		 * Nothing in this class moves it; it changes only through setCursor.
		 */
		private int cursor;
		/**
		 * A boxed Long, so it is null when unset, and unboxing it to long would throw
		 * NullPointerException.
		 */
		private Long currentTime;
		/**
		 * Starts as an empty list, and getCheckList returns that live list, so adding to it
		 * changes this Data.
		 */
		private List<CheckList> checkList = new ArrayList<CheckList>();
		/**
		 * 挂号id
		 */
		private String bookedClinicCid;

		public String getImGroupUuid() {
			return imGroupUuid;
		}

		/**
		 * Returns this so a call can be chained, as in data.setImGroupUuid(id).setCursor(2). The
		 * other Data setters return void and end a chain.
		 */
		public Data setImGroupUuid(String imGroupUuid) {
			this.imGroupUuid = imGroupUuid;
			return this;
		}

		public int getIsBasicChecked() {
			return isBasicChecked;
		}

		public void setIsBasicChecked(int isBasicChecked) {
			this.isBasicChecked = isBasicChecked;
		}

		public int getIsDiseaseChecked() {
			return isDiseaseChecked;
		}

		public void setIsDiseaseChecked(int isDiseaseChecked) {
			this.isDiseaseChecked = isDiseaseChecked;
		}

		public Long getCurrentTime() {
			return currentTime;
		}

		public void setCurrentTime(Long currentTime) {
			this.currentTime = currentTime;
		}

		public List<CheckList> getCheckList() {
			return checkList;
		}

		/**
		 * Stores the given list as is, with no copy or null check, so passing null makes
		 * getCheckList return null.
		 */
		public void setCheckList(List<CheckList> checkList) {
			this.checkList = checkList;
		}
		public int getCursor() {
			return cursor;
		}

		public void setCursor(int cursor) {
			this.cursor = cursor;
		}

        public String getBookedClinicCid() {
            return bookedClinicCid;
        }

        public void setBookedClinicCid(String bookedClinicCid) {
            this.bookedClinicCid = bookedClinicCid;
        }
    }

	/**
	 * As an inner class, each CheckList holds a reference to the OfficeListBean it was created
	 * with.
	 */
	public class CheckList implements Serializable {

		private static final long serialVersionUID = 8602221991254251243L;

		private String clinicCid;
		private String docCid;
		private String docName;
		private String docPhone;
		private String headUrl;
		private String jobTitleName;
		private String specializesSikeAndField;
		private String officeName;
		private String hospitalName;
		private String docBrief;
		/**
		 * A float, so it reads 0.0 when never set.
		 */
		private float gradeVal;
		private int clinicCharge;
		private int clinicStatus;// 出诊状态
		private int integral;
		private String bookedCid;
		/**
		 * Starts at 1, unlike the other int fields here, so a CheckList whose setReservation is
		 * never called reports 1.
		 */
		private int reservation = 1;
		private long startClinic;
		private int isChat;
		private int clinicCount;
		private int rowNumber;

		public int getRowNumber() {
			return rowNumber;
		}

		public void setRowNumber(int rowNumber) {
			this.rowNumber = rowNumber;
		}

		public int getClinicCount() {
			return clinicCount;
		}

		public String getSpecializesSikeAndField() {
			return specializesSikeAndField;
		}

		/**
		 * Returns this so further calls can follow, for example
		 * item.setSpecializesSikeAndField(s).setDocName(n). It is the only CheckList setter that
		 * does.
		 */
		public CheckList setSpecializesSikeAndField(String specializesSikeAndField) {
			this.specializesSikeAndField = specializesSikeAndField;
			return this;
		}

		public String getClinicCid() {
			return clinicCid;
		}

		public void setClinicCid(String clinicCid) {
			this.clinicCid = clinicCid;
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

		public String getHeadUrl() {
			return headUrl;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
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

		public float getGradeVal() {
			return gradeVal;
		}

		public void setGradeVal(float gradeVal) {
			this.gradeVal = gradeVal;
		}

		public int getClinicCharge() {
			return clinicCharge;
		}

		public void setClinicCharge(int clinicCharge) {
			this.clinicCharge = clinicCharge;
		}

		public int getIntegral() {
			return integral;
		}

		public void setIntegral(int integral) {
			this.integral = integral;
		}

		public long getStartClinic() {
			return startClinic;
		}

		public void setStartClinic(long startClinic) {
			this.startClinic = startClinic;
		}

		public int getClinicStatus() {
			return clinicStatus;
		}

		public void setClinicStatus(int clinicStatus) {
			this.clinicStatus = clinicStatus;
		}

		public String getDocBrief() {
			return docBrief;
		}

		public void setDocBrief(String docBrief) {
			this.docBrief = docBrief;
		}

		public String getBookedCid() {
			return bookedCid;
		}

		public void setBookedCid(String bookedCid) {
			this.bookedCid = bookedCid;
		}

		public int getReservation() {
			return reservation;
		}

		public void setReservation(int reservation) {
			this.reservation = reservation;
		}

		public void setClinicCount(int clinicCount) {
			this.clinicCount = clinicCount;
		}

		public int getIsChat() {
			return isChat;
		}

		public void setIsChat(int isChat) {
			this.isChat = isChat;
		}
	}
}
