/*
 * Turns a downward drag that starts at the top of the content into a pull. onInterceptTouchEvent
 * takes the gesture once the finger has moved down more than the touch slop while isAtTop() holds;
 * onTouchEvent then tracks the damped pull distance, and applyPull shows it on the header mark, on
 * the zoom view's scale and to the scroll listener. On release the pull starts a refresh if it
 * reached the header's height and a listener is set; otherwise it springs back. lastY,
 * pullDistance, pulling and refreshing are shared between the two touch methods and
 * onRefreshComplete.
 */
package com.torvilia.xretail.sdk.view.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A page that refreshes when pulled down from its top, and meanwhile enlarges its zoom view (a
 * header picture) instead of moving the page. Subclasses make the scrolling content view and say
 * when it is at its top.
 */
public abstract class PullZoomRefreshBase extends FrameLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh();
    }

    /** Told how far the header was pulled, in pixels. */
    public interface HeaderScrollListener {
        default void onHeaderScroll(int distance) {
        }
    }

    /**
     * Finger movement is divided by this, so a 100px drag pulls 50px.
     */
    private static final float FRICTION = 2.0f;

    protected final View contentView;
    private final PullZoomHeaderLayout headerLayout;
    private final int touchSlop;
    private View zoomView;
    /**
     * Height of the zoom view, taken on the first pull and kept afterwards; while it is 0 the zoom
     * view is not scaled.
     */
    private int zoomHeight;
    private float lastY;
    private float pullDistance;
    private boolean pulling;
    private boolean refreshing;
    private OnRefreshListener<?> onRefreshListener;
    private HeaderScrollListener headerScrollListener;

    public PullZoomRefreshBase(Context context) {
        this(context, null);
    }

    public PullZoomRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        contentView = createContentView(context, attrs);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerLayout = new PullZoomHeaderLayout(context);
        // The header is 80dp tall, and that height is also the pull distance needed to start a
        // refresh.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * getResources().getDisplayMetrics().density)));
    }

    protected abstract boolean isAtTop();

    protected abstract View createContentView(Context context, AttributeSet attrs);

    public View getRefreshableView() {
        return contentView;
    }

    public PullZoomHeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    /** The view that grows while the page is pulled. */
    public void setZoomView(View view) {
        this.zoomView = view;
    }

    public void setOnRefreshListener(OnRefreshListener<?> listener) {
        this.onRefreshListener = listener;
    }

    public void setHeaderScrollListener(HeaderScrollListener listener) {
        this.headerScrollListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh: the loading mark goes and the zoom view shrinks back. */
    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        applyPull(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // A pull is taken only when the finger moves down past the slop at the content's
                // top and no refresh is running; otherwise the content keeps the gesture.
                if (!refreshing && dy > touchSlop && isAtTop()) {
                    lastY = ev.getY();
                    pulling = true;
                    if (zoomView != null && zoomHeight == 0) {
                        zoomHeight = zoomView.getHeight();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Adds half the finger's movement since the last event and never goes below 0, so
                // pushing back up shrinks the pull to nothing.
                pullDistance = Math.max(0, pullDistance + (ev.getY() - lastY) / FRICTION);
                lastY = ev.getY();
                applyPull(pullDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (pullDistance >= headerLayout.getHeight() && onRefreshListener != null) {
                    // refreshing is set before applyPull(0) so that applyPull leaves the header
                    // alone; with distance 0, onPull would otherwise hide the mark just shown.
                    refreshing = true;
                    headerLayout.refreshing();
                    applyPull(0);
                    onRefreshListener.onRefresh();
                } else {
                    headerLayout.reset();
                    applyPull(0);
                }
                pullDistance = 0;
                return true;
            default:
                return true;
        }
    }

    private void applyPull(float distance) {
        if (!refreshing) {
            headerLayout.onPull(distance);
        }
        if (zoomView != null && zoomHeight > 0) {
            // Scale grows by the pull over the zoom view's height: a height of 300px pulled 150px
            // gives 1.5. Pivot Y 0 keeps the top edge fixed, so the view grows downward.
            float scale = 1f + distance / zoomHeight;
            zoomView.setPivotY(0);
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
        if (headerScrollListener != null) {
            // The distance is truncated to whole pixels.
            headerScrollListener.onHeaderScroll((int) distance);
        }
    }
}
