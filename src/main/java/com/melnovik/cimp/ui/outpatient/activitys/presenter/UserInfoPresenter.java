/*
 * Requests a user's profile from one of two gateway paths and reports the result to a
 * UserInfoCallback. Each request method stamps the bean with a random ts and the device id, then
 * signs it with an MD5 digest over account, ts, device id, app code and a fixed salt. It then
 * hands the bean to ConnectSersvice with this object as the callback. The response class passed
 * along decides which branch of onComplete handles the reply, and both branches end in
 * onUserInfoLoaded or onUserInfoFailed. Failures go to the base class first and then to the view.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.UserInfoCallback;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.UserInfoBean;
import com.melnovik.cimp.ui.outpatient.beans.response.UserSelfInfoBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

public class UserInfoPresenter extends BaseRequestCallback {
	/**
	 * Set once in the constructor; it supplies the device id and the JSON wrapping of the bean,
	 * and getContext returns it.
	 */
	private Context context = null;
	private UserInfoCallback view = null;

	public UserInfoPresenter(Context context, UserInfoCallback userInfoCallback) {
		this.context = context;
		this.view = userInfoCallback;
	}

	/**
	 * Changes the given bean in place: ts, imeiuuid and digest are overwritten on every call, so a
	 * reused bean is signed again. account only tags the request; the signed account comes from
	 * bean.getAccount().
	 */
	public void requestUserInfo(String account, UserInfoReqBean bean) {
		try {
			HttpRequestParams httpRequestParams = new HttpRequestParams();
			httpRequestParams.setTag(account);
			// ts and imeiuuid must be set before the signed string is built, because both are part
			// of it.
			bean.setTs(StringUtil.getRandomNum());
			bean.setImeiuuid(CommonConstants.getImei(context));
			// The order is account, ts, imeiuuid, appCode, then salt; changing the order or any
			// field changes the digest.
			String beforEncrypMd5Key = bean.getAccount() + bean.getTs() + bean.getImeiuuid() + bean.getAppCode()
					+ "YOUR_DIGEST_SALT";

			MD5_2 MD5_2 = new MD5_2();
			String digest = MD5_2.getMD5ofStr(beforEncrypMd5Key);
			bean.setDigest(digest);
			httpRequestParams.setJsonObj(new BeanJsonObject(context, bean));
			// UserInfoBean.class sets the type the reply is parsed into, which sends it to the
			// BS142 branch of onComplete.
			ConnectSersvice.instance().connectService(httpRequestParams, UserInfoPresenter.this, UserInfoBean.class, context, "",
					"/cim-user-gwy/user/userInfo");
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * 获取用户个人名片
	 * @param account
	 * @param bean
	 */
	public void requestUserSelfInfo(String account, UserInfoReqBean bean) {
		try {
			HttpRequestParams httpRequestParams = new HttpRequestParams();
			httpRequestParams.setTag(account);
			bean.setTs(StringUtil.getRandomNum());
			bean.setImeiuuid(CommonConstants.getImei(context));
			String beforEncrypMd5Key = bean.getAccount() + bean.getTs() + bean.getImeiuuid() + bean.getAppCode()
					+ "YOUR_DIGEST_SALT";

			MD5_2 MD5_2 = new MD5_2();
			String digest = MD5_2.getMD5ofStr(beforEncrypMd5Key);
			bean.setDigest(digest);
			httpRequestParams.setJsonObj(new BeanJsonObject(context, bean));
			// Signed the same way as requestUserInfo; only the path and UserSelfInfoBean.class
			// differ, so the reply reaches the BS153 branch.
			ConnectSersvice.instance().connectService(httpRequestParams, UserInfoPresenter.this, UserSelfInfoBean.class, context, "",
					"/cim-user-gwy/v107/user/userSelfInfo");
		} catch (Exception e) {

		}
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void onComplete(Object response) {
		// A reply of any other type falls through both branches, and the view is not called.
		if (response instanceof UserInfoBean) {

			UserInfoBean resBean = (UserInfoBean) response;
			// Only a msgCode equal to BS142 counts as loaded; any other code, null included, calls
			// onUserInfoFailed.
			if (TextUtils.equals(resBean.getResultJson().getMsgCode(), "BS142")) {

				UserInfo userInfo = resBean.getResultJson().getData();
				view.onUserInfoLoaded(userInfo);
			} else {
				view.onUserInfoFailed();
			}

		}else if(response instanceof UserSelfInfoBean){
			
			UserSelfInfoBean resBean = (UserSelfInfoBean) response;
			// This endpoint checks BS153 instead, but it hands the same UserInfo type to the same
			// callback.
			if (TextUtils.equals(resBean.getResultJson().getMsgCode(), "BS153")) {

				UserInfo userInfo = resBean.getResultJson().getData();
				view.onUserInfoLoaded(userInfo);
			} else {
				view.onUserInfoFailed();
			}
		}
	}

	@Override
	public void onFail(String objReq) {
		super.onFail(objReq);
		view.onFail(objReq);

	}

	@Override
	public void onSysFail(int httpStatus, String objReq) {
		super.onSysFail(httpStatus, objReq);
		view.onSysFail(httpStatus, objReq);
	}




}
