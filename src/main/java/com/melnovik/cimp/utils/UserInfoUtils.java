/*
 * Adds getUserPhoto, which returns the same avatar URL as getAvatarUrl.
 */
package com.melnovik.cimp.utils;

import android.content.Context;

/**
 * 用户信息(同UserUtils)
 */
public class UserInfoUtils extends UserUtils {

	public static String getUserPhoto(Context context) {
		return getAvatarUrl(context);
	}
}
