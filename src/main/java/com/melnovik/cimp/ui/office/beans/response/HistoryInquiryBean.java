/*
 * Holds a history payload as nested values with getters and setters and no logic. The outer bean
 * keeps one ResultJson with a message code, a message and a Data block. Data keeps a total and a
 * list of InterrogationHistory records. ResultJson and Data are both inner classes, so building
 * them needs an enclosing bean (outer.new Data()), while InterrogationHistory is static and
 * Serializable and can stand alone.
 */
package com.melnovik.cimp.ui.office.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryInquiryBean extends BaseResponseBean{

	private static final long serialVersionUID = 6360649423744749104L;

	/**
	 * Null until setResultJson is called.
	 */
	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}
	
	public class ResultJson{
		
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
	
	public class Data{
	
		/**
		 * An Integer, so it stays null when never set, and unboxing it into an int then throws
		 * NullPointerException.
		 */
		private Integer clinicTotal;
		/**
		 * Unlike the lists in InterrogationHistory, this one is not initialized, so
		 * getInterrogationHistoryList returns null until a list is set.
		 */
		private List<InterrogationHistory> interrogationHistoryList;
		
		public Integer getClinicTotal() {
			return clinicTotal;
		}
		public void setClinicTotal(Integer clinicTotal) {
			this.clinicTotal = clinicTotal;
		}
		public List<InterrogationHistory> getInterrogationHistoryList() {
			return interrogationHistoryList;
		}
		public void setInterrogationHistoryList(List<InterrogationHistory> interrogationHistoryList) {
			this.interrogationHistoryList = interrogationHistoryList;
		}
	}
	
	public static class InterrogationHistory implements Serializable{

		/**
		 * InterrogationHistory carries its own serialVersionUID, separate from the outer bean's,
		 * so each class is versioned on its own.
		 */
		private static final long serialVersionUID = -5951444988653881328L;
		private String clinicCid;
		private String docCid;
		private String imGroupUuid; 
		private String docName;
		private String headUrl;
		private String docJobTitle;
		private String docOffice;
		private String docHospital;
		/**
		 * The boxed fields here (clinicTime, isEval, isComplaint, complaintExpired) can be null
		 * and need a check before unboxing, while the float fields read 0.0 when unset.
		 */
		private Long clinicTime;
		private float gradeTotal;
		private Integer isEval;
		private Integer isComplaint;
		private float patGrade;
		private Integer complaintExpired;
		/**
		 * Both lists start empty, so their getters give a non-null list unless null is set. The
		 * getters return the live list, so a caller's edits change this record.
		 */
		private List<String> evalList = new ArrayList<String>();
		private List<String> complaintList = new ArrayList<String>();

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

		public String getHeadUrl() {
			return headUrl;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public String getDocJobTitle() {
			return docJobTitle;
		}

		public void setDocJobTitle(String docJobTitle) {
			this.docJobTitle = docJobTitle;
		}

		public String getDocOffice() {
			return docOffice;
		}

		public void setDocOffice(String docOffice) {
			this.docOffice = docOffice;
		}

		public String getDocHospital() {
			return docHospital;
		}

		public void setDocHospital(String docHospital) {
			this.docHospital = docHospital;
		}

		public Long getClinicTime() {
			return clinicTime;
		}

		public void setClinicTime(Long clinicTime) {
			this.clinicTime = clinicTime;
		}

		public float getGradeTotal() {
			return gradeTotal;
		}

		public void setGradeTotal(float gradeTotal) {
			this.gradeTotal = gradeTotal;
		}

		public Integer getIsEval() {
			return isEval;
		}
		public void setIsEval(Integer isEval) {
			this.isEval = isEval;
		}
		public Integer getIsComplaint() {
			return isComplaint;
		}
		public void setIsComplaint(Integer isComplaint) {
			this.isComplaint = isComplaint;
		}
		public float getPatGrade() {
			return patGrade;
		}

		public void setPatGrade(float patGrade) {
			this.patGrade = patGrade;
		}

		public List<String> getEvalList() {
			return evalList;
		}

		/**
		 * Stores the reference given without copying, so the caller and this record share one
		 * list.
		 */
		public void setEvalList(List<String> evalList) {
			this.evalList = evalList;
		}

		public List<String> getComplaintList() {
			return complaintList;
		}

		public void setComplaintList(List<String> complaintList) {
			this.complaintList = complaintList;
		}

        public String getImGroupUuid() {
            return imGroupUuid;
        }

        public void setImGroupUuid(String imGroupUuid) {
            this.imGroupUuid = imGroupUuid;
        }

		public Integer getComplaintExpired() {
			return complaintExpired;
		}

		public void setComplaintExpired(Integer complaintExpired) {
			this.complaintExpired = complaintExpired;
		}
	}
}
