/*
 * Displays the image through a matrix made of baseMatrix, which fits the whole image centred in
 * the view, followed by zoomMatrix, which holds the user's pinch, pan and double-tap zoom.
 * applyMatrix composes the two after every change. scale tracks the zoom factor and is kept
 * between 1 and MAX_SCALE. A new image or a size change recomputes the fit; a new image also
 * clears the zoom. Every touch goes to both gesture detectors, and while zoomed the parent is told
 * not to intercept, so a drag pans the image instead of being taken by an enclosing scroller.
 */
package com.melnovik.common.util.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、拖动，双击在原大和两倍之间切换
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the combined zoom: at scale 3.5 with a gesture factor of 1.5 the product
                // 5.25 is cut to 4, and factor becomes 4 / 3.5 ≈ 1.14, so the matrix scales only
                // up to the limit.
                float newScale = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
                factor = newScale / scale;
                scale = newScale;
                // Scaling about the gesture focus keeps the point between the fingers fixed on
                // screen.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging is ignored at scale 1 so the fitted image stays put.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoom is cleared first, so a double tap either returns to the fitted image or
                // zooms to exactly 2x around the tapped point.
                zoomMatrix.reset();
                if (scale > 1f) {
                    scale = 1f;
                } else {
                    scale = 2f;
                    zoomMatrix.postScale(scale, scale, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Runs only once a double tap is ruled out, and goes through performClick so
                // ordinary click listeners still fire.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    /** A new image starts unzoomed and fitted to the view. */
    private void resetZoom() {
        scale = 1f;
        // ImageView's constructor can set an image before this class's field initialisers run,
        // when zoomMatrix is still null; the fit is then left to onSizeChanged.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            fitCenter();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * 原大：图片居中完整显示
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without a laid-out view or a drawable with a positive intrinsic size, baseMatrix stays
        // identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // For a 1080x1920 view and a 2000x1000 image, fit = min(0.54, 1.92) = 0.54, giving
            // 1080x540, then translated by (0, 690) to centre it vertically.
            float fit = Math.min(getWidth() / dw, getHeight() / dh);
            baseMatrix.postScale(fit, fit);
            baseMatrix.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so zoom and pan work in view pixels, which
        // matches the gesture focus and scroll distances.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always returns true so the view receives the whole gesture, including the events that
        // make up a double tap.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
