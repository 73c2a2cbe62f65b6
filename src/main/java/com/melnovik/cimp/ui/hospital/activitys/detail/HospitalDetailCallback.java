/*
 * Sends the hospital-detail and office-team requests through ConnectSersvice with itself as the
 * callback, then routes each parsed response or failure to the HospitalDetailView given at
 * construction. The type of the parsed result decides which show method runs. Failures whose tag
 * matches one of the two request paths here go only to the view, while any other tag also gets the
 * base class handling.
 */
package com.melnovik.cimp.ui.hospital.activitys.detail;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.hospital.activitys.view.HospitalDetailView;
import com.melnovik.cimp.ui.hospital.beans.request.HospitalInfoReqBean;
import com.melnovik.cimp.ui.hospital.beans.request.OfficeInfoReqBean;
import com.melnovik.cimp.ui.hospital.beans.response.HospitalInfoBean;
import com.melnovik.cimp.ui.hospital.beans.response.OfficeInfoBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 
 * 描述：基础回调实现类
 * 
 */
public class HospitalDetailCallback extends BaseRequestCallback {

	/**
	 * Passed to buildRequestParams and ConnectSersvice on every request, and returned by
	 * getContext.
	 */
	Context context;
	HospitalDetailView detailView;

	public HospitalDetailCallback(Context context, HospitalDetailView detailView) {
		super();
		this.context = context;
		this.detailView = detailView;
	}

	/**
	 * 加载医院详情信息
	 */
	public void requestHospitalInfo(String cancelTag, HospitalInfoReqBean hdetailbean) {

		// The response is parsed into HospitalInfoBean, and that type is how onComplete later
		// tells it apart from an office result.
		ConnectSersvice.instance().connectService(buildRequestParams(cancelTag, context, hdetailbean), this,
				HospitalInfoBean.class, context, "", "/cim-common-gwy/pub/hospitalDetail");
	}

	/**
	 * 加载科室详情信息
	 */
	public void requestOfficeInfo(String cancelTag, OfficeInfoReqBean hdetailbean) {

		ConnectSersvice.instance().connectService(buildRequestParams(cancelTag, context, hdetailbean), this,
				OfficeInfoBean.class, context, "", "/cim-user-gwy/user/queryOfficeTeamInfo");
	}

	@Override
	public void onComplete(Object resultBean) {
		// Results of any other type are ignored.
		if (resultBean instanceof HospitalInfoBean) {
			HospitalInfoBean response = (HospitalInfoBean) resultBean;
			detailView.showHospitalInfo(response.getResultJson().getData());
		} else if (resultBean instanceof OfficeInfoBean) {
			OfficeInfoBean response = (OfficeInfoBean) resultBean;
			detailView.showOfficeInfo(response.getResultJson().getData());
		}
	}

	@Override
	public void onFail(String tag) {
		// For a tag equal to either path requested above, the base class handling is skipped, so
		// only the view reacts; any other tag gets both.
		if (!TextUtils.equals(tag, "/cim-common-gwy/pub/hospitalDetail")
				&& !TextUtils.equals(tag, "/cim-user-gwy/user/queryOfficeTeamInfo")){
			super.onFail(tag);
		}
		detailView.onFail(tag);
	}

	@Override
	public void onSysFail(int errorStatus, final String tag) {
		if (!TextUtils.equals(tag, "/cim-common-gwy/pub/hospitalDetail")
				&& !TextUtils.equals(tag, "/cim-user-gwy/user/queryOfficeTeamInfo")){
			super.onSysFail(errorStatus, tag);
		}
		detailView.onSysFail(errorStatus, tag);
	}
	

	@Override
	public Context getContext() {
		return context;
	}
}
