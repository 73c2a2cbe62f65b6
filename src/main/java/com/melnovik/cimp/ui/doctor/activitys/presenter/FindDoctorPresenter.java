/*
 * Sends the find-doctor flow's requests for the doctor list, keyword search, service filter,
 * hospital list and offices, and routes their results to a DoctorListCallBack. Each request method
 * builds parameters with buildRequestParams and passes this presenter to ConnectSersvice as the
 * listener. onComplete then dispatches by response bean type. Three of the types are also gated on
 * a message code, so a response that arrives can still end in an onNo callback. Failures run the
 * base class handling first, then notify the callback.
 */
package com.melnovik.cimp.ui.doctor.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorListCallBack;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorSearchDoctorReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.GetOfficesReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.HospitalReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.SelectServiceReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorResBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorSearchDoctorResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetOfficesResBean;
import com.melnovik.cimp.ui.doctor.beans.response.HospitalResBean;
import com.melnovik.cimp.ui.doctor.beans.response.SelectServiceResBean;
import com.melnovik.common.network.ConnectSersvice;

public class FindDoctorPresenter extends BaseRequestCallback {

    Context context;
    /**
     * Public, unlike the context field; every result and failure is delivered through it.
     */
    public DoctorListCallBack callback;


    public FindDoctorPresenter(Context context, DoctorListCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFail(String requestUrl) {
        super.onFail(requestUrl);
        // For every path the base handling runs before the callback, unlike DoctorInfoPresenter,
        // which skips it for some paths.
        callback.onFail(requestUrl);
    }

    @Override
    public void onSysFail(int sysCode, String requestUrl) {
        super.onSysFail(sysCode, requestUrl);
        callback.onSysFail(sysCode, requestUrl);
    }

    @Override
    public void onComplete(Object result) {
        if (result instanceof FindDoctorResBean) {//我要找医生
            // Only message code "BS293" delivers the doctor list. Any other code calls onNoDoctors
            // with no data.
            if (((FindDoctorResBean) result).getResultJson().getMsgCode().equals("BS293")) {
                callback.onFindDoctorLoaded((FindDoctorResBean) result);
            } else {
                callback.onNoDoctors();
            }
        } else if (result instanceof FindDoctorSearchDoctorResBean) {//查询医生
            // Search and filter results are forwarded whole with no message-code check; the search
            // screen's callback reads the data list from the bean directly.
            callback.onSearchDoctorLoaded((FindDoctorSearchDoctorResBean) result);
        } else if (result instanceof SelectServiceResBean) {//筛选
            callback.onServiceSelected((SelectServiceResBean) result);
        } else if (result instanceof HospitalResBean) {//查询医院
            HospitalResBean hospitalResBean = (HospitalResBean) result;
            // Only "BS297" delivers hospitals. Any other code calls onNoHospitals.
            if (hospitalResBean.getResultJson().getMsgCode().equals("BS297")) {
                // Hospitals are passed as the unwrapped data list, while doctors and offices go
                // out as whole beans.
                callback.onHospitalListLoaded((hospitalResBean.getResultJson().getData()));
            } else {
                callback.onNoHospitals();
            }
        } else if (result instanceof GetOfficesResBean) {//获取科室信息

            // Only "BS165" delivers offices. Any other code calls onNoOffices.
            if (((GetOfficesResBean) result).getResultJson().getMsgCode().equals("BS165")) {
                callback.onOfficesLoaded((GetOfficesResBean) result);
            } else {
                callback.onNoOffices();
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }


    /**
     * 寻医问药、我要找医生、找医生网络请求
     *
     * @param representation
     * @param findDoctorReqBean
     */
    public void requestFindDoctor(String representation, FindDoctorReqBean findDoctorReqBean) {
        // The representation and request bean go into buildRequestParams; the response is parsed
        // as FindDoctorResBean and later checked for BS293.
        ConnectSersvice.instance().connectService(buildRequestParams(representation, context, findDoctorReqBean), this, FindDoctorResBean.class, context, "", "/cim-user-gwy/v201/user/patient/findDoctorList");
    }

    /**
     * 查询医生
     * @param representation
     * @param searchDoctorReqBean
     */
    public void requestSearchDoctor(String representation, FindDoctorSearchDoctorReqBean searchDoctorReqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(representation, context, searchDoctorReqBean), this, FindDoctorSearchDoctorResBean.class, context, "", "/cim-user-gwy/v201/patient/doctorList/search");
    }

    /**
     * 筛选服务接口
     *
     * @param representation       访问方法
     * @param selectServiceReqBean 选择服务请求
     */
    public void requestSelectService(String representation, SelectServiceReqBean selectServiceReqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(representation, context, selectServiceReqBean), this, SelectServiceResBean.class, context, "", "/cim-user-gwy/v201/serviceCondition");
    }

    /**
     * 查询医院
     *
     * @param representation
     * @param hospitalReqBean
     */
    public void requestHospitalList(String representation, HospitalReqBean hospitalReqBean) {
        // Only the hospital and office requests catch exceptions thrown while building or sending.
        // Such an exception is printed, and the callback receives neither a result nor a failure.
        try {
            ConnectSersvice.instance().connectService(buildRequestParams(representation, context, hospitalReqBean), this, HospitalResBean.class, context, "", "/cim-common-gwy/pub/hospitalList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取科室信息
     *
     * @param representation
     * @param getOfficesReqBean
     */
    public void requestOffices(String representation, GetOfficesReqBean getOfficesReqBean) {
        try {
            ConnectSersvice.instance().connectService(buildRequestParams(representation, context, getOfficesReqBean), this, GetOfficesResBean.class, context, "", "/cim-common-gwy/pub/getHospitalOffices");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
