/*
 * Supplies a vertical pull-to-refresh header: an arrow that flips as the pull crosses the refresh
 * point, a spinner shown while refreshing, and a logo and line drawn in red or white. The
 * constructor inflates the layout, builds the two flip animations, applies the red set and calls
 * reset(), so the arrow shows and the spinner is hidden from the start. The library's callbacks
 * then move between states: releaseToRefresh flips the arrow, pullToRefresh flips it back,
 * refreshing swaps it for the spinner and reset restores the idle look. The background can be a
 * two-colour gradient or a drawable resource.
 */
package com.torvilia.xretail.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvilia.xretail.sdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.ViewCompat;

public class BdPtrLoadingLayout extends BaseLoadingLayout {
    /**
     * Values accepted by switchVersion; 1 selects the red drawables and 0 the white ones.
     */
    public static final int RED_TYPE = 1;
    public static final int WHITE_TYPE = 0;
    static final int ANIMATION_DURATION = 500;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    static final int FLIP_ANIMATION_DURATION = 150;
    protected final ImageView mHeaderBgImage;
    protected FrameLayout mInnerLayout;
    protected final ImageView mHeaderImage;
    protected final ImageView mHeaderLine;
    protected final ProgressBar mHeaderProgress;

    private final Animation mRotateAnimation;
    private final Animation mResetRotateAnimation;
    /**
     * Starts at -1, which neither type uses, so the first switchVersion call always gets past the
     * early return and applies its drawables.
     */
    public int mViewType = -1;

    public BdPtrLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, AttributeSet attrs) {
        super(context, mode, orientation, attrs);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshMinebex);
        // Every orientation falls to the default branch, so the same header layout is inflated
        // whatever is passed.
        switch (orientation) {
            case VERTICAL:
            default:
                LayoutInflater.from(context).inflate(R.layout.bd_ptr_viewheader, this);
                break;
        }
        this.mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        this.mHeaderProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        this.mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        this.mHeaderBgImage = (ImageView) findViewById(R.id.iv_background);
        this.mHeaderLine = (ImageView) findViewById(R.id.pull_to_refresh_vertical_line);
        this.mHeaderImage.setVisibility(View.VISIBLE);
        styledAttrs.recycle();
        // PULL_FROM_START turns the arrow through -180 degrees and any other mode through 180, so
        // the two directions flip opposite ways.
        int tempRotation = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;
        // The 1 arguments are Animation.RELATIVE_TO_SELF, so with 0.5f the arrow turns about its
        // own centre; setFillAfter keeps it at the end angle after the 150 ms run, and
        // pullToRefresh depends on the animation staying attached.
        this.mRotateAnimation = new RotateAnimation(0.0f, (float) tempRotation, 1, 0.5f, 1, 0.5f);
        this.mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        this.mRotateAnimation.setDuration(150);
        this.mRotateAnimation.setFillAfter(true);
        // Runs from the flipped angle back to 0 with the same timing, undoing mRotateAnimation.
        this.mResetRotateAnimation = new RotateAnimation((float) tempRotation, 0.0f, 1, 0.5f, 1, 0.5f);
        this.mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        this.mResetRotateAnimation.setDuration(150);
        this.mResetRotateAnimation.setFillAfter(true);
        // Red is the default look; a later switchVersion(0) moves to white.
        switchVersion(1);
        reset();
    }

    public void switchVersion(int newViewType) {
        // Asking for the current type returns at once, so nothing is reloaded; a type other than 0
        // or 1 is stored but leaves the drawables as they were.
        if (newViewType == this.mViewType) {
            return;
        }
        this.mViewType = newViewType;
        if (this.mViewType == 0) {
            Drawable progressDrawable = getResources().getDrawable(R.drawable.bd_loading_progress_white);
            // The new spinner drawable takes the old one's bounds so it draws in the same area
            // rather than at its own size.
            progressDrawable.setBounds(this.mHeaderProgress.getIndeterminateDrawable().getBounds());
            this.mHeaderProgress.setIndeterminateDrawable(progressDrawable);
            this.mHeaderLine.setBackgroundResource(R.drawable.bd_loading_line_white);
            this.mHeaderImage.setImageResource(R.drawable.xsdk_img_pull_refresh_arrow_white);
            this.mHeaderBgImage.setImageResource(R.drawable.xsdk_img_pull_refresh_logo_white);
        } else if (this.mViewType == 1) {
            Drawable progressDrawable2 = getResources().getDrawable(R.drawable.bd_loading_progress_red);
            progressDrawable2.setBounds(this.mHeaderProgress.getIndeterminateDrawable().getBounds());
            this.mHeaderProgress.setIndeterminateDrawable(progressDrawable2);
            this.mHeaderLine.setBackgroundResource(R.drawable.bd_loading_line_red);
            this.mHeaderImage.setImageResource(R.drawable.xsdk_img_pull_refresh_arrow_red);
            this.mHeaderBgImage.setImageResource(R.drawable.xsdk_img_pull_refresh_logo_red);
        }
    }

    public void setPtrBackgroundDrawable(String colorStart, String colorEnd) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        try {
            // Both strings go through Color.parseColor, e.g. "#ff0000" and "#ffffff" give red at
            // the top fading to white at the bottom; an exception from either, such as an unknown
            // colour string, falls back to solid white.
            gradient.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});
        } catch (Exception e) {
            e.printStackTrace();
            gradient.setColors(new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
        }
        ViewCompat.setBackground(this, gradient);
    }

    public void setPtrBackgroundDrawable(int resId) {
        ViewCompat.setBackground(this, getResources().getDrawable(resId));
    }

    @Override // com.handmark.pulltorefresh.library.internal.BaseLoadingLayout
    public final int getContentSize() {
        // Every orientation reaches the default branch, so the content size is the inner frame's
        // height rather than this view's own height.
        switch (this.mScrollDirection) {
            case VERTICAL:
            default:
                return this.mInnerLayout.getHeight();
        }
    }

    @Override // com.handmark.pulltorefresh.library.internal.BaseLoadingLayout
    public void headerScroll(PullToRefreshBase.Orientation orie, int value) {
    }

    @Override // com.handmark.pulltorefresh.library.internal.BaseLoadingLayout
    public void onPull(float scaleOfLayout) {
    }

    @Override // com.handmark.pulltorefresh.library.internal.BaseLoadingLayout
    public void pullToRefresh() {
        // Reverses the arrow only while the flip animation is still attached, that is after
        // releaseToRefresh; otherwise the arrow is already at rest and is left alone.
        if (this.mRotateAnimation == this.mHeaderImage.getAnimation()) {
            this.mHeaderImage.startAnimation(this.mResetRotateAnimation);
        }
    }

    @Override // com.handmark.pulltorefresh.library.internal.BaseLoadingLayout
    public void refreshing() {
        // Clearing the animation drops the kept end angle before the arrow is hidden behind the
        // spinner.
        this.mHeaderImage.clearAnimation();
        this.mHeaderImage.setVisibility(View.INVISIBLE);
        this.mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override // com.handmark.pulltorefresh.library.internal.BaseLoadingLayout
    public void releaseToRefresh() {
        // The arrow is made visible again in case refreshing had hidden it.
        this.mHeaderImage.startAnimation(this.mRotateAnimation);
        this.mHeaderImage.setVisibility(View.VISIBLE);
    }

    @Override // com.handmark.pulltorefresh.library.internal.BaseLoadingLayout
    public void reset() {
        // Clearing the animation returns the arrow to its unrotated position.
        this.mHeaderImage.clearAnimation();
        this.mHeaderImage.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the spinner takes no space until refreshing shows it.
        this.mHeaderProgress.setVisibility(View.GONE);
    }
}
