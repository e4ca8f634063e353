/*
 * Wraps the window's content in a drag layout and runs the whole back swipe. onCreate makes the
 * window see-through and builds the layout; onPostCreate moves the content into it. A release or
 * scrollToFinishActivity sets mFinishing and starts a slide; computeScroll then finishes the
 * screen once the content is fully off to the right. The hint flag lives in one preferences file,
 * so the hint appears at most once across every screen of this kind.
 */
package com.valsaro.minebex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.base.R;

/**
 * A screen that can be closed by dragging it from the left edge to the right. The drag can be
 * turned off ({@link #setSwipeBackEnable}); {@link #scrollToFinishActivity} slides the screen out
 * and closes it. The first time such a screen is shown, a hint tells the user about the gesture,
 * unless {@link #mShowSwipGuide} was cleared.
 */
public class BaseSwipeBackActivity extends BaseActivity {

    private static final String PREFS = "swipe_back";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    /** Whether the one-time swipe-back hint may be shown by this screen. */
    protected boolean mShowSwipGuide = true;

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the window itself is see-through so the screen below shows while dragging
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Turns off the fling-to-go-back of BaseActivity, so one swipe cannot trigger both back
        // gestures.
        useMyOwnGesture = false;
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so a content view set there is already the decor's first child and
        // can be moved into the layout.
        mSwipeBackLayout.attachToActivity();
        // A subclass that clears mShowSwipGuide or disables swiping in its onCreate never shows or
        // uses up the hint.
        if (mShowSwipGuide && mSwipeBackLayout.mEnabled) {
            SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (!prefs.getBoolean(KEY_GUIDE_SHOWN, false)) {
                // The flag is written before the toast, so later screens of this kind skip the
                // hint.
                prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
                ToastUtil.showToast(getString(R.string.ui_base_swipe_back_guide));
            }
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        // Before onCreate the layout does not exist yet and the call has no effect.
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.mEnabled = enable;
        }
    }

    /** Slides the screen out to the right, then closes it. */
    public void scrollToFinishActivity() {
        // Without an attached layout, or when the slide needs no movement, the screen closes at
        // once with no slide.
        if (mSwipeBackLayout == null || !mSwipeBackLayout.scrollOut()) {
            finish();
        }
    }

    /** Holds the screen's content and moves it with the drag. */
    private final class SwipeBackLayout extends FrameLayout {
        private final ViewDragHelper mDragHelper;
        private final int mEdgeSize;
        boolean mEnabled = true;
        private View mContent;
        private boolean mFinishing;

        SwipeBackLayout(Context context) {
            super(context);
            mDragHelper = ViewDragHelper.create(this, new DragCallback());
            mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
            // The touch band is 20 dp, so 60 px at density 3.
            mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        }

        void attachToActivity() {
            ViewGroup decor = (ViewGroup) BaseSwipeBackActivity.this.getWindow().getDecorView();
            // No content yet, or already wrapped, leaves the decor as it is, so a second call does
            // nothing.
            if (decor.getChildCount() == 0 || decor.getChildAt(0) == this) {
                return;
            }
            View decorChild = decor.getChildAt(0);
            // Content without a background gets white, because the window itself is transparent.
            if (decorChild.getBackground() == null) {
                decorChild.setBackgroundColor(Color.WHITE);
            }
            decor.removeView(decorChild);
            addView(decorChild);
            mContent = decorChild;
            decor.addView(this);
        }

        boolean scrollOut() {
            if (mContent == null) {
                return false;
            }
            mFinishing = true;
            // A true result means a slide is running; computeScroll drives it and does the finish.
            if (mDragHelper.smoothSlideViewTo(mContent, getWidth(), mContent.getTop())) {
                postInvalidateOnAnimation();
                return true;
            }
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mEnabled || mContent == null) {
                return super.onInterceptTouchEvent(ev);
            }
            // A press starting outside the left band never reaches the drag helper, so those
            // touches go to the content's views.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() > mEdgeSize) {
                return super.onInterceptTouchEvent(ev);
            }
            return mDragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!mEnabled || mContent == null) {
                return super.onTouchEvent(event);
            }
            // Returning true keeps the rest of the gesture coming here while a drag runs.
            mDragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (mDragHelper.continueSettling(true)) {
                postInvalidateOnAnimation();
            } else if (mFinishing && mContent != null && mContent.getLeft() >= getWidth()) {
                mFinishing = false;
                finish();
                overridePendingTransition(0, 0);
            }
        }

        private final class DragCallback extends ViewDragHelper.Callback {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content is dragged, and only when this pointer went down at the left
                // edge.
                return child == mContent && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper treat horizontal moves as a drag.
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // For a width of 1080, a left of -20 becomes 0 and 1200 becomes 1080.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Keeps the content at its own top, so the drag is horizontal only.
                return child.getTop();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Width 1080, released at left 400 with no speed: 400 > 360, so it leaves. Any
                // leftward fling stays. onPreFinish is asked only when the other tests pass, and
                // true keeps the screen.
                boolean out = xvel >= 0 && (xvel > mDragHelper.getMinVelocity() * 4 || releasedChild.getLeft() > getWidth() / 3)
                        && !onPreFinish();
                mFinishing = out;
                // Slides out to the full width, or back to 0; computeScroll closes the screen only
                // in the first case.
                mDragHelper.settleCapturedViewAt(out ? getWidth() : 0, releasedChild.getTop());
                postInvalidateOnAnimation();
            }
        }
    }
}
