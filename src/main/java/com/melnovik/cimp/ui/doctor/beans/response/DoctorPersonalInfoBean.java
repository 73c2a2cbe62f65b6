/*
 * Holds one doctor's full profile as returned by the server. The outer bean wraps a ResultJson,
 * whose data is a DoctorPersonalInfo carrying identity, workplace, several int status flags and a
 * list of ServiceList entries. Readers go through getResultJson, then getData, then the fields,
 * and each step is null if it was never set. DoctorPersonalInfo and ServiceList are static and
 * Serializable, so they can be built alone and passed on by serialization, while ResultJson is an
 * inner class tied to its outer bean.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生详细信息返回参数
 */
public class DoctorPersonalInfoBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Not static, so it is created through an outer instance; data stays null when only msgCode
	 * and message were filled.
	 */
	public class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private DoctorPersonalInfo data;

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

		public DoctorPersonalInfo getData() {
			return data;
		}

		public void setData(DoctorPersonalInfo data) {
			this.data = data;
		}
	}

	/**
	 * 医生详细信息
	 */
	public static class DoctorPersonalInfo implements Serializable {
		/**
		 * Fixed version id; changing it makes instances serialized under the old id fail to read
		 * back.
		 */
		private static final long serialVersionUID = 1L;

		/** 医生cid */
		private String cid;
		private String userName;
		/** 1为男，2为女 */
		private int sex;
		private String photo;
		private String hospital;
		private String office;
		/** 职称 */
		private String level;
		/** 擅长病种 */
		private String specializesSike;
		/** 擅长领域 */
		private String specializesField;
		/**
		 * Id of the hospital, kept apart from the display text in hospital; it shares its name
		 * with the hospitalCid of GetOfficesReqBean.JsonData.
		 */
		private String hospitalCid;
		/**
		 * Id of the office, kept apart from the display text in office.
		 */
		private String officeCid;
		/** 简介 */
		private String summary;
		/** 学术成就 */
		private String academicAchiece;
		private String shareUrl;
		/** 0为未入驻，1为已入驻 */
		private int isRegistered;
		/** 1为已认证 */
		private int registerState;
		/** 服务患者数 */
		private int servicePatNum;
		/** 2为已关注 */
		private int isAttention;
		/** 2为报到中，3为已报到 */
		private int isCheckIn;
		/**
		 * Starts as an empty ArrayList, so getServiceList returns an empty list, not null, until
		 * setServiceList replaces it.
		 */
		private List<ServiceList> serviceList = new ArrayList<ServiceList>();

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		/**
		 * Returns 0 if the field was never set, a value that matches neither 1 nor 2.
		 */
		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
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

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getSpecializesSike() {
			return specializesSike;
		}

		public void setSpecializesSike(String specializesSike) {
			this.specializesSike = specializesSike;
		}

		public String getSpecializesField() {
			return specializesField;
		}

		public void setSpecializesField(String specializesField) {
			this.specializesField = specializesField;
		}

		public String getHospitalCid() {
			return hospitalCid;
		}

		public void setHospitalCid(String hospitalCid) {
			this.hospitalCid = hospitalCid;
		}

		public String getOfficeCid() {
			return officeCid;
		}

		public void setOfficeCid(String officeCid) {
			this.officeCid = officeCid;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getAcademicAchiece() {
			return academicAchiece;
		}

		public void setAcademicAchiece(String academicAchiece) {
			this.academicAchiece = academicAchiece;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		/**
		 * An unset field also reads 0, so a missing value looks the same as not registered.
		 */
		public int getIsRegistered() {
			return isRegistered;
		}

		public void setIsRegistered(int isRegistered) {
			this.isRegistered = isRegistered;
		}

		/**
		 * Only 1 has a stated meaning; any other value, including the default 0, is not marked as
		 * certified.
		 */
		public int getRegisterState() {
			return registerState;
		}

		public void setRegisterState(int registerState) {
			this.registerState = registerState;
		}

		public int getServicePatNum() {
			return servicePatNum;
		}

		public void setServicePatNum(int servicePatNum) {
			this.servicePatNum = servicePatNum;
		}

		/**
		 * A test such as getIsAttention() == 2 tells whether the doctor is followed; 0 or any
		 * other value is not marked as followed.
		 */
		public int getIsAttention() {
			return isAttention;
		}

		public void setIsAttention(int isAttention) {
			this.isAttention = isAttention;
		}

		/**
		 * 2 and 3 are the only stated values; the default 0 is neither.
		 */
		public int getIsCheckIn() {
			return isCheckIn;
		}

		public void setIsCheckIn(int isCheckIn) {
			this.isCheckIn = isCheckIn;
		}

		/**
		 * Hands out the list object itself, so adding or removing through it changes this profile.
		 */
		public List<ServiceList> getServiceList() {
			return serviceList;
		}

		/**
		 * Stores the given list as is; passing null makes getServiceList return null.
		 */
		public void setServiceList(List<ServiceList> serviceList) {
			this.serviceList = serviceList;
		}
	}

	/**
	 * 医生服务
	 */
	public static class ServiceList implements Serializable {
		/**
		 * Fixed version id for serialized ServiceList entries; changing it breaks reading back
		 * older ones.
		 */
		private static final long serialVersionUID = 1L;

		private String serviceName;
		/** 1为图文咨询，2为在线诊室 */
		private int serviceItemCode;
		/**
		 * Kept as a String, so any arithmetic on the price needs parsing first.
		 */
		private String salePrice;
		/** 积分 */
		private String integralVal;
		/** 1为收费，其它为限时免费 */
		private int freeLimitStatus;

		public String getServiceName() {
			return serviceName;
		}

		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}

		/**
		 * 1 or 2 picks the service kind; other codes, including the default 0, have no stated
		 * meaning.
		 */
		public int getServiceItemCode() {
			return serviceItemCode;
		}

		public void setServiceItemCode(int serviceItemCode) {
			this.serviceItemCode = serviceItemCode;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public String getIntegralVal() {
			return integralVal;
		}

		public void setIntegralVal(String integralVal) {
			this.integralVal = integralVal;
		}

		/**
		 * Only 1 means paid; for example 0 or 2 both count as limited-time free under the field's
		 * rule.
		 */
		public int getFreeLimitStatus() {
			return freeLimitStatus;
		}

		public void setFreeLimitStatus(int freeLimitStatus) {
			this.freeLimitStatus = freeLimitStatus;
		}
	}
}
