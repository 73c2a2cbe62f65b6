/*
 * Draws the scan viewfinder: a centred square two-thirds of the view's shorter side, translucent
 * black over the rest and a blue outline.
 */
package com.melnovik.cimp.utils.QRCode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：框外半透明遮罩，框线醒目
 */
public class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Example: a 1080×1920 view gives size 720 and a frame from (180, 600) to (900, 1320).
		int size = Math.min(width, height) * 2 / 3;
		Rect frame = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		// Four rectangles cover the strips above, left, right and below the frame, leaving the
		// frame clear.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xFF00AFF0);
		canvas.drawRect(frame, paint);
	}

	/**
	 * 重绘取景框
	 */
	public void drawViewfinder() {
		// Only invalidates; the frame is recomputed from the current size in onDraw.
		invalidate();
	}
}
