/*
 * Full-page loading dialog: LoadingDialog with its own layout, and the back key cannot cancel it.
 */
package com.melnovik.cimp.utils.viewutils;

import android.content.Context;

import com.melnovik.cimp.R;

/**
 * 整页加载对话框，设置文字即显示
 */
public class ProgressDialog extends LoadingDialog {

	public ProgressDialog(Context context) {
		super(context, R.layout.dialog_all_loading);
		setCancelable(false);
	}
}
