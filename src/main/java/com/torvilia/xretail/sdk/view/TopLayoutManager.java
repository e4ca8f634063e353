/*
 * Makes both jump and smooth scrolling place the target item's start edge at the start of the
 * RecyclerView. A jump uses an offset of 0. A smooth scroll runs a LinearSmoothScroller whose fit
 * distance always aligns the two start edges, whatever the snap preference.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class TopLayoutManager extends LinearLayoutManager
{
    public TopLayoutManager(Context context)
    {
        super(context);
    }

    public TopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void scrollToPosition(int position) {
        // An offset of 0 puts the item flush with the list's start instead of just bringing it
        // into view.
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    static final class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores viewEnd, boxEnd and the snap preference: a view starting at 500 px in a box
            // starting at 0 gives -500, moving it 500 px toward the start.
            return boxStart - viewStart;
        }
    }
}
