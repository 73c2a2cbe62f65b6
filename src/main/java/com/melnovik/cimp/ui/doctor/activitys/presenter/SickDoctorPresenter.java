/*
 * Sends the sick-doctor flow's requests for location, hospital list, doctor list and doctor
 * search, and forwards each result bean unchanged to a DoctorSearchCallBack. Every request passes
 * this presenter to ConnectSersvice as its listener. onComplete picks the callback method by
 * response bean type, with no message-code check. Failures run the base class handling and then
 * notify the callback.
 */
package com.melnovik.cimp.ui.doctor.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorFromSickDoctorListReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorFromSickDoctorSearchReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.GetHospitalListReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.GetLocationReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorSearchResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetHospitalResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetLocationResBean;
import com.melnovik.common.network.ConnectSersvice;

public class SickDoctorPresenter extends BaseRequestCallback {

	Context context;
	DoctorSearchCallBack callback;
	
	public SickDoctorPresenter(Context context, DoctorSearchCallBack callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onFail(String requestUrl) {
		super.onFail(requestUrl);
		callback.onFail(requestUrl);
	}

	@Override
	public void onSysFail(int sysCode, String requestUrl) {
		super.onSysFail(sysCode, requestUrl);
		callback.onSysFail(sysCode, requestUrl);
	}

	@Override
	public void onComplete(Object result) {
		// Results of any type other than these four reach no callback.
		if(result instanceof GetLocationResBean) {
			callback.onLocationLoaded((GetLocationResBean)result);
		}else if(result instanceof GetHospitalResBean) {
			callback.onHospitalLoaded((GetHospitalResBean)result);
		}else if(result instanceof FindDoctorFromSickDoctorListResBean) {
			callback.onDoctorListLoaded((FindDoctorFromSickDoctorListResBean)result);
		}else if(result instanceof FindDoctorFromSickDoctorSearchResBean) {
			callback.onDoctorSearchLoaded((FindDoctorFromSickDoctorSearchResBean)result);
		}
	}

	@Override
	public Context getContext() {
		return context;
	}
	
	/** 
	* 获得位置省市区及其cid
	* 
	* @param representation
	* */
	public void requestLocation(String representation, GetLocationReqBean doctorReqBean) {
		
		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, doctorReqBean),this,GetLocationResBean.class,context, "", "/cim-common-gwy/pub/userPosition");
	}
	
	/** 
	* 查询医院
	* 
	* @param representation
	* */
	public void requestHospitalList(String representation, GetHospitalListReqBean doctorReqBean) {
		
		// Uses the same hospital list path as FindDoctorPresenter.requestHospitalList, but parses
		// the response as GetHospitalResBean, so results arrive here only through this presenter's
		// callback.
		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, doctorReqBean),this,GetHospitalResBean.class,context, "", "/cim-common-gwy/pub/hospitalList");
	}
	
	/** 
	* 获取医生列表
	* 
	* @param representation
	* */
	public void requestDoctorList(String representation, FindDoctorFromSickDoctorListReqBean doctorReqBean) {
		
		// The doctor list and doctor search calls hit different paths and parse into different
		// bean types, which is how onComplete tells them apart.
		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, doctorReqBean),this,FindDoctorFromSickDoctorListResBean.class,context, "", "/cim-user-gwy/user/patient/doctorList");
	}

	/** 
	* 搜索医生信息
	* 
	* @param representation
	* */
	public void requestDoctorSearch(String representation, FindDoctorFromSickDoctorSearchReqBean doctorReqBean) {

		ConnectSersvice.instance().connectService(buildRequestParams(representation, context, doctorReqBean),this,FindDoctorFromSickDoctorSearchResBean.class,context, "", "/cim-user-gwy/user/queryConditions");
	}
}
