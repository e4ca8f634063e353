/*
 * Adds a floating back-to-top control to a RecyclerView. The control appears once the first
 * visible item reaches a threshold, and a tap jumps the list to position 0. The bind call picks
 * one of two modes: bindRecyclerView inflates a plain button driven by scrollListener, and
 * bindRecyclerViewWithNumber inflates a counter layout driven by numScrollListener that shows the
 * current item value over a total. Each bind clears the child views, inflates its own layout and
 * swaps the scroll listeners, so only one mode reacts to scrolling at a time. Both modes share the
 * visible flag, so ShowStateListener hears onShow and onHide only when the state actually changes.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.recyclerview.util.LayoutManagerUtils;

import java.lang.ref.WeakReference;

/**
 * 给Recycler绑定拥有吸顶功能的BackTop悬浮按钮
 * 可以简单的通过调用{@link #bindRecyclerView}方法绑定SimpleBackToTopButton到RecyclerView。
 * 在这之后当RecyclerView滑动时，该SimpleBackToTopButton就能够自动显示or隐藏，同时点击该悬浮按钮，SimpleBackToTopButton
 * 也能够自动的将RecyclerView滑动到顶部
 */
public class SimpleBackToTopButton extends FrameLayout {

    /**
     * Threshold compared with the first visible position in plain mode, or with the computed item
     * value in number mode; set by each bind call.
     */
    private int showPosition;
    /**
     * Held weakly so this view does not keep the list alive; once the list is cleared, position
     * and value lookups return 0 and the jump to top does nothing.
     */
    private WeakReference<RecyclerView> recyclerViewRef;
    private LinearLayout backTopView;
    /**
     * Root of the counter layout, set only by initNumberView; the number-mode listener and helpers
     * assume it has been inflated.
     */
    private FrameLayout backTopNumView;

    /** 是否展示 BackTop Button*/
    private boolean visible = false;

    private BackTopListener backTopListener;
    /**
     * Notified only when the visible flag changes, and the flag is updated only while this
     * listener is non-null, so a listener set later starts from whatever value the flag last held.
     */
    private ShowStateListener showListener;

    /** 当RecyclerView中的Item的数量超过 showPosition 且没有超过 N(某个值) 时展示的View&ImageView、TextView*/
    private LinearLayout numLayout;
    /**
     * Arrow shown inside the counter container in place of the numbers when the item value is past
     * itemCount or the scroll has gone idle.
     */
    private ImageView backTopIcon;

    /**
     * Shows the current item value; bottomNumText below it shows itemCount.
     */
    private TextView topNumText;
    private TextView bottomNumText;

    /** 显示/隐藏 BackTop Button 时候的渐变动画及时长*/
    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
    /**
     * The same two animation objects are reused for every show and hide, so the duration is set
     * again right before each start.
     */
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
    private int animationDuration = 300;

    /** RecyclerView中的Item的数量*/
    private int itemCount;

    /**
     * Plain-mode listener: on each scroll event the button fades in once the first visible
     * position reaches showPosition and fades out below it, and both scroll directions follow the
     * same rule. The isShown checks stop the animation from restarting on every event while the
     * state is unchanged.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dx > 0 || dy > 0) {
                if (getFirstVisiblePosition() >= showPosition) {
                    if (!backTopView.isShown()) {
                        showBackTopView();

                        fadeInAnimation.setDuration(animationDuration);
                        backTopView.startAnimation(fadeInAnimation);
                    }
                } else {
                    if (backTopView.isShown()) {
                        hideBackTopView();

                        fadeOutAnimation.setDuration(animationDuration);
                        backTopView.startAnimation(fadeOutAnimation);
                    }
                }
            } else {
                if (getFirstVisiblePosition() >= showPosition) {
                    if (!backTopView.isShown()) {
                        showBackTopView();

                        fadeInAnimation.setDuration(animationDuration);
                        backTopView.startAnimation(fadeInAnimation);
                    }
                } else {
                    if (backTopView.isShown()) {
                        hideBackTopView();

                        fadeOutAnimation.setDuration(animationDuration);
                        backTopView.startAnimation(fadeOutAnimation);
                    }
                }
            }
        }
    };

    /**
     * Static holder for itemIndex, so that attachNumberScrollListener can set the multiplier that
     * the anonymous subclass below passes to computeItemValue.
     */
    static class NumberScrollListener extends RecyclerView.OnScrollListener {
        int itemIndex;
    }

    /**
     * Number-mode listener: while the list moves, a value from showPosition up to itemCount shows
     * the counter. Example: with showPosition 10 and itemCount 50, a first visible item id of 12
     * shows "12" above "50", a value of 60 shows the arrow instead, and a value below 10 hides the
     * container.
     */
    private NumberScrollListener numScrollListener = new NumberScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When the scroll stops, the counter is swapped for the arrow even if the value is in
            // range, and below the threshold the container is hidden without a fade.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (computeItemValue(getFirstVisiblePosition(), itemIndex) >= showPosition) {
                    showNumberView();
                    numLayout.setVisibility(View.GONE);
                    backTopIcon.setVisibility(View.VISIBLE);
                } else {
                    hideNumberView();
                }
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                int value = computeItemValue(getFirstVisiblePosition(), itemIndex);
                if (value >= showPosition) {
                    if (value <= itemCount) {
                        if (!backTopNumView.isShown()) {
                            showNumberView();

                            fadeInAnimation.setDuration(animationDuration);
                            backTopNumView.startAnimation(fadeInAnimation);
                        }
                        numLayout.setVisibility(View.VISIBLE);
                        backTopIcon.setVisibility(View.GONE);
                        topNumText.setText(String.valueOf(value));
                        bottomNumText.setText(itemCount + "");
                    } else {
                        // Past itemCount the container appears without a fade, and only the arrow
                        // is shown.
                        if (!backTopNumView.isShown()) {
                            showNumberView();
                        }
                        numLayout.setVisibility(View.GONE);
                        backTopIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (backTopNumView.isShown()) {
                        hideNumberView();

                        fadeOutAnimation.setDuration(animationDuration);
                        backTopNumView.startAnimation(fadeOutAnimation);
                    }
                }
            }
        }

        // Repeats the SETTLING rules on every scroll step, so the counter text follows the list
        // while it is dragged.
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int value = computeItemValue(getFirstVisiblePosition(), itemIndex);
            if (value >= showPosition) {
                if (value <= itemCount) {
                    if (!backTopNumView.isShown()) {
                        showNumberView();

                        fadeInAnimation.setDuration(animationDuration);
                        backTopNumView.startAnimation(fadeInAnimation);
                    }
                    numLayout.setVisibility(View.VISIBLE);
                    backTopIcon.setVisibility(View.GONE);
                    topNumText.setText(String.valueOf(value));
                    bottomNumText.setText(itemCount + "");
                } else {
                    if (!backTopNumView.isShown()) {
                        showNumberView();
                    }
                    numLayout.setVisibility(View.GONE);
                    backTopIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (backTopNumView.isShown()) {
                    hideNumberView();

                    fadeOutAnimation.setDuration(animationDuration);
                    backTopNumView.startAnimation(fadeOutAnimation);
                }
            }
        }
    };

    public SimpleBackToTopButton(Context context) {
        this(context, null);
    }

    public SimpleBackToTopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBackToTopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * SimpleBackToTopButton具有的基础展示功能
     * 在RecyclerView滚动过程中，SimpleBackToTopButton按下设置的showPosition进行展示or隐藏
     * 点击SimpleBackToTopButton能够让RecyclerView滑动到第一个Item
     * @param recyclerView 关联的{@link RecyclerView}
     * @param showPosition 设置多少个Item的时候展示这个BackToTop按钮(0,1,2,3...)
     */
    public final void bindRecyclerView(RecyclerView recyclerView, int showPosition) {
        // The list reference and threshold are replaced on every bind, so the helpers always act
        // on the most recently bound list.
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        this.showPosition = showPosition;
        // The layout is inflated before the listener is attached because scrollListener reads
        // backTopView on its first callback.
        initBackTopView();
        attachScrollListener();
    }

    private void initBackTopView() {
        // Clearing the children first means a second bind in either mode replaces the inflated
        // layout instead of stacking another one.
        removeAllViews();

        LayoutInflater.from(getContext()).inflate(R.layout.layout_back_to_top, this);
        // The same id is cast to LinearLayout here and to FrameLayout in initNumberView, to match
        // the root type used in each inflated layout.
        backTopView = (LinearLayout) findViewById(R.id.img_back_top);
        // Starts hidden; scrollListener shows it once the threshold is reached.
        backTopView.setVisibility(View.GONE);
        backTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without a smooth scroll, then notifies the listener and hides the button
                // at once instead of waiting for the next scroll event.
                setSelection(0);
                if (backTopListener != null) {
                    backTopListener.onBackTop();
                }
                hideBackTopView();
            }
        });
    }

    private void attachScrollListener() {
        RecyclerView rv = recyclerViewRef.get();
        if (rv != null) {
            // Both listeners are removed before adding, so a repeated bind never registers
            // scrollListener twice and number mode stops reacting.
            rv.removeOnScrollListener(numScrollListener);
            rv.removeOnScrollListener(scrollListener);
            rv.addOnScrollListener(scrollListener);
        }
    }

    /**
     * @link #bindRecyclerView
     * SimpleBackToTopButton具有数字功能：
     * 用数字显示展示RecyclerView滚动到第NUM个Item；
     * 点击SimpleBackToTopButton能够让RecyclerView滑动到第一个Item
     * @param recyclerView       关联的{@link RecyclerView}
     * @param showPosition 设置多少个Item的时候展示这个BackToTop按钮
     * @param itemCount    "/":左侧的Item数字的总数量
     * itemCount 常用的： mAdapter.getItemCount()
     */
    public final void bindRecyclerViewWithNumber(RecyclerView recyclerView, int showPosition, int itemCount) {
        // A multiplier of 1 makes the displayed value equal the adapter's item id at the first
        // visible position.
        bindRecyclerViewNumberMode(recyclerView, showPosition, itemCount, 1);
    }

    /**
     * @link #bindRecyclerViewWithNumber
     * @param itemIndex x: RecyclerView滚动的Item位置，i X mAdapter.getItemId(position)
     */
    private void bindRecyclerViewNumberMode(RecyclerView recyclerView, int showPosition, int itemCount, int itemIndex) {
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        this.showPosition = showPosition;
        initNumberView();
        attachNumberScrollListener(itemCount, itemIndex);
    }

    /**
     * 初始化数字动画所需要的布局结构
     */
    private void initNumberView() {
        removeAllViews();

        LayoutInflater.from(getContext()).inflate(R.layout.layout_back_to_top_show_num, this);
        backTopNumView = (FrameLayout) findViewById(R.id.img_back_top);
        backTopIcon = (ImageView) findViewById(R.id.img_back_top_icon);
        numLayout = (LinearLayout) findViewById(R.id.img_back_top_num);
        topNumText = (TextView) findViewById(R.id.top_num);
        bottomNumText = (TextView) findViewById(R.id.botton_num);

        backTopNumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(0);
                if (backTopListener != null) {
                    backTopListener.onBackTop();
                }
                hideNumberView();
            }
        });
    }

    private void attachNumberScrollListener(int itemCount, int itemIndex) {
        // Stored in a field because numScrollListener reads it as the upper bound for showing the
        // counter.
        this.itemCount = itemCount;
        RecyclerView rv = recyclerViewRef.get();
        if (rv != null) {
            rv.removeOnScrollListener(scrollListener);
            rv.removeOnScrollListener(numScrollListener);
            // Set before the listener is added so that its first callback already uses the new
            // multiplier.
            numScrollListener.itemIndex = itemIndex;
            rv.addOnScrollListener(numScrollListener);
        }
    }

    /**
     * 展示多数字显示部分的View
     */
    private void showNumberView() {
        backTopNumView.setVisibility(View.VISIBLE);

        // The flag changes and onShow fires only on a move from hidden to shown; the other three
        // show and hide helpers follow the same rule.
        if (showListener != null && !visible) {
            visible = true;
            showListener.onShow();
        }
    }

    /**
     * 隐藏多数字显示部分的View
     */
    private void hideNumberView() {
        backTopNumView.setVisibility(View.GONE);

        if (showListener != null && visible) {
            visible = false;
            showListener.onHide();
        }
    }

    /**
     * 显示标准的BackTop view
     */
    private void showBackTopView() {
        backTopView.setVisibility(View.VISIBLE);

        if (showListener != null && !visible) {
            visible = true;
            showListener.onShow();
        }
    }

    /**
     * 隐藏标准的BackTop view
     */
    public final void hideBackTopView() {
        // Public, but it reads backTopView, so it may be called only after bindRecyclerView has
        // inflated the plain layout.
        backTopView.setVisibility(View.GONE);

        if (showListener != null && visible) {
            visible = false;
            showListener.onHide();
        }
    }

    /**
     * 获取当前RecyclerView中第一个可见的item的index
     */
    private int getFirstVisiblePosition() {
        // Returns 0 when the list has been collected or uses another kind of layout manager, which
        // is treated as the top of the list; staggered grids go through the helper.
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            } else if (lm instanceof GridLayoutManager) {
                return ((GridLayoutManager) lm).findFirstVisibleItemPosition();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                return LayoutManagerUtils.findFirstVisibleItemPosition(lm);
            }
        }
        return 0;
    }

    /**
     * 在RecyclerView中Item的排列均匀时，当前位置{@code position}的Item的对应Number
     */
    private int computeItemValue(int position, int index) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            // Expects an adapter to be set; the item id at the position is multiplied by index and
            // truncated to int, so id 7 with index 1 gives 7.
            return (int) (recyclerView.getAdapter().getItemId(position) * index);
        }
        return 0;
    }

    private void setSelection(int position) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setOnBackTopListener(BackTopListener listener) {
        backTopListener = listener;
    }

    public void setOnShowListener(ShowStateListener listener) {
        showListener = listener;
    }

    /**
     * onBackTop is called after the list has jumped to position 0 on a tap, in either mode.
     */
    public interface BackTopListener {
        void onBackTop();
    }

    public interface ShowStateListener {
        void onShow();
        void onHide();
    }
}
