/*
 * Holds a detail payload as plain nested values with no logic of its own. The outer bean keeps one
 * ResultJson, which carries a message code, a message and a Data block. Data in turn carries
 * doctor and clinic fields and a list of PatComment entries. Values go in only through setters and
 * come out through getters, so a reader walking getResultJson().getData() gets null at any level
 * not yet set. ResultJson is an inner class bound to an outer instance, while Data and PatComment
 * are static nested classes that can be built on their own.
 */
package com.melnovik.cimp.ui.office.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

public class DetailOfficeBean extends BaseResponseBean{

	/**
	 * If instances are serialized, Java compares this fixed number instead of one computed from
	 * the class shape, and changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = -8988620577869956547L;
	/**
	 * Null until setResultJson is called, so readers must check it before calling getData.
	 */
	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}
	
	/**
	 * As a non-static inner class, a ResultJson can only be created through an enclosing
	 * DetailOfficeBean, for example outer.new ResultJson().
	 */
	public class ResultJson {
		
		private String msgCode;
		private String message;
		/**
		 * Null until set, unlike the list inside Data, which starts empty.
		 */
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
	
	public static class Data{
		
		private String clinicCid;
		private String docCid;
		private String imGroupUuid;
		private String docName;
		private String docPhone;
		private String headUrl;
		private String jobTitle;
		private String hospital;
		private String office;
		private String remark;
		/**
		 * The int and long fields from here on start at 0, and their getters give 0 when nothing
		 * was set, so an unset count cannot be told apart from a real zero.
		 */
		private int markNum;
		private int clinicIntegral;
		private int clinicCharge;
		private long clinicDate;
		private int rankCount;
		private int clinicCount;
		private int serverCount;//服务次数
		private int evaluateCount;
		private int isServer;
		private long currentTime;
		private String patClinicCid;
		/**
		 * Starts as an empty list, so getPatList returns a non-null list unless setPatList(null)
		 * is called. The getter hands back this same list, so adding to it changes the bean.
		 */
		private List<PatComment> patList = new ArrayList<PatComment>();//所有患者评价列表
		
		public String getImGroupUuid() {
			return imGroupUuid;
		}
		public void setImGroupUuid(String imGroupUuid) {
			this.imGroupUuid = imGroupUuid;
		}
		public int getServerCount() {
			return serverCount;
		}
		public void setServerCount(int serverCount) {
			this.serverCount = serverCount;
		}
		public int getEvaluateCount() {
			return evaluateCount;
		}
		public void setEvaluateCount(int evaluateCount) {
			this.evaluateCount = evaluateCount;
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
		public String getJobTitle() {
			return jobTitle;
		}
		public void setJobTitle(String jobTitle) {
			this.jobTitle = jobTitle;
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
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public int getMarkNum() {
			return markNum;
		}
		public void setMarkNum(int markNum) {
			this.markNum = markNum;
		}
		public int getClinicIntegral() {
			return clinicIntegral;
		}
		public void setClinicIntegral(int clinicIntegral) {
			this.clinicIntegral = clinicIntegral;
		}
		public int getClinicCharge() {
			return clinicCharge;
		}
		public void setClinicCharge(int clinicCharge) {
			this.clinicCharge = clinicCharge;
		}
		public long getClinicDate() {
			return clinicDate;
		}
		public void setClinicDate(long clinicDate) {
			this.clinicDate = clinicDate;
		}
		public int getRankCount() {
			return rankCount;
		}
		public void setRankCount(int rankCount) {
			this.rankCount = rankCount;
		}
		public int getClinicCount() {
			return clinicCount;
		}
		public void setClinicCount(int clinicCount) {
			this.clinicCount = clinicCount;
		}
		public int getIsServer() {
			return isServer;
		}
		public void setIsServer(int isServer) {
			this.isServer = isServer;
		}
		public List<PatComment> getPatList() {
			return patList;
		}
		/**
		 * Replaces the list reference as given, with no copy and no null check, so later changes
		 * to the caller's list show up here.
		 */
		public void setPatList(List<PatComment> patList) {
			this.patList = patList;
		}
		public long getCurrentTime() {
			return currentTime;
		}
		public void setCurrentTime(long currentTime) {
			this.currentTime = currentTime;
		}

        public String getPatClinicCid() {
            return patClinicCid;
        }

        public void setPatClinicCid(String patClinicCid) {
            this.patClinicCid = patClinicCid;
        }
    }
	
	/**
	 * One entry of patList; being static, it can be created without any outer bean.
	 */
	public static class PatComment{
		
		private String headUrl;
		private String patName;
		private int evaluateType;
		private int patGrade;
		/**
		 * Starts empty, like patList, and its getter returns the live list rather than a copy.
		 */
		private List<String> evalTagList = new ArrayList<String>();
		
		public String getHeadUrl() {
			return headUrl;
		}
		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}
		public String getPatName() {
			return patName;
		}
		public void setPatName(String patName) {
			this.patName = patName;
		}
		public int getEvaluateType() {
			return evaluateType;
		}
		public void setEvaluateType(int evaluateType) {
			this.evaluateType = evaluateType;
		}
		public int getPatGrade() {
			return patGrade;
		}
		public void setPatGrade(int patGrade) {
			this.patGrade = patGrade;
		}
		public List<String> getEvalTagList() {
			return evalTagList;
		}
		public void setEvalTagList(List<String> evalTagList) {
			this.evalTagList = evalTagList;
		}
	}
}
