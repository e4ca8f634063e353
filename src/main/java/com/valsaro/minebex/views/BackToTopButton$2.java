/*
 * Scroll-direction listener that keeps the back-to-top view in step with the list position. Both
 * callbacks run the same check. Once the first visible item reaches scrollThreshold, a hidden view
 * is shown with the fade-in animation. Below the threshold, a shown view is hidden with the
 * fade-out animation. The isShown checks stop either animation from restarting on every scroll
 * event.
 */
package com.valsaro.minebex.views;

public final class BackToTopButton$2 implements MotionTrackListView.OnScrollDirectionListener {
    private BackToTopButton button;

    public BackToTopButton$2(BackToTopButton button) {
        this.button = button;
    }

    @Override
    public final void onScrollDown() {
        // With a threshold of 10, a first visible position of 12 shows the view, and a position of
        // 3 hides it if it is shown.
        if (button.getFirstVisiblePosition() >= button.scrollThreshold) {
            if (!button.backToTopView.isShown()) {
                button.showButton();
                button.fadeInAnimation.setDuration((long) button.animationDuration);
                button.backToTopView.startAnimation(button.fadeInAnimation);
            }
        } else if (button.backToTopView.isShown()) {
            // hideButton sets the view to GONE before the fade-out starts.
            button.hideButton();
            button.fadeOutAnimation.setDuration((long) button.animationDuration);
            button.backToTopView.startAnimation(button.fadeOutAnimation);
        }
    }

    @Override
    public final void onScrollUp() {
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
    }
}
