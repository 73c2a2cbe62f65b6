package com.melnovik.cimp.ui.hospital.activitys.view;

import com.melnovik.cimp.ui.hospital.beans.response.HospitalInfoBean;
import com.melnovik.cimp.ui.hospital.beans.response.OfficeInfoBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 
 * 描述：医院/科室详情界面回调
 * 
 */
public abstract class HospitalDetailView implements BaseUICallBack {
	
	/**
	 * 展示医院信息
	 */
	public void showHospitalInfo(HospitalInfoBean.HospitalInfo hospitalInfo){
		
	}

	/**
	 * 展示科室信息
	 */
	public void showOfficeInfo(OfficeInfoBean.Data data){
		
	}
}
