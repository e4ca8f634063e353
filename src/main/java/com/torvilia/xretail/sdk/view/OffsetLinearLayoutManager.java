/*
 * Works out the vertical scroll offset as the heights of all items above the first visible one
 * plus its hidden part, using heights recorded after each layout.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * A vertical LinearLayoutManager that reports the real scroll offset of lists whose items differ
 * in height: it remembers the height of every item it has laid out.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    /**
     * Item position to height in pixels; only positions laid out at least once are known, and
     * entries are not dropped when items change.
     */
    private final Map<Integer, Integer> heights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                heights.put(getPosition(child), child.getHeight());
            }
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (firstView == null) {
            return 0;
        }
        // getY is zero or negative when the first item is partly scrolled off. Example: items 0
        // and 1 of height 100 and 150, item 2 at y -30, gives 30 + 250 = 280.
        int offset = -(int) firstView.getY();
        for (int i = 0; i < first; i++) {
            Integer h = heights.get(i);
            // A position never laid out counts as height 0, so the offset is then too small.
            offset += h != null ? h : 0;
        }
        return offset;
    }
}
