/*
 * Shows the course-of-disease chart tip dialog and records in UserPrefs that it was shown; the
 * confirm button closes it.
 */
package com.melnovik.cimp.utils.viewutils.coursecharttip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;

/**
 * 病程图表说明：首次看到图表时显示一次
 */
public class CourseChartTipDialog {

	public Dialog show(Context context) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_course_of_sick_chart_tip);
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The mark is written before show(), so it is recorded even if the dialog never appears.
		// Whether to show the dialog at all is decided by the caller.
		new UserPrefs(context).markCourseOfSickChartTipDialogShowed();
		dialog.show();
		return dialog;
	}
}
