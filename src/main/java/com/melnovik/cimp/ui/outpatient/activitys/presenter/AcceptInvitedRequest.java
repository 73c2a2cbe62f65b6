/*
 * Sends an accept-invitation request through the shared ConnectSersvice, registering itself as the
 * callback and AcceptInvitedForPatResBean as the type the reply is read into. The request
 * parameters come from the inherited buildRequestParams, using the given tag, the stored context
 * and the request bean.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.outpatient.activitys.view.FriendCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.AcceptInvitedForPatReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.AcceptInvitedForPatResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 
 * 功能：接受邀请请求
 */

public class AcceptInvitedRequest extends BaseRequestCallback {
	private Context mContext = null;
	private FriendCallback listener = null;

	public AcceptInvitedRequest(Context context, FriendCallback listener) {
		this.mContext = context;
		this.listener = listener;
	}

	public void acceptInvited(String requestTag, AcceptInvitedForPatReqBean acceptInvitedForPatReqBean) {
		HttpRequestParams params = buildRequestParams(requestTag, mContext, acceptInvitedForPatReqBean);
		ConnectSersvice.instance().connectService(params, this, AcceptInvitedForPatResBean.class, mContext, "", "/cim-liuye/v107/acitvities/acceptInvitedForPat");
	}

	@Override
	public void onComplete(Object object) {

	}

	@Override
	public void onFail(String message) {
	}

	@Override
	public void onSysFail(int statusCode, String message) {

	}

	@Override
	public Context getContext() {
		// Returns the context the request was built with, the same one handed to connectService
		// when sending.
		return mContext;
	}
}
