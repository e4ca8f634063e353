/*
 * Drives the time-limit page: a pull-to-refresh scroll view holding the header, a time-slot row
 * and a pager with one page per slot, plus an empty view for loading and error states. The
 * constructor registers this object as the presenter's listView, wires scroll, refresh, layout,
 * slot and page listeners, then calls presenter.refresh(). Results arrive through the ListView
 * callbacks: showListResult builds the pager adapter and appendListResult edits it in place. The
 * slot row and the pager are kept on the same slot id.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.R2;
import com.torvilia.xretail.bargain.base.view.TranslateLoadingLayout;
import com.torvilia.xretail.bargain.timelimit.adapter.TimeLimitPagerAdapter;
import com.torvilia.xretail.bargain.timelimit.model.TimeLimitResult;
import com.torvilia.xretail.bargain.timelimit.presenter.TimeLimitContract;
import com.torvilia.xretail.bargain.timelimit.presenter.TimeLimitDelegate;
import com.torvilia.xretail.bargain.timelimit.viewholder.shopwindow.ShopWindowPairHolder;
import com.torvilia.xretail.sdk.model.ShopWindow;
import com.torvilia.xretail.sdk.model.TimeSlotModel;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.MineBexNestedScrollView;
import com.torvilia.xretail.sdk.view.MineBexPullToRefreshNestedScrollView;
import com.torvilia.xretail.sdk.view.TimeSlotView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.views.EmptyView;

import java.util.List;

public class TimeLimitFragmentViewHolder implements TimeLimitContract.ListView {
    @BindView(R2.id.ptr_scroll_view)
    MineBexPullToRefreshNestedScrollView mPtrScrollView;

    @BindView(R2.id.time_slot_view)
    public TimeSlotView mTimeSlotView;

    @BindView(R2.id.view_pager)
    ViewPagerAnalyzer mViewPager;

    @BindView(R2.id.empty_view)
    EmptyView mEmptyView;

    private Context context;

    private TimeLimitDelegate presenter;
    private FragmentManager fragmentManager;
    private TimeLimitPagerAdapter pagerAdapter;
    /**
     * Header above the slot row; the scroll listener reads its container height, and
     * showListWindows does nothing when it is null.
     */
    private HeaderViewHolder headerHolder;

    public MineBexNestedScrollView scrollView;

    public TimeLimitFragmentViewHolder(final Context context, View rootView, FragmentManager fragmentManager, final TimeLimitDelegate presenter, HeaderViewHolder headerHolder) {
        ButterKnife.bind(this, rootView);

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.presenter = presenter;
        this.presenter.listView = this;
        this.headerHolder = headerHolder;

        mPtrScrollView.setHeaderLayout(new TranslateLoadingLayout(context, PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null));

        scrollView = mPtrScrollView.getRefreshableView();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The slot row floats once scrolling passes the header plus the tab strip height;
                // e.g. with a 600px header and a 120px strip, scrollY 719 keeps it inline and 720
                // floats it.
                if (scrollY < headerHolder.mHeadContainer.getHeight() + context.getResources().getDimensionPixelSize(R.dimen.bargain_tab_strip_height)) {
                    mTimeSlotView.setFloat(false);
                } else {
                    mTimeSlotView.setFloat(true);
                }
            }
        });
        mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MineBexNestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MineBexNestedScrollView> refreshView) {
                // Pull-to-refresh reloads ads and the list for the slot selected in the row.
                presenter.loadAds();
                presenter.loadFiltered(mTimeSlotView.getCurTimeSlotId(), null);
            }
        });

        mPtrScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int viewHeight = bottom - top;
                int oldHeight = oldBottom - oldTop;
                // Skips passes where the height is unchanged; otherwise each setLayoutParams below
                // would request yet another layout.
                if (viewHeight == oldHeight) {
                    return;
                }
                if (viewHeight > 0) {
                    ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
                    // Pager height is the container height minus 54dp plus one pixel; e.g. 1800px
                    // at density 3 gives 1800 - 162 + 1 = 1639px.
                    params.height = viewHeight - DensityUtils.dp2px(context, 54) + 1;
                    mViewPager.setLayoutParams(params);
                }
            }
        });

        mTimeSlotView.setCallback(new TimeSlotView.TimeSlotListener() {
            @Override
            public void onSlotChanged(int index, TimeSlotModel item) {
                // Tapping a slot moves the pager to the same index and marks that slot selected.
                mViewPager.setCurrentItem(index);
                mTimeSlotView.selectTimeSlot(item.mTimeSlotId);
            }

            @Override
            public void onSlotIdChanged(String timeSlotId) {
                // Reloads with the row's current slot id together with the id passed to this
                // callback.
                presenter.loadFiltered(mTimeSlotView.getCurTimeSlotId(), timeSlotId);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the slot row in step with swipes; relies on pagerAdapter, which
                // showListResult sets.
                mTimeSlotView.selectTimeSlot(pagerAdapter.timeSlots.get(position).mTimeSlotId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.trackingDisabled = true;
        this.presenter.refresh();
        mEmptyView.showLoading();
    }

    @Override
    public void showListWindows(List<ShopWindow> result) {
        if (headerHolder != null) {
            if (headerHolder.shopWindowHolder == null) {
                LinearLayout spacer = headerHolder.spacer;
                Context context = headerHolder.context;

                // Inflated with the spacer's layout params but not attached, then added on the
                // next line; the stored holder is reused on later calls.
                headerHolder.shopWindowHolder = new ShopWindowPairHolder(LayoutInflater.from(context).inflate(R.layout.bargain_fragment_shop_windows, spacer, false), context);
                headerHolder.spacer.addView(headerHolder.shopWindowHolder.rootView);
            }

            ShopWindowPairHolder pair = headerHolder.shopWindowHolder;
            boolean visible = StringUtils.isNotEmpty(result);
            if (pair.rootView != null) {
                ViewHelper.setVisible(pair.rootView, visible);
            }

            // The first item binds the left holder and the second the right; null entries are
            // skipped, and the right holder is bound only when a second non-null item exists.
            if (StringUtils.isNotEmpty(result)) {
                if (result.get(0) != null) {
                    pair.leftHolder.bind(result.get(0));
                }
                if (result.size() > 1 && result.get(1) != null) {
                    pair.rightHolder.bind(result.get(1));
                }
            }
        }
    }

    @Override
    public void showListResult(TimeLimitResult data) {
        mEmptyView.setVisibility(View.GONE);
        mTimeSlotView.bindTimeSlots(data.timeSlots, data.currTimeSlotId);

        // Each full result gets a fresh adapter, whereas appendListResult edits the existing one
        // in place.
        pagerAdapter = new TimeLimitPagerAdapter(fragmentManager, data);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(pagerAdapter.findPositionById(data.currTimeSlotId));
    }

    @Override
    public void showListLoading() {
        // Switches the empty view to its error state, with a retry click that shows loading again
        // and calls presenter.refresh().
        mEmptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyView.showLoading();
                presenter.refresh();
            }
        });
    }

    @Override
    public void showListError(Exception e) {
        ErrorLogger.log(e);
    }

    @Override
    public void hideListLoading() {
        mEmptyView.showEmpty("暂无数据", "请稍后再试", null, null);
    }

    @Override
    public void showListEmpty() {
        mPtrScrollView.onRefreshComplete();
    }

    @Override
    public void appendListResult(TimeLimitResult result) {
        // Requires pagerAdapter from an earlier showListResult. The slot row is always rebound,
        // but the adapter is changed only when the new list has slots.
        mTimeSlotView.bindTimeSlots(result.timeSlots, result.currTimeSlotId);
        TimeLimitPagerAdapter adapter = pagerAdapter;
        if (result.timeSlots != null && !result.timeSlots.isEmpty()) {
            adapter.currentResult = result;
            // Computed before the clear below, since clearing would make adapter.timeSlots.size()
            // zero; e.g. 4 old and 4 new slots give true, 4 old and 5 new give false.
            adapter.dataChanged = result.timeSlots.size() == adapter.timeSlots.size();
            adapter.timeSlots.clear();
            adapter.timeSlots.addAll(result.timeSlots);
            adapter.notifyDataSetChanged();
        }
        // Runs even when timeSlots is empty, looking up currTimeSlotId in the unchanged adapter.
        mViewPager.setCurrentItem(pagerAdapter.findPositionById(result.currTimeSlotId));
    }

    public BaseFragment getCurrentFragment() {
        if (mViewPager != null && mViewPager.getCurrentFragment() instanceof BaseFragment) {
            return (BaseFragment) mViewPager.getCurrentFragment();
        }
        return null;
    }

    /*
     * 判断本页数据是否过期，过期则刷新：
     * 预热期以开始时间为准，否则以上次加载时间为准
     * */
    public void refreshIfExpired() {
        // Only the first slot marked mIsPre is checked, and the method returns right after it
        // whether or not it reloads, so the same-day check below is skipped while such a slot
        // exists.
        if (pagerAdapter != null) {
            List<TimeSlotModel> timeSlots = pagerAdapter.timeSlots;
            if (timeSlots != null && !timeSlots.isEmpty()) {
                for (TimeSlotModel per : timeSlots) {
                    if (per.mIsPre) {
                        // 预热期
                        long curTime = TimeUtils.getCurrentTime() / 1000;
                        // getCurrentTime() is divided by 1000 before the comparison, so mStartTime
                        // is compared as seconds; e.g. a start of 1000 reloads at 1001 but not at
                        // 1000.
                        if (curTime > per.mStartTime) {
                            presenter.loadAds();
                            presenter.loadFiltered("", null);
                        }
                        return;
                    }
                }
            }
        }

        // Reached when there is no adapter or no pre slot: reloads ads and the list with an empty
        // slot id when the last load was on another day.
        if (!TimeUtils.isSameDay(presenter.getLastLoadTime(), TimeUtils.getCurrentTime())) {
            presenter.loadAds();
            presenter.loadFiltered("", null);
        }
    }
}
