/*
 * Frame that manages a back-to-top view for a pull-to-refresh ListView or RecyclerView. Callers
 * must assign backToTopView and pullToRefreshView before any scroll or click reaches the
 * BackToTopButton$1, $2 and $3 listeners. Those listeners read this class's package fields for the
 * threshold, animations and duration. They ask getFirstVisiblePosition how far the list has moved,
 * then call showButton or hideButton, and on a click jump back with setSelection(0).
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.recyclerview.utils.LayoutManagerUtils;

public class BackToTopButton extends FrameLayout {
    public LinearLayout backToTopView;
    OnBackTopListener onBackTopListener;
    public PullToRefreshBase pullToRefreshView;
    /**
     * Changes only while an OnShowListener is set.
     */
    private boolean shown = false;
    /**
     * Compared with the first visible position. At the default of 0 every scroll shows the view;
     * at 10, a list showing rows 0–9 at the top keeps it hidden.
     */
    public int scrollThreshold;
    private OnShowListener onShowListener;
    /**
     * Full fade from transparent to opaque; fadeOutAnimation runs the reverse.
     */
    AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Duration in milliseconds, applied to whichever animation is started just before it starts.
     */
    int animationDuration = 300;

    public BackToTopButton(Context context) {
        this(context, null);
    }

    public BackToTopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackToTopButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void showButton() {
        backToTopView.setVisibility(View.VISIBLE);
        if (onShowListener != null && !shown) {
            shown = true;
        }
    }

    final void hideButton() {
        backToTopView.setVisibility(GONE);
        if (onShowListener != null && shown) {
            shown = false;
        }
    }

    final int getFirstVisiblePosition() {
        // pullToRefreshView must already be assigned when this runs.
        View view = pullToRefreshView.getRefreshableView();
        if (view instanceof ListView) {
            return ((ListView) view).getFirstVisiblePosition();
        } else if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) view).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                return LayoutManagerUtils.findFirstVisibleItemPosition(layoutManager);
            }
        }
        // Any other view or layout manager yields 0, so with a positive threshold the view then
        // never appears.
        return 0;
    }

    /**
     * A ListView jumps straight to the row, and a RecyclerView moves with scrollToPosition, which
     * does not animate.
     */
    final void setSelection(int position) {
        View view = pullToRefreshView.getRefreshableView();
        if (view instanceof ListView) {
            ((ListView) view).setSelection(position);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(position);
        }
    }

    public void setOnBackTopListener(OnBackTopListener onBackTopListener) {
        this.onBackTopListener = onBackTopListener;
    }

    public interface OnBackTopListener {
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public interface OnShowListener {
    }
}
