/*
 * Shows toasts one at a time by cancelling the previous toast before showing the new one.
 */
package com.melnovik.cimp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司消息
 */
public class ToastUtil {

	private static Toast toast;

	/**
	 * 显示吐司，同一时间只显示最新的一条
	 *
	 * @param isShort 是否短时显示
	 */
	public static void showToast(Context context, String msg, boolean isShort) {
		if (toast != null) {
			toast.cancel();
		}
		// The application context keeps the static toast from holding on to an activity.
		toast = Toast.makeText(context.getApplicationContext(), msg,
				isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		toast.show();
	}
}
