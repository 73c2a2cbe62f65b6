/*
 * Serializable content of the push sent when a consultation ends. It carries the clinic room id
 * and visit time, plus the doctor's id, name, avatar URL, job title, office, hospital and score
 * sum. Each field has a plain getter and setter with no checks.
 */
package com.melnovik.cimp.broadcast.beans;

import java.io.Serializable;

/**
 * 诊毕推送内容
 */
public class InquiryEnd implements Serializable {

	/**
	 * Fixed serialization id. Java serialization rejects a stream whose id differs, so change this
	 * only when old serialized forms should stop loading.
	 */
	private static final long serialVersionUID = 1L;

	// 诊室cid
	private String clinicCid;

	// 就诊时间
	private Long clinicTime;

	// 医生cid
	private String docCid;

	// 医生姓名
	private String name;

	// 医生头像
	private String headUrl;

	// 职称
	private String jobTitleName;

	// 科室
	private String officeName;

	// 医院
	private String hospitalName;

	// 评分
	private float markScoreSum;

	public String getClinicCid() {
		return clinicCid;
	}

	public void setClinicCid(String clinicCid) {
		this.clinicCid = clinicCid;
	}

	/**
	 * Boxed Long, so a visit time that was never set reads as null.
	 */
	public Long getClinicTime() {
		return clinicTime;
	}

	public void setClinicTime(Long clinicTime) {
		this.clinicTime = clinicTime;
	}

	public String getDocCid() {
		return docCid;
	}

	public void setDocCid(String docCid) {
		this.docCid = docCid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	/**
	 * Primitive float, so a score that was never set reads as 0.0 rather than null.
	 */
	public float getMarkScoreSum() {
		return markScoreSum;
	}

	public void setMarkScoreSum(float markScoreSum) {
		this.markScoreSum = markScoreSum;
	}
}
