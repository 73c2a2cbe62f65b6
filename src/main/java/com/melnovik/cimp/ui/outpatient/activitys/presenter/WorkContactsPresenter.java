/*
 * Loads the user's work contacts list and passes the parsed reply straight to a
 * WorkContactsResultCallback. requestWorkContacts fills the request bean with a random ts, the
 * device id and the stored account. It signs the bean with an MD5 of RequestSigner.sign(reqBean)
 * and posts it with this object as the callback. Failures are only logged, and the view gets no
 * failure callback.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.WorkContactsResultCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.WorkContactsReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

public class WorkContactsPresenter extends BaseRequestCallback {

	private WorkContactsResultCallback view;
	private Context context;

	public WorkContactsPresenter(Context context, WorkContactsResultCallback view, int tag) {
		super();
		this.view = view;
		this.context = context;
	}

	@Override
	public void onComplete(Object response) {
		// No msgCode is checked here: every WorkContactsResBean reaches the view, so judging the
		// result is left to the view.
		if (response instanceof WorkContactsResBean) {

			WorkContactsResBean resBean = (WorkContactsResBean) response;
			view.onWorkContactsLoaded(resBean);
		}
	}

	@Override
	public void onFail(String objReq) {
		
		CMLog.e("通讯录失败", "地对地导弹通讯录失败");
	}

	@Override
	public void onSysFail(int httpStatus, String objReq) {
		// Sends system failures through onFail, which logs a fixed message instead of the HTTP
		// status.
		onFail("异常code" + httpStatus);
	}

	public void requestWorkContacts(String tag, WorkContactsReqBean reqBean) {

		try {
			HttpRequestParams httpRequestParams = new HttpRequestParams();
			httpRequestParams.setTag(tag);
			// ts, imeiuuid and account are all set before RequestSigner.sign runs, so any of them
			// that it reads are already current.
			reqBean.setTs(StringUtil.getRandomNum());
			reqBean.setImeiuuid(CommonConstants.getImei(context));
			reqBean.setAccount(UserUtils.getAccount(context));
			MD5_2 MD5_2 = new MD5_2();
			String digest = MD5_2.getMD5ofStr(RequestSigner.sign(reqBean));
			reqBean.setDigest(digest);
			httpRequestParams.setJsonObj(new BeanJsonObject(context, reqBean));
			ConnectSersvice.instance().connectService(httpRequestParams, WorkContactsPresenter.this,
					WorkContactsResBean.class, context, "", "/cim-user-gwy/user/userContactsList");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public Context getContext() {
		return this.context;
	}
}
