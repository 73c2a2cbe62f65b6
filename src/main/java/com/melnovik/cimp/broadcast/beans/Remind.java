/*
 * Serializable content of a doctor's consultation reminder push, carrying only the consultation
 * group id through a plain getter and setter.
 */
package com.melnovik.cimp.broadcast.beans;

import java.io.Serializable;

/**
 * 医生问诊提醒推送内容
 */
public class Remind implements Serializable {

	private static final long serialVersionUID = 1L;

	// 问诊群组id
	private String groupId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
