/*
 * Common fields sent with requests: account, ts, imeiuuid, digest and appCode, which defaults to
 * "cim". Both constructors fill account from UserUtils.getAccount; the no-argument one uses the
 * application instance as its context. The other fields stay null until a caller sets them, and a
 * subclass may overwrite account afterwards.
 */
package com.melnovik.cimp.ui;

import android.content.Context;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 请求参数基类：账号、随机数、设备号、摘要、应用编码
 */
public class BaseRequestBean {

	// 当前登录账号
	private String account;

	// 随机数
	private String ts;

	// 设备imei
	private String imeiuuid;

	// 摘要
	private String digest;

	// 应用编码
	private String appCode = "cim";

	/**
	 * 以当前登录账号初始化（取应用的上下文）
	 */
	public BaseRequestBean() {
		this(CttqApplication.getInstance());
	}

	/**
	 * 以当前登录账号初始化
	 */
	public BaseRequestBean(Context context) {
		setAccount(UserUtils.getAccount(context));
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getImeiuuid() {
		return imeiuuid;
	}

	public void setImeiuuid(String imeiuuid) {
		this.imeiuuid = imeiuuid;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
}
