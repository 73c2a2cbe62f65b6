package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.doctor.beans.HospitalBean;

import java.util.List;

/**
 * 获取机构
 *<p/>
 *
 */
public interface HospitalCallBack {

    /**
     * 显示机构
     * @param hList
     */
    void showHospitals(List<HospitalBean> hList);

    /**
     * 空回调
     */
    void onEmpty();
}
