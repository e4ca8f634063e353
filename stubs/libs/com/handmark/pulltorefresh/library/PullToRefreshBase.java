// Stand-in for a fork of Android-PullToRefresh (com.handmark.pulltorefresh.library): the fork's
// members are in no published version, so this is own code written from the app's calls only.
// A layout that holds a scrollable view (the refreshable view) under a header hidden above it:
// pulling the view at its start reveals the header, and releasing it pulled far enough refreshes
// (the listener runs) until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.config.PtrConfig;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.DefaultLoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls refresh. Only pulls from the start are handled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public static Mode getDefault() {
            return PULL_FROM_START;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told every time the view scrolls its header in or out. */
    public interface HeaderScrollListener {
        void headerScroll(Orientation orientation, int scrollValue);
    }

    /** Pulling moves the view by the finger's distance divided by this. */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    private Mode mode;
    private State state = State.RESET;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private BaseLoadingLayout headerLayout;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private HeaderScrollListener headerScrollListener;
    private boolean initialised;

    private int touchSlop;
    private float lastMotionX, lastMotionY;
    private float initialMotionX, initialMotionY;
    private boolean isBeingDragged;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (mode == null) {
            mode = Mode.getDefault();
        }
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setHeaderLayout(createDefaultHeader(context, attrs));
        initialised = true;
    }

    private BaseLoadingLayout createDefaultHeader(Context context, AttributeSet attrs) {
        Class<? extends BaseLoadingLayout> cls = PtrConfig.getLoadingLayoutCls();
        if (cls != null) {
            try {
                return cls.getConstructor(Context.class, Mode.class, Orientation.class, AttributeSet.class)
                        .newInstance(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), attrs);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create the header " + cls.getName(), e);
            }
        }
        return new DefaultLoadingLayout(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), attrs);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its start, so a pull may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end. */
    protected abstract boolean isReadyForPullEnd();

    /** Children added from a layout file go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!initialised) {
            super.addView(child, index, params);
            return;
        }
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("the refreshable view is not a ViewGroup");
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public BaseLoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    /** Replaces the header. */
    public void setHeaderLayout(BaseLoadingLayout layout) {
        if (layout == null || layout == headerLayout) {
            return;
        }
        boolean wasInitialised = initialised;
        initialised = false;
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        headerLayout = layout;
        ViewGroup.LayoutParams params = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        super.addView(layout, 0, params);
        initialised = wasInitialised;
        layout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            hideHeader();
                        }
                    });
                }
            }
        });
        if (state == State.RESET) {
            layout.reset();
        } else if (isRefreshing()) {
            layout.refreshing();
        }
        requestLayout();
    }

    /** Puts the header just outside the view's start edge, where pulling brings it in. */
    private void hideHeader() {
        if (headerLayout == null) {
            return;
        }
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            int width = headerLayout.getWidth();
            if (getPaddingLeft() != -width) {
                setPadding(-width, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            }
        } else {
            int height = headerLayout.getHeight();
            if (getPaddingTop() != -height) {
                setPadding(getPaddingLeft(), -height, getPaddingRight(), getPaddingBottom());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                hideHeader();
            }
        });
    }

    public void setHeaderScollListener(HeaderScrollListener listener) {
        this.headerScrollListener = listener;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        if (mode == null || mode == this.mode) {
            return;
        }
        this.mode = mode;
        // The only change a new mode makes here is the header's visibility, and PULL_FROM_END
        // hides it. The public library's setMode also rebuilds its header and footer loading
        // layouts and their padding for the new mode.
        if (headerLayout != null) {
            headerLayout.setVisibility(mode.permitsPullFromStart() || mode == Mode.MANUAL_REFRESH_ONLY ? VISIBLE : INVISIBLE);
        }
    }

    public void setPullToRefreshEnabled(boolean enable) {
        setMode(enable ? Mode.getDefault() : Mode.DISABLED);
    }

    /**
     * Only PULL_FROM_START and BOTH give true here. In the public Android-PullToRefresh library,
     * PULL_FROM_END gives true as well. With PULL_FROM_END, as with DISABLED or
     * MANUAL_REFRESH_ONLY, both touch handlers here return false at once, so no pull is ever
     * taken.
     */
    public boolean isPullToRefreshEnabled() {
        return mode.permitsPullFromStart();
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
        this.onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
        this.onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /** Refreshes as if pulled and released: shows the header refreshing and calls the listener. */
    public void setRefreshing() {
        setRefreshing(true);
    }

    public void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** The refresh is over: the header goes back out of sight. */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    private boolean isReadyForPull() {
        return mode.permitsPullFromStart() && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float diff = primary(event.getX(), event.getY()) - primary(lastMotionX, lastMotionY);
                    float oppositeDiff = secondary(event.getX(), event.getY()) - secondary(lastMotionX, lastMotionY);
                    if (diff > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                        lastMotionY = event.getY();
                        lastMotionX = event.getX();
                        isBeingDragged = true;
                    }
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private float primary(float x, float y) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? x : y;
    }

    private float secondary(float x, float y) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? y : x;
    }

    private void pullEvent() {
        float pulled = primary(initialMotionX, initialMotionY) - primary(lastMotionX, lastMotionY);
        int newScrollValue = Math.round(Math.min(pulled, 0f) / FRICTION);
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && headerLayout != null) {
            int contentSize = headerLayout.getContentSize();
            float scale = contentSize > 0 ? Math.abs(newScrollValue) / (float) contentSize : 1f;
            headerLayout.onPull(scale);
            if (state != State.PULL_TO_REFRESH && contentSize >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state == State.PULL_TO_REFRESH && contentSize < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /** Scrolls the view so that |value| pixels of the header show; value is 0 or negative. */
    protected final void setHeaderScroll(int value) {
        int max = Math.round((getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getWidth() : getHeight()) / FRICTION);
        if (max > 0) {
            value = Math.max(-max, Math.min(0, value));
        }
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
        if (headerLayout != null) {
            headerLayout.headerScroll(getPullToRefreshScrollDirection(), value);
        }
        if (headerScrollListener != null) {
            headerScrollListener.headerScroll(getPullToRefreshScrollDirection(), value);
        }
    }

    private int currentScroll() {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
    }

    private void smoothScrollTo(int target, boolean animate, final Runnable whenDone) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        int from = currentScroll();
        if (!animate || from == target) {
            setHeaderScroll(target);
            if (whenDone != null) {
                whenDone.run();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, target);
        animator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && whenDone != null) {
                    whenDone.run();
                }
            }
        });
        scrollAnimator = animator;
        animator.start();
    }

    private void setState(State newState, boolean animate) {
        state = newState;
        switch (newState) {
            case RESET:
                isBeingDragged = false;
                if (headerLayout != null) {
                    headerLayout.reset();
                }
                smoothScrollTo(0, animate, null);
                break;
            case PULL_TO_REFRESH:
                if (headerLayout != null) {
                    headerLayout.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (headerLayout != null) {
                    headerLayout.releaseToRefresh();
                }
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                if (headerLayout != null) {
                    headerLayout.refreshing();
                }
                int target = headerLayout != null ? -headerLayout.getContentSize() : 0;
                smoothScrollTo(target, animate, new Runnable() {
                    @Override
                    public void run() {
                        callRefreshListener();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }
}
