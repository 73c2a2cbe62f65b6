/*
 * Serializable base for responses, holding a numeric result code and a message. resultCode is 0
 * until it is set; subclasses add their own payload.
 */
package com.melnovik.cimp.ui;

import java.io.Serializable;

/**
 * 返回结果基类：结果码与结果信息
 */
public class BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// 结果码(100成功)
	private int resultCode;

	// 结果信息
	private String resultMsg;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}
