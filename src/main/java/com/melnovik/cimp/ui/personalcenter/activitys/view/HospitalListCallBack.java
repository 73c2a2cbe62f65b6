/*
 * Gives HospitalListPresenter2 a callback whose display methods default to doing nothing, so a
 * subclass overrides only the replies it needs. onFail and onSysFail come from BaseUICallBack.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.doctor.beans.response.GetLocationResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetHospitalResBean;
import com.melnovik.common.network.BaseUICallBack;

public abstract class HospitalListCallBack implements BaseUICallBack{

    /**
     * 显示定位
     *
     * @param locationResBean
     */
    public void showLocation(GetLocationResBean locationResBean) {

    }

    /**
     * 显示机构列表
     *
     * @param hospitalResBean
     */
    public void showHospitals(GetHospitalResBean hospitalResBean) {

    }
}
