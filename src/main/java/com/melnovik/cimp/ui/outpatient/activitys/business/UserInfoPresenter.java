/*
 * Fetches user profiles for the current screen and hands the result to a listener, showing a
 * loading dialog while the request runs. Three request methods fill a UserInfoReqBean in different
 * ways, by cid and type, by IM user name, or for the caller's own profile, and pass it to the
 * request-layer class of the same simple name. Its callbacks call the stored listener and then
 * hide the loading dialog. getInstance must run first, since it sets the static context, request
 * object and activity, and each request replaces the listener, so only the latest caller hears a
 * result.
 */
package com.melnovik.cimp.ui.outpatient.activitys.business;

import android.content.Context;
import android.text.Html;

import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.view.UserInfoCallback;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.common.util.alert.Alert;

/**
 * 请求用户信息的业务类
 * 
 */
public class UserInfoPresenter implements UserInfoCallback {
	/**
	 * 请求用户信息业务类的本类
	 */
	private static UserInfoPresenter instance = null;

	/**
	 * 上下文
	 */
	private static Context context = null;

	/**
	 * 用户信息请求类
	 */
	private static com.melnovik.cimp.ui.outpatient.activitys.presenter.UserInfoPresenter userInfoService = null;

	/**
	 * 当前界面
	 */
	private static BaseActivity activity = null;

	/**
	 * 获取用户信息的实例
	 * 
	 * @param context
	 *            上下文参数
	 * @return UserInfoPresenter的实例
	 */
	public static UserInfoPresenter getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoPresenter();

		}
		// The fully qualified name is needed because the request-layer class has the same simple
		// name as this class.
		userInfoService = new com.melnovik.cimp.ui.outpatient.activitys.presenter.UserInfoPresenter(context, instance);
		UserInfoPresenter.context = context;
		// A context that is not a BaseActivity leaves activity null instead of throwing, and every
		// method then skips the loading dialog.
		try {
			activity = (BaseActivity) context;
		} catch (Exception e) {
			e.fillInStackTrace();
			activity = null;
		}
		return instance;
	}

	/**
	 * 用户信息回调监听
	 */
	private UserInfoListener listener = null;

	/**
	 * 接口用来请求个人信息(通过Cid以及类型)
	 * 
	 * @param accountCid
	 *            登录者的Cid
	 * @param accountType
	 *            登录者的用户类型
	 * @param accountToCid
	 *            被查看用户的Cid
	 * @param accountToType
	 *            被查看用户的类型
	 */
	public void requestUserInfoByCidAndType(String accountCid, Integer accountType, String accountToCid,
			Integer accountToType, UserInfoListener listener) {
		this.listener = listener;
		if (activity != null)
			activity.showLoadingDialog();
		UserInfoReqBean reqBean = new UserInfoReqBean(context);
		reqBean.setJsonData(reqBean.new JsonData());
		reqBean.getJsonData().setAccountCid(accountCid);
		reqBean.getJsonData().setAccountType(accountType);
		reqBean.getJsonData().setAccountToCid(accountToCid);
		reqBean.getJsonData().setAccountToType(accountToType);
		// The first type code marks a lookup by cid and type; requestUserInfoByImUserName uses the
		// second.
		reqBean.getJsonData().setReqType(CimpConstants.typeCodes[0]);
		userInfoService.requestUserInfo(context.getClass().getSimpleName(), reqBean);
	}
	
	/**
	 * 接口用来请求个人信息(通过环信id)
	 * 
	 * @param accountCid
	 *            登录者的Cid
	 * @param accountType
	 *            登录者的用户类型
	 * @param imUserName
	 *            被查看用户的环信id
	 */
	public void requestUserInfoByImUserName(String accountCid, Integer accountType, String imUserName, UserInfoListener callback) {
		this.listener = callback;
		if (activity != null)
			activity.showLoadingDialog();
		UserInfoReqBean reqBean = new UserInfoReqBean(context);
		reqBean.setJsonData(reqBean.new JsonData());
		reqBean.getJsonData().setAccountCid(accountCid);
		reqBean.getJsonData().setAccountType(accountType);
		reqBean.getJsonData().setImUserName(imUserName);
		reqBean.getJsonData().setReqType(CimpConstants.typeCodes[1]);
		userInfoService.requestUserInfo(context.getClass().getSimpleName(), reqBean);
	}

	/**
	 * 接口用来请求个人信息
	 * 
	 * @param accountCid
	 *            登录着Cid
	 * @param accountType
	 *            登录者的用户类型
	 */
	public void requestUserInfo(String accountCid, Integer accountType, UserInfoListener callback) {
		this.listener = callback;
		if (activity != null)
			activity.showLoadingDialog();
		UserInfoReqBean reqBean = new UserInfoReqBean(context);
		reqBean.setJsonData(reqBean.new JsonData());
		reqBean.getJsonData().setAccountCid(accountCid);
		reqBean.getJsonData().setAccountType(accountType);
		// No request type is set here, and a separate service call fetches the caller's own
		// profile.
		userInfoService.requestUserSelfInfo(context.getClass().getSimpleName(), reqBean);
	}

	@Override
	public void onFail(String retMsg) {
		// The listener is not cleared after it is called, so it stays set until the next request
		// replaces it.
		if (listener != null) {
			listener.onFailed();
		}
		if (activity != null)
			activity.dismissLoadingDialog();
	}

	@Override
	public void onUserInfoLoaded(UserInfo result) {
		if (listener != null) {
			listener.onSuccess(result);
		}
		if (activity != null)
			activity.dismissLoadingDialog();
	}

	/**
	 * 请求用户信息出现问题
	 */
	@Override
	public void onUserInfoFailed() {
		// This is the only failure path that shows a message to the user before notifying the
		// listener.
		String message = Html.fromHtml("用户信息获取失败，请稍候在试").toString();
		Alert.getInstance(context).showFailure(message, false);
		if (listener != null) {
			listener.onFailed();
		}
		if (activity != null)
			activity.dismissLoadingDialog();
	}

	/**
	 * The error code and message are ignored; the listener only hears onFailed.
	 */
	@Override
	public void onSysFail(int errorCode, String retMsg) {
		if (listener != null) {
			listener.onFailed();
		}
		if (activity != null)
			activity.dismissLoadingDialog();
	}

	public interface UserInfoListener {
		public void onSuccess(UserInfo result);

		public void onFailed();
	}

}
