/*
 * Builds its own children in code: a top bar holding the type label, the title and the full-screen
 * button, and a spinner centred over the video. Tapping anywhere calls show(), which shows the top
 * bar, slides every XRMediaControllerBar sibling in, and restarts the countdown that ends in
 * hide(). hide() hides the top bar and slides those bars out again. When a ratio is set, onMeasure
 * takes the height from the measured width.
 */
package com.valsaro.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The controls over the video player: title, type label, a loading spinner and the full-screen
 * button. show() displays them and hides them again after the visible time-out; the
 * {@link XRMediaControllerBar}s beside it slide along.
 */
public class XRMediaControllerView extends FrameLayout {
    private final TextView titleView;
    private final TextView typeView;
    private final ProgressBar loadingView;
    private final ImageView fullScreenButton;
    private final LinearLayout topBar;
    /**
     * 0 by default, which keeps the height the parent gives.
     */
    private float videoRatio;
    /**
     * In milliseconds. A value of 0 or below keeps the controls shown until hide() is called.
     */
    private int visibleTimeOut = 3000;
    /**
     * A single shared Runnable, so removeCallbacks in show() can cancel the one pending hide.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public XRMediaControllerView(Context context) {
        this(context, null);
    }

    public XRMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        typeView = new TextView(context);
        typeView.setTextColor(Color.WHITE);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        // Width 0 with weight 1 lets the title take all the width left between the type label and
        // the button.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        topBar.addView(typeView);
        topBar.addView(titleView, titleLp);
        topBar.addView(fullScreenButton);
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The kind of video (1: product video); the type text is shown only for a kind set. */
    public void setType(int type) {
        // Any non-zero kind shows the label.
        typeView.setVisibility(type != 0 ? VISIBLE : GONE);
    }

    public void setTypeText(String text) {
        typeView.setText(text);
    }

    /** Height to width of the video area; 0 leaves the height to the layout. */
    public void setVideoRatio(float ratio) {
        this.videoRatio = ratio;
        // Asks for a new layout so onMeasure applies the new ratio.
        requestLayout();
    }

    /**
     * Takes effect at the next show().
     */
    public void setCtrlBarVisibleTimeOut(int timeOutMs) {
        this.visibleTimeOut = timeOutMs;
    }

    public void setFullScreenButtonListener(OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }

    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void show() {
        topBar.setVisibility(VISIBLE);
        slideBars(true);
        // The pending hide is dropped before a new one is posted, so each tap restarts the count:
        // taps at 0 ms and 2000 ms with the 3000 ms default hide the controls at 5000 ms.
        removeCallbacks(hideTask);
        if (visibleTimeOut > 0) {
            postDelayed(hideTask, visibleTimeOut);
        }
    }

    public void hide() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        topBar.setVisibility(INVISIBLE);
        slideBars(false);
    }

    private void slideBars(boolean visible) {
        // The bars are found among the parent's direct children, so while this view is not
        // attached, nothing slides.
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof XRMediaControllerBar) {
                ((XRMediaControllerBar) child).animateVisible(visible);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies only when a ratio is set and the parent has not fixed the height. For example,
        // width 1080 with ratio 0.5625 gives 607.5, which the cast cuts to an exact height of 607.
        if (videoRatio > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * videoRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
