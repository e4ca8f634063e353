package com.valsaro.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bar under the video that slides out when the controls hide and back when they show; its
 * listener gets every step of the slide (the translation in px), so other views can move with it.
 */
public class XRMediaControllerBar extends FrameLayout {
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private ValueAnimator animator;

    public XRMediaControllerBar(Context context) {
        super(context);
    }

    public XRMediaControllerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        this.updateListener = listener;
    }

    /** Slides the bar in (visible) or out below its bottom edge. */
    void animateVisible(boolean visible) {
        if (animator != null) {
            animator.cancel();
        }
        float target = visible ? 0f : getHeight();
        animator = ValueAnimator.ofFloat(getTranslationY(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY((Float) animation.getAnimatedValue());
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            }
        });
        animator.start();
    }
}
