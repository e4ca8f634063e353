/*
 * Keeps two copies of a filter tab bar in step: one added straight into the given parent, and one
 * in a separate container that slides into view when the list scrolls back and slides away when it
 * scrolls forward. The constructor builds both bars and starts the sliding container one tab
 * height above its resting place. scrollListener turns scroll direction into showBar or hideBar
 * calls, and isShowing stops the same move from being started twice. canShow must be set true from
 * outside before showBar has any effect. setSortStatus and setTabState pass one value to both bars
 * so they never disagree.
 */
package com.torvilia.xretail.brand.home.manager.tabbar;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailTabSortHolder;
import com.valsaro.minebex.utils.DensityUtils;

public final class StickyTabBar {
    public ViewGroup container;
    public BrandDetailFilterBar bottomTabBar;
    public TabVisibilityState sortPanel;
    /**
     * True from the moment a show starts until a hide starts, not only once an animation ends.
     */
    public boolean isShowing = false;
    /**
     * Starts false, so until outside code sets it, every showBar call turns into a hide without
     * animation.
     */
    public boolean canShow = false;
    /**
     * 44dp in pixels, for example 132px at density 3; it is both the tab height and the hidden
     * offset.
     */
    private int tabHeight;
    public ViewGroup bottomContainer;
    public BrandDetailFilterBar topTabBar;

    public interface TabBarListener {
        void onTabChanged(String selectTabValue);
        void onTabChanged();
    }

    public interface TabBarMarker {

    }

    public final int getContainerTop() {
        return container != null ? container.getTop() : 0;
    }

    public final void showBar(boolean anim) {
        if (!canShow) {
            // hideBar returns at once if the bar is already hidden, so this costs nothing in that
            // case.
            hideBar(false);
            return;
        }
        if (isShowing) {
            return;
        }
        if (anim) {
            // Visibility is set by showListener's onAnimationStart, so the container appears as
            // the slide begins rather than after it.
            bottomContainer.animate().translationY(0).setDuration(300).setListener(showListener).start();
        } else {
            bottomContainer.setTranslationY(0);
            bottomContainer.setVisibility(View.VISIBLE);
        }
        // Set before the animation finishes, so a second call during the slide returns early.
        isShowing = true;
    }

    private Animator.AnimatorListener showListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            bottomContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public final void hideBar(boolean anim) {
        if (!isShowing) {
            return;
        }
        if (anim) {
            // The animated path only moves the container up by tabHeight and leaves its visibility
            // as it was.
            bottomContainer.animate().translationY(-tabHeight).setDuration(300).start();
        } else {
            bottomContainer.setTranslationY(-tabHeight);
            bottomContainer.setVisibility(View.GONE);
        }
        isShowing = false;
    }

    public final void setSortStatus(BrandDetailTabSortHolder.SortStatus status) {
        bottomTabBar.setSortStatus(status);
        topTabBar.setSortStatus(status);
    }

    public final void setTabState(boolean visible) {
        bottomTabBar.setSwitchVisible(visible);
        topTabBar.setSwitchVisible(visible);
    }

    public StickyTabBar(ViewGroup parent, ViewGroup bottomContainer) {
        tabHeight = DensityUtils.dp2px(parent.getContext(), 44.0f);

        this.container = parent;
        this.topTabBar = BrandDetailFilterBar.Companion.create(container, false);
        this.container.addView(topTabBar.getRootView());


        this.bottomContainer = bottomContainer;
        bottomTabBar = BrandDetailFilterBar.Companion.create(this.bottomContainer, true);
        // Matches the initial isShowing of false; visibility is not changed here.
        bottomContainer.setTranslationY(-tabHeight);
        this.bottomContainer.addView(bottomTabBar.getRootView());
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A negative dy means the content moved back toward its start, so the bar is shown; dy
            // of zero, as on a layout pass, changes nothing.
            if (dy < 0) {
                showBar(true);
            } else if (dy > 0) {
                hideBar(true);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };
}
