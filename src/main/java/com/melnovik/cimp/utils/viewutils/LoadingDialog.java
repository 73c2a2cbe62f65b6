/*
 * A loading dialog whose message setters also show it. setMessage sets the text, hides the text
 * view for an empty message and shows the dialog unless its activity is finishing. show(String)
 * and showLoading do the same as setMessage, and dismiss does nothing when the dialog is not
 * showing.
 */
package com.melnovik.cimp.utils.viewutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnovik.cimp.R;

/**
 * 加载中对话框(菊花+文字)，设置文字即显示
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context) {
		this(context, R.layout.dialog_loading);
	}

	protected LoadingDialog(Context context, int layoutId) {
		super(context, R.style.dialog);
		setContentView(layoutId);
		messageView = (TextView) findViewById(R.id.message);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置提示文字并显示
	 */
	public void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		Context context = getContext();
		// When the activity is finishing, the text is still updated but the dialog is not shown.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// The check keeps repeated calls from showing an already open dialog again.
		if (!isShowing()) {
			show();
		}
	}

	public void show(String message) {
		setMessage(message);
	}

	public void showLoading(String message) {
		setMessage(message);
	}

	public void hideLoading() {
		dismiss();
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}
}
