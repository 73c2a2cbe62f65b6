/*
 * Sends the doctor-detail screen's network requests and routes their results to a
 * DoctorDataCallBack. Each request method builds parameters with buildRequestParams and passes
 * them to ConnectSersvice with a response bean class and an endpoint path, naming this presenter
 * as the listener. onComplete tells responses apart only by bean type, unwraps most of them to
 * their data and calls the matching callback method. On failure, the request path decides whether
 * the base class's default handling runs before the callback is told.
 */
package com.melnovik.cimp.ui.doctor.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorDataCallBack;
import com.melnovik.cimp.ui.doctor.beans.request.AttentionReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.DoctorHomeDataReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.DoctorOfficeReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.DoctorPersonalInfoReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.GetLeaveMessageListReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.AttentionBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorHomeDataBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorOfficeBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorPersonalInfoBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetLeaveMessageListResBean;
import com.melnovik.cimp.ui.doctor.beans.response.OnlineConsultingRoomResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.HealthServiceListBean;
import com.melnovik.common.network.ConnectSersvice;

public class DoctorInfoPresenter extends BaseRequestCallback {

	/**
	 * Used to build and send every request and returned by getContext.
	 */
	Context context;
	DoctorDataCallBack callback;
	
	public DoctorInfoPresenter(Context context, DoctorDataCallBack callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 服务购买历史列表
	 * @param representation 请求标记
	 * @param healthServiceListReqBean serviceType
	 */
	public void requestHealthServiceList(String representation, BaseRequestBean healthServiceListReqBean) {
		// Every request method differs only in its request bean, response class and endpoint path;
		// the empty string argument is the same for all of them.
		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, healthServiceListReqBean), this, HealthServiceListBean.class, context, "", "/cim-liuye/v201/patient/healthServiceList");
	}

	/**
	 * 诊室信息列表
	 * @param representation
	 * @param doctorHomeDataReqBean
	 */
	public void requestOnlineSummary(String representation, DoctorHomeDataReqBean doctorHomeDataReqBean) {
		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, doctorHomeDataReqBean), this, OnlineConsultingRoomResBean.class, context, "", "/cim-liuye/v107/clinic/online/summary");
	}

	/**
	 * 发现--医生列表
	 * @param representation
	 * @param doctorHomeDataReqBean
	 */
	public void requestFindDoctors(String representation, DoctorHomeDataReqBean doctorHomeDataReqBean) {
		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, doctorHomeDataReqBean), this, DoctorHomeDataBean.class, context, "", "/cim-user-gwy/user/patient/findDoctors");
	}
	
	/** 
	* 获取用户详细信息
	* 
	* @param representation
	* */
	public void requestDoctorDetail(String representation, DoctorPersonalInfoReqBean doctorPersonalInfoReqBean) {

		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, doctorPersonalInfoReqBean),this,DoctorPersonalInfoBean.class,context, "", "/cim-user-gwy/v260/user/queryDoctorDetailed");
	}
	
	/** 
	* 关注
	* 
	* @param representation
	* */
	public void requestAttention(String representation, AttentionReqBean attentionReqBean) {

		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, attentionReqBean),this,AttentionBean.class,context, "", "/cim-user-gwy/user/userAttention");
	}
	
	/** 
	* 获取科室信息
	* 
	* @param representation
	* */
	public void requestOffice(String representation, DoctorOfficeReqBean doctorOfficeReqBean) {
		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, doctorOfficeReqBean),this,DoctorOfficeBean.class,context, "", "/cim-clinic-gwy/v107/clinic/online/patientClinic/list");
	}

	/** 
	* 留言记录列表
	* 
	* @param representation
	* */
	public void requestLeaveMessageList(String representation, GetLeaveMessageListReqBean getLeaveMessageListReqBean) {

		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, getLeaveMessageListReqBean),this,GetLeaveMessageListResBean.class,context, "", "/cim-liuye/v107/leavemessage/docList");
	}

	
	@Override
	public void onComplete(Object result) {
		// The type checks run in order and at most one branch fires; a result of any other type
		// reaches no callback.
		if(result instanceof GetLeaveMessageListResBean) {

			callback.onLeaveMessageListLoaded((GetLeaveMessageListResBean)result);
		}else if(result instanceof DoctorHomeDataBean){
			DoctorHomeDataBean bean = (DoctorHomeDataBean)result;
			callback.onHomeDataLoaded(bean.getResultJson().getData());
		}
		else if(result instanceof DoctorPersonalInfoBean) {
			DoctorPersonalInfoBean bean = (DoctorPersonalInfoBean)result;
			callback.onPersonalInfoLoaded(bean.getResultJson().getData());
		} 
		else if(result instanceof AttentionBean) {
			AttentionBean bean = (AttentionBean)result;
			// The attention result passes only its message code, not any data.
			callback.onMessage(bean.getResultJson().getMsgCode());
		}
		else if(result instanceof DoctorOfficeBean) {
			DoctorOfficeBean bean = (DoctorOfficeBean)result;
			callback.onOfficeLoaded(bean.getResultJson().getData());
		}
		else if(result instanceof OnlineConsultingRoomResBean){
			OnlineConsultingRoomResBean resBean = (OnlineConsultingRoomResBean)result;
			callback.onConsultingRoomLoaded(resBean.getResultJson().getData());
		}else if(result instanceof HealthServiceListBean){
			HealthServiceListBean bean = (HealthServiceListBean)result;
			// Unlike the other branches, the health service list goes to the callback as the whole
			// bean.
			callback.onHealthServiceListLoaded(bean);
		}
	}

	@Override
	public void onFail(String requestUrl) {
		// For four paths (online summary, doctor detail, find doctors, leave message list) the
		// base onFail is skipped. Every other path gets the base handling first, and the callback
		// is told in both cases.
		if(!TextUtils.equals("/cim-liuye/v107/clinic/online/summary",requestUrl)
				&&!TextUtils.equals("/cim-user-gwy/v260/user/queryDoctorDetailed",requestUrl)
				&&!TextUtils.equals(requestUrl, "/cim-user-gwy/user/patient/findDoctors")
				&&!TextUtils.equals(requestUrl, "/cim-liuye/v107/leavemessage/docList")){
			super.onFail(requestUrl);
		}
		callback.onFail(requestUrl);
	}

	@Override
	public void onSysFail(int sysCode, String requestUrl) {
		// Only three paths skip the base handling here; the online summary path is not among them,
		// so a system failure on it still runs super.onSysFail, unlike in onFail.
		if(!TextUtils.equals("/cim-user-gwy/v260/user/queryDoctorDetailed", requestUrl)
				&&!TextUtils.equals(requestUrl, "/cim-user-gwy/user/patient/findDoctors")
				&&!TextUtils.equals(requestUrl, "/cim-liuye/v107/leavemessage/docList")) {
			super.onSysFail(sysCode,requestUrl);
		}
		callback.onSysFail(sysCode,requestUrl);
	}

	@Override
	public Context getContext() {
		return context;
	}
}
