/*
 * Hosts the time-limited sale page: a header of ad areas above a content area. The content holder
 * is given the child fragment manager, the delegate and the header holder. onCreate makes the
 * delegate, onCreateView builds both holders and registers for EventBus events until
 * onDestroyView, and onViewCreated starts the ad load. EventBus events then fill or hide the two
 * ad areas, scroll the content to the top, refresh expired content while visible, and pass a start
 * time to the time slot view. The banner's auto-scroll follows resume, pause and the user-visible
 * hint, and page analytics are forwarded to the content's current child fragment.
 */
package com.torvilia.xretail.bargain.timelimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.timelimit.presenter.TimeLimitDelegate;
import com.torvilia.xretail.bargain.timelimit.util.TimeLimitHelper;
import com.torvilia.xretail.bargain.timelimit.viewholder.HeaderViewHolder;
import com.torvilia.xretail.bargain.timelimit.viewholder.TimeLimitFragmentViewHolder;
import com.torvilia.xretail.sdk.event.FlagEvent;
import com.torvilia.xretail.sdk.event.StringEvent;
import com.torvilia.xretail.sdk.model.LoopModel;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.ad.AdLoadEvent;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.annotation.Analyse;
import com.valsaro.minebex.event.RefreshEvent;
import com.valsaro.minebex.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购主碎片
 */
@Analyse
public class TimeLimitFragment extends BaseFragment {
    private TimeLimitDelegate presenter;
    /**
     * Null until onCreateView. setUserVisibleHint can be called before the view exists, which is
     * why it checks this field first.
     */
    public TimeLimitFragmentViewHolder contentHolder;
    private HeaderViewHolder headerHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TimeLimitDelegate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.bargain_fragment_time_limit, container, false);
        // The header holder is built first because the content holder takes it as an argument.
        headerHolder = new HeaderViewHolder(getActivity(), mFragmentView);
        contentHolder = new TimeLimitFragmentViewHolder(getActivity(), mFragmentView, getChildFragmentManager(), presenter, headerHolder);
        getParentFragment().getArguments();
        ButterKnife.bind(this, mFragmentView);
        // Registering here, and unregistering in onDestroyView, means the event handlers only run
        // while both holders exist.
        EventBus.getDefault().register(this);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header's ad holders are filled only by the AdLoadEvent handler below.
        presenter.loadAds();
        // Later visibility changes post a FlagEvent that says whether the time slot view is shown.
        EventBus.getDefault().post(new FlagEvent(true));
    }


    /**
     * EventBus delivers onEventMainThread events on the main thread. A non-empty ad list shows and
     * fills its area, and a null or empty list hides it. Area ids other than the two checked here
     * are ignored.
     */
    public void onEventMainThread(AdLoadEvent event) {
        if (event == null) {
            return;
        }
        // 10: 轮播广告位, 11: 普通广告位
        if (event.areaId == 10) {
            HeaderViewHolder holder = headerHolder;
            List<Ads> ads = event.ads;
            if (ads != null && !ads.isEmpty()) {
                holder.loopHolder.container.setVisibility(View.VISIBLE);
                LoopModel model = new LoopModel(ads, null);
                holder.loopHolder.setData(model, 1);
                // The early return skips the line below that hides the area.
                return;
            }
            holder.loopHolder.container.setVisibility(View.GONE);
        } else if (event.areaId == 11) {
            HeaderViewHolder holder = headerHolder;
            List<Ads> ads = event.ads;
            if (ads != null && !ads.isEmpty()) {
                holder.simpleHolder.rootView.setVisibility(View.VISIBLE);
                holder.simpleHolder.bind(ads);
                return;
            }
            holder.simpleHolder.rootView.setVisibility(View.GONE);
        }

    }


    /**
     * Any TimeLimitHelper event scrolls the content back to the top; the event's contents are not
     * read.
     */
    public void onEventMainThread(TimeLimitHelper helper) {
        contentHolder.scrollView.scrollTo(0, 0);
    }

    public void onEventMainThread(RefreshEvent event) {
        // Hidden fragments skip the refresh; they call refreshIfExpired when they become visible
        // through setUserVisibleHint.
        if (isVisible()) {
            contentHolder.refreshIfExpired();
        }
    }

    public void onEventMainThread(StringEvent event) {
        // The text is passed only when the time slot view exists.
        if (contentHolder.mTimeSlotView != null) {
            contentHolder.mTimeSlotView.setStartTimePoint(event.text);
        }
    }

    public final void startAutoScroll() {
        // headerHolder is null before onCreateView, so the flag is only set once the view is
        // built.
        if (headerHolder != null) {
            headerHolder.loopHolder.autoScroll = true;
        }
    }

    public final void stopAutoScroll() {
        if (headerHolder != null) {
            headerHolder.loopHolder.autoScroll = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts the banner only when the fragment is visible, while onPause always
        // stops it.
        if (isVisible()) {
            startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    /**
     * 设置碎片是否可见
     *
     * @param isVisibleToUser 可见为true，不可见为false
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startAutoScroll();
            if (contentHolder != null) {
                contentHolder.refreshIfExpired();
                // Posts whether the time slot view is shown, so subscribers get the current state
                // each time this fragment becomes visible.
                EventBus.getDefault().post(new FlagEvent(contentHolder.mTimeSlotView != null
                        && contentHolder.mTimeSlotView.getVisibility() == View.VISIBLE));
            }
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public List<PageListener> getPageListener() {
        List<PageListener> listeners = new ArrayList<>();
        // The current child fragment is looked up on every start and stop, so after a tab switch
        // the events go to the newly shown fragment. onPageStop also requires a non-null pageInfo;
        // onPageStart does not.
        listeners.add(new PageListener() {
            @Override
            public void onPageStart(PageInfo pageInfo) {
                if (contentHolder.getCurrentFragment() != null) {
                    List<PageListener> pageListenerList = contentHolder.getCurrentFragment().getPageListener();
                    if (pageListenerList != null) {
                        for (PageListener PageListener : pageListenerList) {
                            PageListener.onPageStart(pageInfo);
                        }
                    }
                }
            }

            @Override
            public void onPageStop(PageInfo pageInfo) {
                if (contentHolder.getCurrentFragment() != null && pageInfo != null) {
                    List<PageListener> pageListenerList = contentHolder.getCurrentFragment().getPageListener();
                    if (pageListenerList != null) {
                        for (PageListener PageListener : pageListenerList) {
                            PageListener.onPageStop(pageInfo);
                        }
                    }
                }
            }
        });
        return listeners;
    }


}
