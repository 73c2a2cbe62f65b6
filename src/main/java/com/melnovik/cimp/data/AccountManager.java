package com.melnovik.cimp.data;

import android.content.Context;

import com.melnovik.cimp.utils.UserUtils;

/**
 * 当前账号
 */
public class AccountManager {

	private Context context;

	public AccountManager(Context context) {
		this.context = context;
	}

	public String getCid() {
		return UserUtils.getUserCid(context);
	}
}
