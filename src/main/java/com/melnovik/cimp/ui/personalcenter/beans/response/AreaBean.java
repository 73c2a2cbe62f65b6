/*
 * Holds one area entry: its own code, a display name and a parent code, all kept as strings.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

/**
 * 地区
 */
public class AreaBean {
	private String areaCode;
	private String areaName;
	/**
	 * Holds the parent's code as a string; nothing in this class checks it against other entries.
	 */
	private String parentCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
}
