/*
 * Runs the scan loop between the main thread and a dedicated decode thread. The constructor starts
 * the preview and asks for one frame, delivered to decodeHandler as DECODE. decode runs zxing on
 * that frame off the main thread and posts DECODE_SUCCEEDED or DECODE_FAILED back here. A failure
 * requests the next frame, so frames are decoded one at a time. A success clears decoding and
 * hands the result to the activity, after which restartPreviewAndDecode must be called to scan
 * again.
 */
package com.melnovik.cimp.utils.QRCode.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.utils.QRCode.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码流程：取预览帧，在解码线程用 zxing 识别，成功后交给扫描界面，失败则取下一帧
 */
public class CaptureHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private final QRCodeScanActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean decoding;

	public CaptureHandler(QRCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		// With null or empty formats only QR codes are searched; a charset hint is added only when
		// one is given.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		Vector<BarcodeFormat> formats = decodeFormats;
		if (formats == null || formats.isEmpty()) {
			formats = new Vector<BarcodeFormat>();
			formats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);

		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DECODE) {
					decode((CameraManager.Frame) msg.obj);
				}
			}
		};
		// Preview must run before a frame is requested, since CameraManager ignores frame requests
		// while not previewing.
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	private void decode(CameraManager.Frame frame) {
		Result result = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.data, frame.width,
					frame.height, 0, 0, frame.width, frame.height, false);
			// decodeWithState reuses the hints set once in the constructor instead of passing them
			// per frame.
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧没有识别到二维码
		} catch (IllegalArgumentException e) {
			// 帧数据不完整
		} finally {
			// Clears the reader's state after every frame, whether decoding succeeded or threw.
			reader.reset();
		}
		// Posting to this handler moves the outcome to the main thread; a frame with no code or
		// bad data counts as failed.
		if (result != null) {
			Message.obtain(this, DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			Message.obtain(this, DECODE_FAILED).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after decoding was switched off, by a success or quitSynchronously,
		// are dropped, so a late result cannot reach the activity.
		if (!decoding) {
			return;
		}
		switch (msg.what) {
		case DECODE_SUCCEEDED:
			// Cleared before the hand-off so no more frames are requested until
			// restartPreviewAndDecode.
			decoding = false;
			activity.handleDecodeResult((Result) msg.obj, null);
			break;
		case DECODE_FAILED:
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
			break;
		default:
			break;
		}
	}

	/**
	 * 重新开始取帧识别
	 */
	public void restartPreviewAndDecode() {
		// The guard keeps repeated calls from starting a second chain of frame requests.
		if (!decoding) {
			decoding = true;
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
			activity.drawViewfinder();
		}
	}

	/**
	 * 停止预览与解码线程
	 */
	public void quitSynchronously() {
		decoding = false;
		CameraManager.getInstance().stopPreview();
		// quit ends the decode looper; join waits at most 500 ms, and an interrupt simply
		// continues the shutdown.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops outcomes already posted but not yet handled.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
