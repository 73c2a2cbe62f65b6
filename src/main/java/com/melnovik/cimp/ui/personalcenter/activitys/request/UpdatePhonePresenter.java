/*
 * Sends a signed phone-number change request and reports the outcome to an UpdatePhoneCallBack.
 * changePhone fills in the timestamp and device id, signs the bean and stores the MD5 of the
 * signature as its digest. It then posts the bean with this object as the network callback.
 * Replies arrive in onComplete, while network failures go to onFailure and system failures to
 * onSysFailure.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UpdatePhoneCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.UpdatePhoneReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.UpdatePhoneResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 修改手机号码
 *<p/>
 *
 */
public class UpdatePhonePresenter extends BaseRequestCallback {

	private Context context;
	private UpdatePhoneCallBack callBack;

	public UpdatePhonePresenter(Context context, UpdatePhoneCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	/**
	 * 修改手机号码
	 * @param reqBean
	 */
	public void changePhone(String tag, UpdatePhoneReqBean reqBean) {
		try {
			HttpRequestParams params = new HttpRequestParams();
			params.setTag(tag);
			// These fields are set before RequestSigner.sign reads the bean, and the digest is
			// stored only after signing.
			reqBean.setTs(StringUtil.getRandomNum());
			reqBean.setImeiuuid(CommonConstants.getImei(context));
			String digest = RequestSigner.sign(reqBean);
			CMLog.e("diges", digest);
			String DigestString = new MD5_2().getMD5ofStr(digest);
			reqBean.setDigest(DigestString);
			params.setJsonObj(new BeanJsonObject(this.context, reqBean));
			ConnectSersvice.instance().connectService(params, this, UpdatePhoneResBean.class, this.context, "", "/cim-user-gwy/user/changePhone");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onComplete(Object t) {
		UpdatePhoneResBean o = (UpdatePhoneResBean) t;
		// BS176 means the phone was changed. Every other code goes to showUpdatePhoneResult, which
		// shows it as a failure.
		if(o.getResultJson().getMsgCode().equals("BS176")){
		    callBack.onPhoneUpdated();
		}else{
		    callBack.showUpdatePhoneResult(o);
		}
	}

	/**
	 * Message failures and system failures map to separate callbacks, and neither passes msg or
	 * code on.
	 */
	@Override
	public void onFail(String msg) {
		callBack.onFailure();
	}

	@Override
	public void onSysFail(int code, String msg) {
		callBack.onSysFailure();
	}

	@Override
	public Context getContext() {
		return context;
	}
}
