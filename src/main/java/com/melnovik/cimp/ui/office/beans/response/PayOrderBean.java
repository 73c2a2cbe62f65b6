/*
 * Holds a payment payload. The outer bean keeps one ResultJson with a message code, a message and
 * a Payresult block holding an order id, a date value, a charge, a rank and an integral count.
 * ResultJson is an inner class needing an enclosing bean, while Payresult is static and
 * Serializable.
 */
package com.melnovik.cimp.ui.office.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.io.Serializable;

public class PayOrderBean extends BaseResponseBean{

	private static final long serialVersionUID = -7760439446708116926L;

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
		private Payresult data;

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

		public Payresult getData() {
			return data;
		}

		public void setData(Payresult data) {
			this.data = data;
		}
	}

	public static class Payresult implements Serializable {
		private static final long serialVersionUID = 8198718820857090336L;
		private String orderId;
		/**
		 * A long, so it reads 0 when never set.
		 */
		private long currentDate;
		/**
		 * Kept as a String rather than a number, so callers must parse it before doing any
		 * arithmetic.
		 */
		private String charge;
		private int patRank;
		private int userIntegral;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public long getCurrentDate() {
			return currentDate;
		}

		public void setCurrentDate(long currentDate) {
			this.currentDate = currentDate;
		}

		public String getCharge() {
			return charge;
		}

		public void setCharge(String charge) {
			this.charge = charge;
		}

		public int getPatRank() {
			return patRank;
		}

		public void setPatRank(int patRank) {
			this.patRank = patRank;
		}

		public int getUserIntegral() {
			return userIntegral;
		}

		public void setUserIntegral(int userIntegral) {
			this.userIntegral = userIntegral;
		}

		/**
		 * Sets userIntegral to 0, the same value an int field already starts with, so a new
		 * Payresult reports 0 until setUserIntegral is called.
		 */
		public Payresult() {
			userIntegral = 0;
		}
	}
}
