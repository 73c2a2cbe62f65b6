/*
 * Reads the logged-in user's session data. Every getter builds a new UserPrefs from the given
 * context and reads it on each call. Many methods are aliases of one reader; for example, every
 * cid getter goes through getUserCid. The public static fields are not read or written by any
 * method here. Only the push setting is read directly from the newUserInfo preferences file.
 */
package com.melnovik.cimp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovik.cimp.session.UserPrefs;

/**
 * 当前登录用户的会话信息：登录状态、账号、cid、环信账号、推送设置
 * 保存在UserPrefs中，静态字段为内存中的副本
 */
public class UserUtils {

	// 内存中的会话数据(登录、修改资料时更新)
	public static String cid = "";
	/**
	 * These fields start as empty strings or false and nothing in this class updates them, so they
	 * match stored values only if other code assigns them.
	 */
	public static String account = "";
	public static String userAccount = "";
	public static String userName = "";

	public static String sessionHxUserName = "";
	public static String sessionHxPassword = "";
	public static String sessionUserPhone = "";
	public static String sessionUserId = "";
	public static String sessionUserName = "";
	public static boolean sessionLoggedIn = false;
	public static String sessionToken = "";

	private static final String pushEnabledKey = "pushEnabled";

	/**
	 * 当前登录用户cid
	 */
	public static String getUserCid(Context context) {
		return new UserPrefs(context).getCid();
	}

	/**
	 * Each cid getter from here to getLoginCid returns getUserCid's value unchanged.
	 */
	public static String getAccountCid(Context context) {
		return getUserCid(context);
	}

	public static String getCid(Context context) {
		return getUserCid(context);
	}

	public static String getCurrentUserCid(Context context) {
		return getUserCid(context);
	}

	public static String getPatientCid(Context context) {
		return getUserCid(context);
	}

	public static String getPatCid(Context context) {
		return getUserCid(context);
	}

	public static String getLoginCid(Context context) {
		return getUserCid(context);
	}

	/**
	 * 当前登录账号(手机号)
	 */
	public static String getAccount(Context context) {
		return new UserPrefs(context).getUserAccount();
	}

	/**
	 * Account, phone and user phone are one value: the stored user account.
	 */
	public static String getUserAccount(Context context) {
		return getAccount(context);
	}

	public static String getPhone(Context context) {
		return getAccount(context);
	}

	public static String getUserPhone(Context context) {
		return getAccount(context);
	}

	/**
	 * 用户姓名
	 */
	public static String getUserName(Context context) {
		return new UserPrefs(context).getUserName();
	}

	public static String getPatName(Context context) {
		return getUserName(context);
	}

	public static String getAvatarUrl(Context context) {
		return new UserPrefs(context).getUserImage();
	}

	/**
	 * 环信账号
	 */
	public static String getHxUserName(Context context) {
		return new UserPrefs(context).getHxUserName();
	}

	public static String getImUserName(Context context) {
		return getHxUserName(context);
	}

	public static String getChatUsername(Context context) {
		return getHxUserName(context);
	}

	public static String getHxPasswd(Context context) {
		return new UserPrefs(context).getHxPasswd();
	}

	/**
	 * 是否已登录
	 */
	public static boolean isLogin(Context context) {
		return new UserPrefs(context).isLogin();
	}

	public static boolean isLoggedIn(Context context) {
		return isLogin(context);
	}

	public static boolean isUserLogin(Context context) {
		return isLogin(context);
	}

	public static boolean isVisitor(Context context) {
		return new UserPrefs(context).isVisitor();
	}

	public static String getAreaName(Context context) {
		// Area name and code are read by the keys areaName and areaCode from the area that
		// UserPrefs returns.
		return new UserPrefs(context).getArea().get("areaName");
	}

	public static String getAreaCode(Context context) {
		return new UserPrefs(context).getArea().get("areaCode");
	}

	/**
	 * 推送是否开启(默认开启)
	 */
	public static boolean isPushEnabled(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("newUserInfo", Context.MODE_PRIVATE);
		// Defaults to true, so push counts as enabled until false is stored under this key.
		return prefs.getBoolean(pushEnabledKey, true);
	}
}
