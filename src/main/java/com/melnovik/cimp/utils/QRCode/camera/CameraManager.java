package com.melnovik.cimp.utils.QRCode.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the camera (a device): a plain frame source. A frame handed in through
 * setPreviewFrame (YUV, luminance plane first) is given to whoever asked for the next preview
 * frame, the way the camera's preview callback would hand it on.
 */
public class CameraManager {

	private static CameraManager instance;

	private final Context context;
	private boolean opened;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Frame pendingFrame;

	/**
	 * 一帧预览数据
	 */
	public static class Frame {
		public final byte[] data;
		public final int width;
		public final int height;

		public Frame(byte[] data, int width, int height) {
			this.data = data;
			this.width = width;
			this.height = height;
		}
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return instance;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		opened = true;
	}

	public synchronized void closeDriver() {
		stopPreview();
		opened = false;
	}

	public synchronized void startPreview() {
		previewing = opened;
	}

	public synchronized void stopPreview() {
		previewing = false;
		previewHandler = null;
	}

	/**
	 * 请求下一帧，到达后以 what 发给 handler(obj 为 Frame)
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (!previewing) {
			return;
		}
		previewHandler = handler;
		previewMessage = what;
		deliver();
	}

	/**
	 * 摄像头送来一帧
	 */
	public synchronized void setPreviewFrame(byte[] data, int width, int height) {
		pendingFrame = new Frame(data, width, height);
		deliver();
	}

	private void deliver() {
		if (previewing && previewHandler != null && pendingFrame != null) {
			Message.obtain(previewHandler, previewMessage, pendingFrame).sendToTarget();
			previewHandler = null;
			pendingFrame = null;
		}
	}
}
