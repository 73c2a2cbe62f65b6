/*
 * Declares the result hooks for doctor-related data: home doctor lists, clinic details, consulting
 * rooms, leave messages, personal info and health service lists, plus onMessage for error text.
 * Hooks such as onHomeDataLoaded and onOfficeLoaded take the inner payload type of a response
 * bean, not the whole bean, so they see no msgCode.
 */
package com.melnovik.cimp.ui.doctor.activitys.callback;

import com.melnovik.cimp.ui.doctor.beans.response.DoctorHomeDataBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorOfficeBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorPersonalInfoBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetLeaveMessageListResBean;
import com.melnovik.cimp.ui.doctor.beans.response.OnlineConsultingRoomResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.HealthServiceListBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Every hook has an empty body, so a subclass overrides only the ones it needs and any result
 * without an override is dropped silently.
 */
public abstract class DoctorDataCallBack implements BaseUICallBack{
	
	/**
	 * 患者端获取首页医生列表
	 * @param bean
	 */
    public void onHomeDataLoaded(DoctorHomeDataBean.HomeData bean){}
	
	/**
	 * 网络异常，业务逻辑异常
	 * @param msg
	 */
    public void onMessage(String msg){}

    /**
     * 获取门诊列表
     * @param bean
     */
    public void onOfficeLoaded(DoctorOfficeBean.Data bean){}
    
    /**
     * 患者端获取首页医院和会诊室列表
     * @param bean
     */
    public void onConsultingRoomLoaded(OnlineConsultingRoomResBean.HomeData bean){}
    
    /**
     * 医生端获取留言列表
     * @param bean
     */
    public void onLeaveMessageListLoaded(GetLeaveMessageListResBean bean){};
    
    /** 
     * 获取医生个人信息
     * @param bean
     */
    public void onPersonalInfoLoaded(DoctorPersonalInfoBean.DoctorPersonalInfo bean){}

    /**
     * 医生端组合服务列表
     * @param bean
     */
    public void onHealthServiceListLoaded(HealthServiceListBean bean){}
}
