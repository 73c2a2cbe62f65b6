/*
 * Closes the scanning activity after a period with no activity; each onActivity call restarts the
 * timer on the main looper.
 */
package com.melnovik.cimp.utils.QRCode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面无操作一段时间后自动关闭
 */
public class CaptureController {

	/**
	 * 5 * 60 * 1000 = 300000 ms, five minutes.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};

	public CaptureController(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * 有操作(如识别成功)时重新计时
	 */
	public void onActivity() {
		// Removing first leaves only one pending finish; without it each call would queue another.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	/**
	 * Call this when the activity goes away, or the pending task will still call finish later.
	 */
	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
