/*
 * Describes one hospital both as an ORMLite row in hospital_table and as a Serializable object.
 * Five fields map to columns; note, level, the two totals and the two flags live only in memory
 * and in Java serialization, so they come back at their defaults when a row is read.
 */
package com.melnovik.cimp.ui.doctor.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite builds rows through the implicit no-argument constructor, so adding a constructor with
 * parameters needs an explicit no-argument one too.
 */
@DatabaseTable(tableName = "hospital_table")
public class HospitalBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this on insert because of generatedId, so a bean not yet stored reads
	 * 0.
	 */
	@DatabaseField(columnName = "id", generatedId = true, canBeNull = false)
	private int id;

	/**
	 * Java names differ from columns: hospital maps to name, areaCode to areaCid, hospitalCid to
	 * cid; ORMLite queries must use the column names.
	 */
	@DatabaseField(columnName = "name")
	private String hospital;

	@DatabaseField(columnName = "areaCid")
	private String areaCode;

	@DatabaseField(columnName = "cid")
	private String hospitalCid;

	@DatabaseField(columnName = "queryName")
	private String queryName;

	private String note;

	private String level;

	/**
	 * These boxed totals start at 0, but the setters accept null, after which unboxing a getter
	 * result throws NullPointerException.
	 */
	private Integer registerDoctorTotal = 0;

	private Integer patientTotal = 0;

	private boolean imgSelected = false;

	private boolean isClick;

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isImgSelected() {
		return imgSelected;
	}

	public void setImgSelected(boolean imgSelected) {
		this.imgSelected = imgSelected;
	}

	public Integer getRegisterDoctorTotal() {
		return registerDoctorTotal;
	}

	public void setRegisterDoctorTotal(Integer registerDoctorTotal) {
		this.registerDoctorTotal = registerDoctorTotal;
	}

	public Integer getPatientTotal() {
		return patientTotal;
	}

	public void setPatientTotal(Integer patientTotal) {
		this.patientTotal = patientTotal;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getHospitalCid() {
		return hospitalCid;
	}

	public void setHospitalCid(String hospitalCid) {
		this.hospitalCid = hospitalCid;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}
}
