package com.melnovik.cimp.ui.doctor.activitys.callback;

import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorResBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorSearchDoctorResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetOfficesResBean;
import com.melnovik.cimp.ui.doctor.beans.response.SelectServiceResBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 * No-op defaults, as in the other callbacks, so a subclass handles only what it requested.
 * onHospitalListLoaded receives a bare list rather than a response bean.
 */
public abstract class DoctorListCallBack implements BaseUICallBack {

	/**
	 * 选择健康服务列表
	 * 
	 * @param bean
	 */
	public void onServiceSelected(SelectServiceResBean bean) {
	}

	/**
	 * 查找医生
	 * 
	 * @param bean
	 */
	public void onFindDoctorLoaded(FindDoctorResBean bean) {
	}

	/**
	 * 搜索医生
	 * 
	 * @param bean
	 */
	public void onSearchDoctorLoaded(FindDoctorSearchDoctorResBean bean) {
	}

	/**
	 * 获取医院列表
	 * 
	 * @param list
	 */
	public void onHospitalListLoaded(List<HospitalBean> list) {
	}

	/**
	 * 获取科室列表
	 * 
	 * @param bean
	 */
	public void onOfficesLoaded(GetOfficesResBean bean) {
	}

	/**
	 * Called when the hospital, doctor or office request answers with another code (no list).
	 */
	public void onNoHospitals() {}

	public void onNoDoctors() {}

	public void onNoOffices() {
	}
}
