/*
 * Shows a patient-education text in a one-button dialog. A lazily created, synchronized singleton
 * provides the shared instance.
 */
package com.melnovik.cimp.utils;

import android.content.Context;

import com.melnovik.cimp.utils.viewutils.DialogUtil;

/**
 * 患教内容：医嘱、推荐等文字内容以对话框显示
 */
public class PatientEduHelper {

	private static PatientEduHelper instance;

	public static synchronized PatientEduHelper getInstance() {
		if (instance == null) {
			instance = new PatientEduHelper();
		}
		return instance;
	}

	/**
	 * content is final so the anonymous config can return it as the label; the dialog has no
	 * cancel button and its confirm handler is empty.
	 */
	public void showContent(Context context, final String content) {
		DialogUtil.createOneButtonDialog(context, new DialogConfig(context) {

			@Override
			public String getLabel() {
				return content;
			}

			@Override
			public boolean isShowCancel() {
				return false;
			}

			@Override
			public void onConfirm() {
			}
		});
	}
}
