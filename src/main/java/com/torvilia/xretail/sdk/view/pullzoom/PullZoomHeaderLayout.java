package com.torvilia.xretail.sdk.view.pullzoom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The loading mark of a {@link PullZoomRefreshBase}: shown over the top of the page while the
 * page is pulled and while it refreshes, its animation running while it refreshes.
 */
public class PullZoomHeaderLayout extends FrameLayout {
    private final ImageView loadingView;

    public PullZoomHeaderLayout(Context context) {
        super(context);
        loadingView = new ImageView(context);
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        addView(loadingView, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        setVisibility(GONE);
    }

    public void setAnimationDrawable(int resId) {
        loadingView.setImageResource(resId);
    }

    /** Moves the mark down by the given pixels, below a status bar drawn over the page. */
    public void setMarginTop(int marginTop) {
        LayoutParams lp = (LayoutParams) loadingView.getLayoutParams();
        lp.topMargin = marginTop;
        loadingView.setLayoutParams(lp);
    }

    void onPull(float distance) {
        setVisibility(distance > 0 ? VISIBLE : GONE);
        setTranslationY(Math.min(distance, getHeight()) - getHeight() / 2f);
    }

    void refreshing() {
        setVisibility(VISIBLE);
        Drawable d = loadingView.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }

    void reset() {
        Drawable d = loadingView.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
        setVisibility(GONE);
        setTranslationY(0);
    }
}
