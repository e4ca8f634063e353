package com.minebex.common.share.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages of a pager shrink as they leave the middle (to minScale at one page away). */
public class ScaleInPageTransformer implements ViewPager.PageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private final float minScale;
    private ViewPager viewPager;

    public ScaleInPageTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScaleInPageTransformer(float minScale) {
        this.minScale = minScale;
    }

    /** The pager whose side padding shows the neighbouring pages; positions are measured from its padded middle. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (viewPager != null) {
            int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
            if (clientWidth > 0) {
                position = (page.getLeft() - viewPager.getScrollX() - viewPager.getPaddingLeft()) / (float) clientWidth;
            }
        }
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(position < 0 ? page.getWidth() : position > 0 ? 0 : page.getWidth() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
