/*
 * Response wrapper for the home doctor lists: resultJson holds the message code and text, and its
 * data field holds a HomeData with the starred and own doctor lists, both of
 * FindDoctorFromSickDoctorListResBean.Data entries. DoctorDataCallBack.onHomeDataLoaded receives
 * only that HomeData.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

public class DoctorHomeDataBean extends BaseResponseBean{

	private static final long serialVersionUID = 6117370051454210289L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Static, so it can be created and passed around without a DoctorHomeDataBean; both lists
	 * start empty, and the getters return an empty list until a setter or deserializer replaces
	 * it.
	 */
	public static class HomeData{
        /**星标医生列表*/
        private List<FindDoctorFromSickDoctorListResBean.Data> starDoctorList = new ArrayList<FindDoctorFromSickDoctorListResBean.Data>();
        /**我的医生列表*/
        private List<FindDoctorFromSickDoctorListResBean.Data> myDoctorList = new ArrayList<FindDoctorFromSickDoctorListResBean.Data>();

		public List<FindDoctorFromSickDoctorListResBean.Data> getStarDoctorList() {
			return starDoctorList;
		}

		public void setStarDoctorList(List<FindDoctorFromSickDoctorListResBean.Data> starDoctorList) {
			this.starDoctorList = starDoctorList;
		}

		public List<FindDoctorFromSickDoctorListResBean.Data> getMyDoctorList() {
			return myDoctorList;
		}

		public void setMyDoctorList(List<FindDoctorFromSickDoctorListResBean.Data> myDoctorList) {
			this.myDoctorList = myDoctorList;
		}
	}

    /**
     * Non-static inner class, unlike HomeData, so each instance is tied to an enclosing
     * DoctorHomeDataBean.
     */
    public class ResultJson {
		/** 消息编号 */
		private String msgCode;

		/** 消息内容 */
		private String message;

		/** 返回参数 */
		private HomeData data;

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

		public HomeData getData() {
			return data;
		}

		public void setData(HomeData data) {
			this.data = data;
		}

	}
}
