/*
 * Result hooks for searching doctors, locations and hospitals, each receiving a whole response
 * bean rather than an unwrapped payload.
 */
package com.melnovik.cimp.ui.doctor.activitys.callback;

import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorSearchResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetHospitalResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetLocationResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Unlike DoctorDataCallBack it declares no onMessage of its own; every hook is an empty no-op, so
 * a subclass overrides only what it uses.
 */
public abstract class DoctorSearchCallBack implements BaseUICallBack{
    /**
     * 搜索医生(热门医院模糊搜索)
     * @param bean
     */
    public void onDoctorSearchLoaded(FindDoctorFromSickDoctorSearchResBean bean){}
	
	/**
	 * 获取热门城市列表
	 * @param bean
	 */
	public void onLocationLoaded(GetLocationResBean bean){}
	
	/**
	 * 获取医院列表
	 * @param bean
	 */
    public void onHospitalLoaded(GetHospitalResBean bean){}
	
	/**
	 * 获取医生列表
	 * @param bean
	 */
    public void onDoctorListLoaded(FindDoctorFromSickDoctorListResBean bean){}
}
