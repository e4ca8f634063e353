/*
 * Builds an auto-turning ad banner from one inflated layout and keeps it in step with its ad list.
 * bindData copies the ads, resets the pager to page 0, redraws the dots, sizes the banner and then
 * queues a MSG_NEXT message on the handler. Each message turns one page and queues the next. Every
 * send goes through scheduleNext, which drops any queued message first, so at most one turn is
 * pending. PageListener redraws the dots on page changes and holds the timer during a drag, and
 * BannerAdapter reads the same list through getAds.
 */
package com.torvilia.xretail.sdk.widget.loopholder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.model.LoopModel;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of ads that turns to the next page every few seconds while autoScroll is on and the
 * holder is not paused. A click opens the ad. rootView is the view to add to a page; container
 * carries the padding around the banner, ratioView keeps the banner's height at the ads' aspect
 * ratio and loopLayout holds the pages and the dots.
 * (LoopHolder$1 is the image listener that puts a loaded background behind the banner, so this
 * class has no anonymous classes of its own.)
 */
public class LoopHolder {
    static final int MSG_NEXT = 1;
    /**
     * Delay in milliseconds between turns; it restarts in full whenever scheduleNext runs, because
     * the pending message is removed before a new one is posted.
     */
    static final long INTERVAL = 3000L;

    public final View rootView;
    public final ViewGroup container;
    public final ViewGroup ratioView;
    public final ViewGroup loopLayout;
    public final ViewPager viewPager;
    public final LinearLayout indicator;
    public final Handler handler;

    /**
     * Copied from the container's layout padding in the constructor; updateHeight subtracts left
     * and right from the screen width, so a change counts at the next setHeight or bindData.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public boolean autoScroll = true;
    /**
     * Reset to false by each bindData; while true, showNext returns at once and scheduleNext posts
     * nothing.
     */
    public boolean paused;
    public int style;

    private final List<Ads> ads = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter(this);
    /**
     * Zero or less lets the height follow the first ad's aspect ratio.
     */
    private int fixedHeightDp;

    LoopHolder(Context context, ViewGroup parent, boolean attach) {
        // Inflated against parent with attachToRoot false so the layout params fit the parent's
        // type; the view is added below only when attach is set and parent is non-null.
        rootView = LayoutInflater.from(context).inflate(R.layout.xsdk_loop_holder, parent, false);
        container = (ViewGroup) rootView.findViewById(R.id.loop_container);
        ratioView = (ViewGroup) rootView.findViewById(R.id.loop_ratio);
        loopLayout = (ViewGroup) rootView.findViewById(R.id.loop_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.loop_pager);
        indicator = (LinearLayout) rootView.findViewById(R.id.loop_indicator);
        paddingLeft = container.getPaddingLeft();
        paddingTop = container.getPaddingTop();
        paddingRight = container.getPaddingRight();
        paddingBottom = container.getPaddingBottom();
        // Bound to the main looper, so every turn runs on the UI thread; messages other than
        // MSG_NEXT are left unhandled by returning false.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_NEXT) {
                showNext();
                return true;
            }
            return false;
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageListener(this));
        if (attach && parent != null) {
            parent.addView(rootView);
        }
    }

    /** A holder whose rootView the caller adds to parent itself. */
    public static LoopHolder create(Context context, ViewGroup parent) {
        return new LoopHolder(context, parent, false);
    }

    /** A holder whose rootView is already added to parent. */
    public static LoopHolder createAttached(Context context, ViewGroup parent) {
        return new LoopHolder(context, parent, true);
    }

    /** Gives the banner a fixed height in dp instead of the ads' aspect ratio. */
    public void setHeight(int heightDp) {
        fixedHeightDp = heightDp;
        updateHeight();
    }

    public void enableAutoScroll() {
        autoScroll = true;
        scheduleNext();
    }

    public void disableAutoScroll() {
        autoScroll = false;
        handler.removeMessages(MSG_NEXT);
    }

    public void setData(LoopModel model, int style) {
        bindData(model, style);
    }

    /** Shows the ads of the model; the banner is hidden when there are none. */
    public void bindData(LoopModel model, int style) {
        this.style = style;
        ads.clear();
        if (model != null && model.mList != null) {
            ads.addAll(model.mList);
        }
        // A null model, a null list or an empty list all leave the banner GONE, and scheduleNext
        // then only clears a pending turn.
        rootView.setVisibility(ads.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Jumps without animation so a new list starts at its first ad; the explicit
        // updateIndicator(0) covers a pager that already stood at page 0 and may report no page
        // change.
        viewPager.setCurrentItem(0, false);
        updateIndicator(0);
        updateHeight();
        paused = false;
        scheduleNext();
    }

    void showNext() {
        if (!autoScroll || paused || ads.size() < 2) {
            return;
        }
        // Wraps after the last ad: with 3 ads and page 2 showing, (2 + 1) % 3 = 0, so the pager
        // scrolls back to page 0 with animation.
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % ads.size(), true);
        scheduleNext();
    }

    void scheduleNext() {
        handler.removeMessages(MSG_NEXT);
        if (autoScroll && !paused && ads.size() > 1) {
            handler.sendEmptyMessageDelayed(MSG_NEXT, INTERVAL);
        }
    }

    void updateIndicator(int selected) {
        // The dots are rebuilt on every call; with fewer than two ads the row stays empty.
        indicator.removeAllViews();
        if (ads.size() < 2) {
            return;
        }
        Context context = indicator.getContext();
        int size = DensityUtils.dip2px(context, 6);
        for (int i = 0; i < ads.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dot.setBackgroundResource(i == selected ? R.drawable.xsdk_loop_dot_selected : R.drawable.xsdk_loop_dot);
            indicator.addView(dot, lp);
        }
    }

    private void updateHeight() {
        ViewGroup.LayoutParams lp = ratioView.getLayoutParams();
        if (lp == null) {
            return;
        }
        Context context = ratioView.getContext();
        if (fixedHeightDp > 0) {
            lp.height = DensityUtils.dip2px(context, fixedHeightDp);
        } else if (!ads.isEmpty() && ads.get(0).width > 0 && ads.get(0).height > 0) {
            // Example: a 1080 px screen with 24 px padding on each side gives width 1032, and a
            // 750 x 300 ad gives 1032 * 300 / 750 = 412 px after integer division. If neither
            // branch applies, the layout's height stays.
            int width = context.getResources().getDisplayMetrics().widthPixels - paddingLeft - paddingRight;
            lp.height = width * ads.get(0).height / ads.get(0).width;
        }
        ratioView.setLayoutParams(lp);
    }

    List<Ads> getAds() {
        return ads;
    }

    static final class PageListener extends ViewPager.SimpleOnPageChangeListener {
        private final LoopHolder holder;

        PageListener(LoopHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onPageSelected(int position) {
            holder.updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A finger on the banner holds the turning until it lets go.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                holder.handler.removeMessages(MSG_NEXT);
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Idle follows a released drag and also a finished page scroll, so the wait
                // restarts each time the pager comes to rest.
                holder.scheduleNext();
            }
        }
    }

    static final class BannerAdapter extends PagerAdapter {
        private final LoopHolder holder;

        BannerAdapter(LoopHolder holder) {
            this.holder = holder;
        }

        @Override
        public int getCount() {
            return holder.getAds().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Ads ad = holder.getAds().get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The ad is captured when the page is built, so a tap opens the ad that this page
            // shows.
            imageView.setOnClickListener(v -> UrlRouter.openAd(ad, v.getContext()));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.with(container.getContext()).load(ad.img).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new ad list never shows pages of the old one.
            return POSITION_NONE;
        }
    }
}
