/*
 * Fills the shared CimpConstants.valueMap with messages for a fixed set of error codes, and looks
 * them up by code.
 */
package com.melnovik.cimp.utils;

import android.content.Context;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;

public class ErrorMessages {

	public static void loadErrorMessages(Context context) {

		// This must run before getMessage can return anything but an empty string. Calling it
		// again only overwrites the same keys.
		CimpConstants.valueMap.put("BE003", context.getResources().getString(R.string.BE003));
		CimpConstants.valueMap.put("BE008", context.getResources().getString(R.string.BE008));
		CimpConstants.valueMap.put("BE216", "该手机号已被注册不能修改！");
		CimpConstants.valueMap.put("BE009", context.getResources().getString(R.string.BE009));
		CimpConstants.valueMap.put("BE010", context.getResources().getString(R.string.BE010));
		CimpConstants.valueMap.put("BE011", context.getResources().getString(R.string.BE011));
		CimpConstants.valueMap.put("BE013", context.getResources().getString(R.string.BE013));
		CimpConstants.valueMap.put("BE014", context.getResources().getString(R.string.BE014));
		CimpConstants.valueMap.put("BE015", context.getResources().getString(R.string.BE015));
	}

	public static String getMessage(String code) {
		// An unknown code gives an empty string instead of null.
		return CimpConstants.valueMap.get(code) == null ? "" : CimpConstants.valueMap.get(code);
	}

}
