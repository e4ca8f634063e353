/*
 * RecyclerView scroll listener that applies the same show-or-hide rule to the back-to-top view,
 * based on the first visible item position and scrollThreshold. A view being shown fades in and
 * one being hidden fades out, each using animationDuration.
 */
package com.valsaro.minebex.views;

import androidx.recyclerview.widget.RecyclerView;

public final class BackToTopButton$3 extends RecyclerView.OnScrollListener {
    private BackToTopButton button;

    public BackToTopButton$3(BackToTopButton button) {
        this.button = button;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY) {
        super.onScrolled(recyclerView, scrollX, scrollY);
        // Both branches of this test run the same visibility check. The outcome therefore depends
        // only on the first visible position, whether the scroll goes back, forward or nowhere.
        if (scrollX <= 0 && scrollY <= 0) {
            if (button.getFirstVisiblePosition() >= button.scrollThreshold) {
                if (!button.backToTopView.isShown()) {
                    button.showButton();
                    button.fadeInAnimation.setDuration((long) button.animationDuration);
                    button.backToTopView.startAnimation(button.fadeInAnimation);
                }
            } else if (button.backToTopView.isShown()) {
                button.hideButton();
                button.fadeOutAnimation.setDuration((long) button.animationDuration);
                button.backToTopView.startAnimation(button.fadeOutAnimation);
            }
        } else if (button.getFirstVisiblePosition() >= button.scrollThreshold) {
            if (!button.backToTopView.isShown()) {
                button.showButton();
                button.fadeInAnimation.setDuration((long) button.animationDuration);
                button.backToTopView.startAnimation(button.fadeInAnimation);
            }
        } else if (button.backToTopView.isShown()) {
            button.hideButton();
            button.fadeOutAnimation.setDuration((long) button.animationDuration);
            button.backToTopView.startAnimation(button.fadeOutAnimation);
        }

    }
}
