/*
 * Builds signed request parameters from a request bean and shows default alerts when a request
 * fails. buildRequestParams stamps the bean with a random ts and the device IMEI, then makes an
 * MD5 digest of account, ts, IMEI, app code and a fixed suffix. It then serializes the bean to
 * JSON through BeanJsonObject. Subclasses supply the Context, which is used both to read the IMEI
 * and to decide whether failure alerts appear.
 */
package com.melnovik.cimp.ui;

import android.content.Context;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

public abstract class BaseRequestCallback implements UICallBack {
	/**
	 * 【请求参数封装】
	 * 
	 * @param tag
	 *            请求标识
	 * @param context
	 * @param bean
	 * @return
	 */
	public HttpRequestParams buildRequestParams(String tag, Context context, final BaseRequestBean bean) {

		HttpRequestParams httpRequestParams = new HttpRequestParams();
		httpRequestParams.setTag(tag);
		// 生成随机数
		bean.setTs(StringUtil.getRandomNum());
		// 设置imei
		bean.setImeiuuid(CommonConstants.getImei(context));
		// 拼接摘要原文
		String Md5 = bean.getAccount() + bean.getTs() + bean.getImeiuuid() + bean.getAppCode() + "YOUR_DIGEST_KEY";
		// MD5生成摘要
		bean.setDigest(new MD5_2().getMD5ofStr(Md5));
		// 设置要传的JSONObject
		try {
			// The digest is set before serialization so that it is carried in the JSON; if
			// conversion throws, the params are returned with only the tag set.
			BeanJsonObject beanJsonObject = new BeanJsonObject(context, bean);
			httpRequestParams.setJsonObj(beanJsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpRequestParams;
	}

	public abstract Context getContext();

	@Override
	public void onFail(String error) {
		Context context = getContext();
		// Alerts appear only when this callback's context is the foreground activity, so a screen
		// that is finished or in the background stays silent.
		if (context == CttqApplication.getInstance().getTopActivity()) {
			Alert.getInstance(context).showWarning(
					 CttqApplication.getInstance()
									.getString(R.string.network_error_operate_later), false);
		}
	}

	@Override
	public void onSysFail(int errorCode, String error) {
		Context context = getContext();
		if (context == CttqApplication.getInstance().getTopActivity()) {
			Alert.getInstance(context).showFailure(
					 CttqApplication.getInstance()
									.getString(R.string.operate_failed_operate_later), false);
		}
	}
}
