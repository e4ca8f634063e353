/*
 * Both methods pick a branch by the layout manager's class. A LinearLayoutManager, which
 * GridLayoutManager extends, answers directly. A StaggeredGridLayoutManager gives one position per
 * span, and these are reduced to a single value. Any other layout manager, or null, gives
 * NO_POSITION.
 */
package com.valsaro.minebex.recyclerview.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * First and last visible adapter positions for any of the standard layout managers
 * ({@link RecyclerView#NO_POSITION} for another kind).
 */
public class LayoutManagerUtils {

    public static int findFirstVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null makes the manager allocate the array itself, with one entry per span.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int min = RecyclerView.NO_POSITION;
            for (int position : positions) {
                // Spans that show nothing report NO_POSITION (-1) and are skipped, so the smallest
                // real position wins. For example, spans [5, -1, 3] give 3. If every span is
                // empty, the result is -1.
                if (position != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || position < min)) {
                    min = position;
                }
            }
            return min;
        }
        return RecyclerView.NO_POSITION;
    }

    public static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int position : positions) {
                // No skip is needed here because NO_POSITION is -1, which is below every real
                // position. For example, [7, -1, 9] gives 9, and all -1 gives -1.
                max = Math.max(max, position);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }
}
