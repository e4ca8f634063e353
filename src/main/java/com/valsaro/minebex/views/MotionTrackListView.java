package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list whose scroll direction can be followed: set a {@link TrackScrollListener} as its scroll
 * listener (it keeps another scroll listener working beside it).
 */
public class MotionTrackListView extends ListView {

    public interface OnScrollDirectionListener {
        /** The list moved towards its end. */
        void onScrollDown();

        /** The list moved towards its start. */
        void onScrollUp();
    }

    /**
     * Finds the scroll direction from the first visible row and its top, and passes every call on
     * to {@link #wrappedListener}.
     */
    public static class TrackScrollListener implements AbsListView.OnScrollListener {
        public AbsListView.OnScrollListener wrappedListener;
        private final OnScrollDirectionListener directionListener;
        private int lastFirstVisible = -1;
        private int lastTop;

        public TrackScrollListener(OnScrollDirectionListener directionListener) {
            this.directionListener = directionListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (wrappedListener != null) {
                wrappedListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (wrappedListener != null) {
                wrappedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            int top = view.getChildCount() > 0 ? view.getChildAt(0).getTop() : 0;
            if (directionListener != null && lastFirstVisible >= 0) {
                if (firstVisibleItem > lastFirstVisible || (firstVisibleItem == lastFirstVisible && top < lastTop)) {
                    directionListener.onScrollDown();
                } else if (firstVisibleItem < lastFirstVisible || (firstVisibleItem == lastFirstVisible && top > lastTop)) {
                    directionListener.onScrollUp();
                }
            }
            lastFirstVisible = firstVisibleItem;
            lastTop = top;
        }
    }

    public MotionTrackListView(Context context) {
        this(context, null);
    }

    public MotionTrackListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MotionTrackListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
