/*
 * Drives the image through one Matrix drawn with the MATRIX scale type. fitImage sets a base
 * fit-and-centre transform with zoom 1, and gestures then post further scales and translations
 * onto it. A pinch detector, a tap detector and the raw move events are all fed from onTouchEvent.
 * zoomBy and drags call keepInside after each change, so the picture stays against the edges.
 * mZoom is kept between 1 and the max zoom, so the image never shrinks below its fitted size.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be pinched to zoom (up to {@link #setMaxZoom}), dragged
 * while zoomed, and double-tapped to zoom to {@link #setDoubleTapZoom} and back. Taps go to the
 * {@link #setOnDoubleTapListener} listener first.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private GestureDetector.OnDoubleTapListener mDoubleTapListener;
    /**
     * Relative to the fitted size: 3 means three times the fit; a new value applies from the next
     * gesture.
     */
    private float mMaxZoom = 3f;
    private float mDoubleTapZoom = 2f;
    /**
     * 1 means the fitted size; it is reset whenever fitImage runs.
     */
    private float mZoom = 1f;
    /**
     * Last pointer position, used to turn MOVE events into drag distances.
     */
    private float mLastX;
    private float mLastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes drawing use the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With a listener, its result decides; without one, a single tap performs the
                // view's click, so an ordinary OnClickListener still fires.
                return mDoubleTapListener != null ? mDoubleTapListener.onSingleTapConfirmed(e) : performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The listener can take over double taps by returning true; otherwise the zoom
                // toggles.
                if (mDoubleTapListener != null && mDoubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                // Zoomed in returns to the fit, and at the fit it goes to the double-tap zoom,
                // around the tap point: at zoom 1 with the default 2 the factor is 2/1 = 2, and at
                // zoom 2.5 it is 1/2.5 = 0.4.
                float target = mZoom > 1f ? 1f : mDoubleTapZoom;
                zoomBy(target / mZoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    public void setDoubleTapZoom(float zoom) {
        mDoubleTapZoom = zoom;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view, centred, and resets the zoom. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Skipped until the view has a size and a drawable, and onSizeChanged runs it again once
        // laid out. mMatrix can still be null if the superclass constructor sets a drawable, since
        // field initialisers run after super().
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || mMatrix == null) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1 and keep the current matrix.
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The smaller ratio makes the whole image fit: a 1000x500 image in a 400x400 view gets
        // scale 0.4, becomes 400x200 and is offset by (0, 100) to centre it.
        float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        mZoom = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the new zoom to [1, max] and recomputes the factor actually applied: at zoom 2.5
        // with max 3, a pinch factor of 1.5 gives target 3 and a real factor of 1.2.
        float target = Math.max(1f, Math.min(mZoom * factor, mMaxZoom));
        factor = target / mZoom;
        mZoom = target;
        // Scales about the focus point, so the spot under the fingers stays put before keepInside
        // corrects the edges.
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepInside();
        setImageMatrix(mMatrix);
    }

    /** Moves the image so it leaves no gap at an edge it is larger than, and centres it otherwise. */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Maps the image bounds through the matrix to get its on-screen rectangle.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Each axis is handled alone: an image that fits is centred, and a larger one is shifted
        // to close a gap at either edge. For example, an 800-wide image with its left at 50 in a
        // 400-wide view gets dx -50.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, their results are ignored, and the method always returns
        // true, so the view keeps receiving the whole gesture.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only when zoomed in and not pinching; at the fitted size the parent is not
                // asked to hold off, so an enclosing scrolling parent may still take the gesture.
                if (!mScaleDetector.isInProgress() && mZoom > 1f) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepInside();
                    setImageMatrix(mMatrix);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Updated on every move, even while pinching, so a drag right after a pinch does
                // not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking continues from the other one, so the
                // next move does not jump; the index chosen is 1 if the lifted finger was index 0,
                // otherwise 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
