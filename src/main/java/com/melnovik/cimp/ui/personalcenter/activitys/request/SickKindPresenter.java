/*
 * Sends a signed request for disease kinds and turns the reply into either a list or an empty
 * signal on a SickKindCallBack. getSickKinds stamps the request bean, signs it and posts it with
 * this object as the network callback. The reply then comes back through onComplete, onFail or
 * onSysFail.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.accountmanage.beans.request.SickCureReqBean;
import com.melnovik.cimp.ui.personalcenter.activitys.view.SickKindCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.response.SickKindBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.SickKindResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 获取疾病种类
 *<p/>
 *
 */
public class SickKindPresenter extends BaseRequestCallback {
	private Context context;
	private SickKindCallBack callBack;
	public SickKindPresenter(Context context, SickKindCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	/**
	 * 获取疾病种类
	 * @param reqBean
	 */
	public void getSickKinds(String tag, SickCureReqBean reqBean) {
		try {
			HttpRequestParams params = new HttpRequestParams();
			params.setTag(tag);
			// ts and imeiuuid are set before RequestSigner.sign reads the bean. The MD5 of the
			// signed string is stored back as the digest field before the bean is turned into
			// JSON.
			reqBean.setTs(StringUtil.getRandomNum());
			reqBean.setImeiuuid(CommonConstants.getImei(context));
			String digest = RequestSigner.sign(reqBean);
			CMLog.e("diges", digest);
			String DigestString = new MD5_2().getMD5ofStr(digest);
			reqBean.setDigest(DigestString);
			params.setJsonObj(new BeanJsonObject(this.context, reqBean));
			ConnectSersvice.instance().connectService(params, this, SickKindResBean.class, this.context, "", "/cim-common-gwy/pub/getSickKinds");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object t) {
		// Only msgCode BS167 passes the data list on. Any other code calls onEmpty, as both
		// failure paths below do, so the view cannot tell an error apart from no data.
		SickKindResBean o = (SickKindResBean) t;
		if (o.getResultJson().getMsgCode().equals("BS167")) {
			List<SickKindBean> data = o.getResultJson().getData();
			callBack.showSickKinds(data);
		} else {
			callBack.onEmpty();
		}
	}

	@Override
	public void onFail(String msg) {
		callBack.onEmpty();
	}

	@Override
	public void onSysFail(int code, String msg) {
		callBack.onEmpty();
	}

	@Override
	public Context getContext() {
		return context;
	}
}
