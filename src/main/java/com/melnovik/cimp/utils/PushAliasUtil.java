/*
 * Sets the JPush alias for this device; clearAlias sets an empty alias through the application
 * instance.
 */
package com.melnovik.cimp.utils;

import android.content.Context;

import com.melnovik.cimp.CttqApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名：以用户cid为别名，退出时清空
 */
public class PushAliasUtil {

	public static void setAlias(Context context, String alias) {
		// A null alias is sent as an empty string, the same as clearAlias; no callback is passed.
		JPushInterface.setAlias(context, alias == null ? "" : alias, null);
	}

	public static void clearAlias() {
		setAlias(CttqApplication.getInstance(), "");
	}
}
