/*
 * Runs the home screen: a pager of category tabs with a tab bar, a toolbar, a status-bar strip, a
 * looping floating toast and a promotion countdown tip. Categories come in through the
 * CategoryView callbacks from the presenter that onViewCreated attaches. showCategories builds the
 * tab adapter once; after that it rebuilds only when ids, types or tab image URLs differ, and it
 * tries to keep the user on the same category. EventBus main-thread handlers react to badge,
 * style, search config, tab switch, reload, stop and promotion events. Resume, pause and hide
 * changes start or stop alerts and the toast loop, and onDestroyView releases bindings,
 * subscriptions, registrations and the network callback.
 */
package com.torvilia.xretail.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvilia.xretail.home.adapter.TabFragmentAdapter;
import com.torvilia.xretail.home.cache.CategoryCache;
import com.torvilia.xretail.home.contract.base.BasePresenter;
import com.torvilia.xretail.home.contract.category.CategoryPresenter;
import com.torvilia.xretail.home.contract.category.CategoryView;
import com.torvilia.xretail.home.event.CategoryReloadEvent;
import com.torvilia.xretail.home.event.HomeRefreshEvent;
import com.torvilia.xretail.home.fragment.BaseHomeFragment;
import com.torvilia.xretail.home.model.Categories;
import com.torvilia.xretail.home.module.HomePromotionTipModule;
import com.torvilia.xretail.home.module.HomePromotionTipClickListener;
import com.torvilia.xretail.home.module.HomePromotionTipFinishListener;
import com.torvilia.xretail.home.presenter.HomeTabPresenter;
import com.torvilia.xretail.home.timing.LaunchTimer;
import com.torvilia.xretail.home.widget.home.HomeTabbar;
import com.torvilia.xretail.home.widget.home.HomeToolbar;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.badge.MessageBadgeCnt;
import com.torvilia.xretail.sdk.base.DrawerBaseActivity;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.event.HomeStopEvent;
import com.torvilia.xretail.sdk.event.HomeStyleChangedEvent;
import com.torvilia.xretail.sdk.event.SwitchTabEvent;
import com.torvilia.xretail.sdk.hbscene.HomeAlertManager;
import com.torvilia.xretail.sdk.model.HomeToast;
import com.torvilia.xretail.sdk.model.PromotionExpiredTip;
import com.torvilia.xretail.sdk.model.SearchConf;
import com.torvilia.xretail.sdk.netcache.a.NetworkStateCallback;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ListUtils;
import com.valsaro.minebex.utils.TextViewUtils;
import com.torvilia.xretail.sdk.widget.loopholder.HomeFloatToastView;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageInfoManager;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.analyse.ViewPagerPageListener;
import com.valsaro.minebex.analyse.annotations.PageTag;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PrefUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@PageTag("首页")
public class HomeFragment extends BaseFragment implements CategoryView {

    /**
     * Set only in attachPresenter and null until then, which is why the event handlers check it
     * before use.
     */
    CategoryPresenter presenter;

    @BindView(R.id.home_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.home_float_toast)
    HomeFloatToastView mHomeFloatToast;
    @BindView(R.id.home_main_promotion_tip_container)
    ViewGroup mPromotionTipContainer;
    @BindView(R.id.status_view)
    ImageView mStatusView;
    @BindView(R.id.content_view_pager)
    ViewPagerAnalyzer mViewPager;

    /**
     * Null until the first non-empty category list arrives; whether it is null decides between
     * building the pager and diffing against the current tabs.
     */
    private TabFragmentAdapter adapter;
    /**
     * Created in onViewCreated only when the host is a DrawerBaseActivity; holds the toolbar event
     * subscription until onDestroyView.
     */
    private CompositeDisposable disposables;
    /**
     * True until the first onResume, which always resumes alerts, even when the fragment does not
     * yet report itself visible.
     */
    private boolean firstResume = true;
    private HomeDrawerManager drawerManager;
    private HomePromotionTipModule promotionTipModule;
    private HomeTabbar tabbar;
    private HomeToolbar toolbar;
    private Unbinder unbinder;
    /**
     * Typed as Object and created only on API 21 and above, then cast back to NetworkStateCallback
     * when it is registered and unregistered.
     */
    private Object networkCallback;

    /**
     * Reached from onViewCreated through HomeTabPresenter's view; the cast means any presenter
     * passed here must be a CategoryPresenter. Categories are requested before the presenter is
     * started, and results come back through showCategories or showCachedCategories.
     */
    @Override
    public final void attachPresenter(BasePresenter presenter) {
        this.presenter = (CategoryPresenter) presenter;
        this.presenter.loadCategories();
        this.presenter.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alert manager state 1 is set on creation; pauseAlerts later passes 3 and resumeAlerts
        // sets lifecycle 2.
        HomeAlertManager.getInstance().startAlert(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.home_fragment_main, container, false);
        // This Unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, mFragmentView);
        // Greenrobot EventBus rejects registering the same subscriber twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // registerNetworkCallback only exists from API 21, and the same guard is repeated when
        // unregistering in onDestroyView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getContext() != null) {
            networkCallback = new NetworkStateCallback();
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // The request is built with no added criteria.
            NetworkRequest request = builder.build();
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(request, (NetworkStateCallback)networkCallback);
            }
        }

        return mFragmentView;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Everything below runs only inside a DrawerBaseActivity. In any other host, toolbar,
        // tabbar, disposables and presenter stay null, no categories are loaded, and the null
        // checks in the handlers cover this.
        if (!(getActivity() instanceof DrawerBaseActivity)) {
            return;
        }
        drawerManager = new HomeDrawerManager(this,
                ((DrawerBaseActivity) getActivity()).getDrawerView(),
                ((DrawerBaseActivity) getActivity()).getDrawerLayout());

        // Must exist before the toolbar subscription below is added to it.
        disposables = new CompositeDisposable();
        updateStatusBackground();

        toolbar = HomeToolbar.create(view);
        toolbar.applyStyle(HomeStyleManager.INS.getNaviStyle());
        // The badge starts at zero until a MessageBadgeCnt event brings a real count.
        toolbar.updateMsgBadge(0);
        tabbar = HomeTabbar.create(view);
        tabbar.applyStyle(HomeStyleManager.INS.getCateStyle());

        final HomeFragment fragment = this;
        // Message clicks open the configured message center and nav clicks open the brand search
        // scheme URL; other events are ignored. The subscription is disposed in onDestroyView.
        disposables.add(toolbar.events.subscribe(new Consumer<HomeToolbar.Event>() {
            @Override
            public final void accept(HomeToolbar.Event event) throws Exception {
                switch (event) {
                    case MSG_CLICK:
                        UrlRouter.openWithoutParams(ConfigManager.getInstance().getMessageCenterTarget(), fragment.getActivity());
                        break;
                    case NAV_CLICK:
                        UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/search/brand"), fragment.getActivity());
                        break;
                    default:
                        break;
                }
            }
        }));

        // Attaching through the view calls attachPresenter, which starts loading categories at
        // once, before the promotion tip module below is built.
        HomeTabPresenter tabPresenter = new HomeTabPresenter();
        tabPresenter.view = this;
        tabPresenter.view.attachPresenter(tabPresenter);
        promotionTipModule = new HomePromotionTipModule(getActivity(), mPromotionTipContainer);
        // Dropping the plain registration and registering as sticky delivers any stored sticky
        // events of the handled types now. By this point the toolbar and promotion tip module they
        // touch already exist.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Sizes and fills the status-bar strip from the current home style, either with a remote image
     * or with a left-to-right color gradient.
     */
    private void updateStatusBackground() {
        if (!TextUtils.isEmpty(HomeStyleManager.INS.getStatusBackgroundImgUrl())) {
            ImageRequest request = ImageLoader.with(getActivity()).load(HomeStyleManager.INS.getStatusBackgroundImgUrl());
            request.bitmapConfig = 3;
            final HomeFragment fragment = this;
            // Failures and load starts are ignored, so the strip keeps whatever it showed before.
            request.listener = new ImageLoadListener() {
                @Override
                public final void onLoadSuccessed(View view, String url, Object resource) {
                    if (resource instanceof Bitmap) {
                        int statusBarHeight = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            statusBarHeight = DensityUtils.getStatusBarHeight(fragment.getActivity());
                        }
                        int height = ((Bitmap) resource).getHeight();
                        // Before API 21 the strip collapses to zero height. Otherwise it is at
                        // least as tall as the status bar, and the height must be set before the
                        // margin below reads it.
                        fragment.mStatusView.getLayoutParams().height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Math.max(height, statusBarHeight) : 0;
                        fragment.mStatusView.setImageBitmap((Bitmap) resource);
                        if (fragment.mStatusView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) fragment.mStatusView.getLayoutParams();
                            // A negative margin pulls the image up so its bottom lines up with the
                            // status bar's bottom. For example, with a 72px status bar and a 200px
                            // bitmap, the height is 200 and the margin is -128, so only the lower
                            // 72px stay in the status area.
                            marginLayoutParams.topMargin = statusBarHeight - marginLayoutParams.height;
                        }
                    }
                }

                @Override
                public final void onLoadStarted(View view) {
                }

                @Override
                public final void onLoadFailed(View view, String url, String failedReason) {
                }
            };
            request.start();
        } else {
            // Without an image the strip matches the status bar height exactly, so any negative
            // margin from an earlier image is reset to zero.
            mStatusView.getLayoutParams().height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? DensityUtils.getStatusBarHeight(getActivity()) : 0;
            if (mStatusView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) mStatusView.getLayoutParams()).topMargin = 0;
            }
            mStatusView.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, HomeStyleManager.INS.getStatusColors(getActivity())));
        }
    }

    public void onEventMainThread(MessageBadgeCnt badgeCnt) {
        if (toolbar != null) {
            toolbar.updateMsgBadge(badgeCnt.unReadMessageCount);
        }
    }

    @Override
    public final void showCategories(List<Categories.Category> categories) {
        if (categories == null || categories.isEmpty()) {
            showCachedCategories();
            return;
        }

        boolean hasAdapter = adapter != null;
        if (!hasAdapter) {
            // First build: the pager is cleared of any child views, given the new adapter and then
            // bound to the tab bar.
            mViewPager.removeAllViews();
            this.adapter = new TabFragmentAdapter(getChildFragmentManager(), this.mViewPager, categories);
            this.mViewPager.getCurrentFragment();
            this.mViewPager.setThisViewPageAdapterBeforePageReady(true);
            this.mViewPager.setAdapter(adapter);
            tabbar.mContentTab.setViewPager(this.mViewPager);
        } else {
            if (!ListUtils.isValid(categories)) {
                return;
            }
            boolean isDifferent = false;
            // Lists count as the same only when sizes match and, at each position, id and type
            // match. Tab image URLs are compared only when both sides have an image. For example,
            // old [a,b,c] against new [a,c,b] differs at index 1.
            if (categories.size() == adapter.getCount()) {
                int i = 0;
                while (true) {
                    if (i >= categories.size()) {
                        break;
                    }
                    Categories.Category category = adapter.categories.get(i);
                    Categories.Category category2 = categories.get(i);
                    if (!category.id.equals(category2.id) || category.getType() != category2.getType()
                            || category.tabImage != null && category2.tabImage != null
                            && !category.tabImage.url.equals(category2.tabImage.url)) {
                        isDifferent = true;
                        break;
                    }
                    i++;
                }
            } else {
                isDifferent = true;
            }

            if (!isDifferent) {
                // No change means the adapter is left untouched and the method returns before
                // hiding the empty view.
                return;
            }

            BaseHomeFragment homeFragment = (BaseHomeFragment) this.mViewPager.getCurrentFragment();
            // With no current page there is no position to keep, so the tabs are just replaced.
            if (homeFragment == null) {
                this.adapter.updateCategories(categories);
                this.adapter.notifyDataSetChanged();
                this.tabbar.refresh();
                return;
            }
            // Finds the first new category whose id equals the current page's key, or null when
            // none does.
            final Categories.Category category = Flowable.fromIterable(categories).filter(new Predicate<Categories.Category>() {
                @Override
                public final boolean test(Categories.Category category) throws Exception {
                    return isSameCategory(homeFragment, category);
                }
            }).blockingFirst(null);
            this.adapter.updateCategories(categories);
            this.adapter.notifyDataSetChanged();
            this.tabbar.refresh();
            // Keeps the user on the same category if it moved. For example, with current key c,
            // old [a,b,c] and new [c,a], index 0 differs from 2, so the pager moves to 0. When the
            // category is gone it falls back to the first tab.
            if (category != null) {
                int indexOf = categories.indexOf(category);
                if (indexOf != this.mViewPager.getCurrentItem()) {
                    this.mViewPager.setCurrentItem(indexOf, true);
                }
            } else {
                this.mViewPager.setCurrentItem(0, true);
            }
        }

        hideEmptyView();
    }

    /**
     * A page matches a category when the page key equals the category id.
     */
    private static boolean isSameCategory(BaseHomeFragment basicHomeFragment, Categories.Category category) throws Exception {
        return category.id.equals(basicHomeFragment.getPageKey());
    }

    @Override
    public final void showCachedCategories() {
        // An empty cache shows the retry error; otherwise the cached list goes through the same
        // path as live data.
        if (CategoryCache.loadCategoryCache().isEmpty()) {
            showEmptyError();
        } else {
            showCategories(CategoryCache.loadCategoryCache());
        }
    }

    @Override
    public final void showToast(HomeToast homeToast) {
        mHomeFloatToast.setData(homeToast);
    }

    @Override
    public final void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public final void showEmptyError() {
        final HomeFragment fragment = this;
        // Retry shows the loading state and asks the presenter again; results return through
        // showCategories.
        mEmptyView.showError(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                fragment.mEmptyView.showLoading();
                fragment.presenter.loadCategories();
            }
        });
    }

    /**
     * Reapplies every style-driven part: the status strip, plus the toolbar and tab bar when they
     * exist.
     */
    public void onEventMainThread(HomeStyleChangedEvent event) {
        updateStatusBackground();
        if (toolbar != null) {
            toolbar.applyStyle(HomeStyleManager.INS.getNaviStyle());
        }
        if (tabbar != null) {
            tabbar.applyStyle(HomeStyleManager.INS.getCateStyle());
        }
    }

    public void onEventMainThread(HomeStopEvent event) {
        if (presenter == null) {
            return;
        }
        presenter.stop();
    }

    /**
     * The tab is found by wrapping the event message as the id of a blank Category and calling
     * indexOf, so the match rests on Category's equals. No categories or no match gives -1 and the
     * tab stays as it is.
     */
    public void onEventMainThread(SwitchTabEvent event) {
        int index;
        if (adapter != null) {
            String message = event.message;
            TabFragmentAdapter tabFragmentAdapter = adapter;
            if (tabFragmentAdapter.categories == null) {
                index = -1;
            } else {
                Categories.Category category = new Categories.Category();
                category.id = message;
                index = tabFragmentAdapter.categories.indexOf(category);
            }
            if (index != -1) {
                mViewPager.setCurrentItem(index, true);
            }
        }
    }

    public void onEventMainThread(PromotionExpiredTip promotionExpiredTip) {
        if (promotionTipModule == null) {
            return;
        }
        HomePromotionTipModule promotionTipModule2 = promotionTipModule;
        // A missing or already expired tip marks the module -1 so it is not shown. Otherwise the
        // module is filled and marked 2, which makes it eligible below.
        if (promotionExpiredTip == null || TimeUtils.isExpired(promotionExpiredTip.gmtEnd)) {
            promotionTipModule2.dismissState = -1;
        } else {
            promotionTipModule2.duration = promotionExpiredTip.duration;
            promotionTipModule2.mHomePromotionClose.setOnClickListener(new HomePromotionTipClickListener(promotionTipModule2));
            // gmtEnd is in seconds and the countdown takes milliseconds.
            promotionTipModule2.mCountingDownTime.setTimeInMill(promotionExpiredTip.gmtEnd * 1000L);
            promotionTipModule2.mCountingDownTime.setOnCountingTimerListener(new HomePromotionTipFinishListener(promotionTipModule2));
            TextViewUtils.setText(promotionTipModule2.mHomePromotionPrefix, promotionExpiredTip.prefixText);
            TextViewUtils.setText(promotionTipModule2.mHomePromotionSuffix, promotionExpiredTip.suffixText, 8);
            promotionTipModule2.sourceId = promotionExpiredTip.sourceId;
            promotionTipModule2.dismissState = 2;
        }

        HomePromotionTipModule promotionTipModule3 = promotionTipModule;
        boolean shouldShow = false;
        // State 1 means already shown and -1 means nothing to show. For example, with the last
        // show at 10:00 yesterday and now at 09:59, the gap is 86,340,000 ms, which is below
        // 86,400,000, so the tip stays hidden.
        if (promotionTipModule3.dismissState != -1 && promotionTipModule3.dismissState != 1) {
            long lastShowTime = PrefUtils.getLong(AppContext.getApplication(), "pref_key_last_show_time", 0L);
            // At most once a day
            if (lastShowTime <= 0 || System.currentTimeMillis() - lastShowTime >= 86400000L) {
                shouldShow = true;
            }
        }
        if (shouldShow) {
            promotionTipModule3.rootView.setVisibility(View.VISIBLE);
            if (promotionTipModule3.duration > 0) {
                // duration is in seconds; zero or less keeps the tip up until it is closed or the
                // countdown finishes.
                promotionTipModule3.rootView.postDelayed(promotionTipModule3.hideRunnable, (long) (promotionTipModule3.duration * 1000));
            }
            promotionTipModule3.dismissState = 1;
            // The time is stored right away so the daily limit counts from this display.
            PrefUtils.putLong(AppContext.getApplication(), "pref_key_last_show_time", System.currentTimeMillis());
            AnalyticsTracker.trackEvent("float_start", "e_name", "示例首页_优惠券倒计时提示浮层_曝光", "source_id", promotionTipModule3.sourceId);
        }
    }

    public void onEventMainThread(CategoryReloadEvent event) {
        if (presenter == null) {
            return;
        }
        presenter.loadCategories();
    }

    /**
     * Only the first search word is used. A null or empty config, or a null first word, resets the
     * toolbar.
     */
    public void onEventMainThread(SearchConf conf) {
        if (toolbar != null) {
            if (conf != null && conf.searchWords != null && !conf.searchWords.isEmpty()) {
                SearchConf.SearchWord searchWord = conf.searchWords.get(0);
                if (searchWord == null) {
                    toolbar.reset();
                    return;
                }
                // Colors that HomeStyleManager does not accept fall back to a fixed gray instead
                // of reaching Color.parseColor.
                if (HomeStyleManager.isColor(searchWord.textColor)) {
                    toolbar.tvNavSearch.setTextColor(Color.parseColor(searchWord.textColor));
                } else {
                    toolbar.tvNavSearch.setTextColor(Color.parseColor("#FF999999"));
                }

                if (!TextUtils.isEmpty(searchWord.tip)) {
                    toolbar.tvNavSearch.setText(searchWord.tip);
                } else {
                    toolbar.tvNavSearch.setText(ConfigManager.getInstance().getSearchPlaceholder());
                }
                toolbar.searchWord = searchWord;
            } else {
                toolbar.reset();
            }
        }
    }

    /**
     * Restarts alerts and the toast loop, then may post a HomeRefreshEvent depending on the time
     * since LaunchTimer's last refresh.
     */
    private void resumeAlerts() {
        HomeAlertManager homeAlertManager = HomeAlertManager.getInstance();
        LogUtils.log("HomeAlertManager", "home resume restart alert");
        // If an alert is already on screen it is left alone. Otherwise the two named alerts lose
        // their shown marks so they can appear again on this restart.
        if (!homeAlertManager.alertShowing) {
            homeAlertManager.lifecycle = 2;
            HomeAlertManager.getInstance().unmarkShown("dynamic_pop");
            HomeAlertManager.getInstance().unmarkShown("home_ads");
            homeAlertManager.restartAlerts();
        }

        if (mHomeFloatToast != null) {
            mHomeFloatToast.startLoop();
        }

        boolean needWarmUp = true;
        // The first call only records the time and does not refresh; after that, a gap of 30
        // minutes or more always refreshes.
        if (LaunchTimer.lastRefreshTime <= 0) {
            LaunchTimer.lastRefreshTime = TimeUtils.currentTimeMillis();
            needWarmUp = false;
        } else if (TimeUtils.currentTimeMillis() - LaunchTimer.lastRefreshTime < 1800000L) {
            // Within 30 minutes of the last refresh, refresh again only in the first half hour after 0:00 or 9:00
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(TimeUtils.currentTimeMillis());
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

            if ((curHour == 0 || curHour == 9) && min <= 30) {
                // Only the minute is zeroed; seconds and milliseconds stay. For example, with the
                // last refresh at 08:50 and now at 09:10, the 09:00 mark is later, so it
                // refreshes. With the last refresh at 09:05 and now at 09:20, it does not.
                calendar.set(Calendar.MINUTE, 0);
                if (calendar.getTimeInMillis() <= LaunchTimer.lastRefreshTime) {
                    needWarmUp = false;
                }
            } else {
                needWarmUp = false;
            }
        }

        if (needWarmUp) {
            EventBus.getDefault().post(new HomeRefreshEvent());
        }

    }

    /**
     * Pauses alerts with state 3 and stops the toast loop by clearing its flag and removing queued
     * messages of what 1.
     */
    private void pauseAlerts() {
        HomeAlertManager.getInstance().startAlert(3);
        if (mHomeFloatToast != null) {
            mHomeFloatToast.looping = false;
            mHomeFloatToast.handler.removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes the current tab title is written into the page info params, so page
        // tracking knows which tab is shown.
        if (!firstResume) {
            PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(this);
            if (pageInfo != null && mViewPager != null && adapter != null) {
                pageInfo.params.put("tab", adapter.getPageTitle(mViewPager.getCurrentItem()));
            }
        }

        // A hidden fragment does not restart alerts on resume; onHiddenChanged restarts them when
        // it is shown again.
        if (firstResume || isVisible()) {
            if (firstResume) {
                firstResume = false;
            }

            resumeAlerts();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAlerts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseAlerts();
        } else {
            resumeAlerts();
        }
        // Only children that are both user-visible and visible hear the change, which in the pager
        // usually means just the current tab's fragment.
        if (getChildFragmentManager() != null && getChildFragmentManager().getFragments() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.getUserVisibleHint() && fragment.isVisible()) {
                    fragment.onHiddenChanged(hidden);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors setup: EventBus, the toolbar and tab bar bindings, this fragment's own
        // binding, subscriptions, the toast animation and handler, and finally the network
        // callback.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (toolbar != null && toolbar.unbinder != null) {
            toolbar.unbinder.unbind();
        }
        if (tabbar != null && tabbar.unbinder != null) {
            tabbar.unbinder.unbind();
        }
        // The ButterKnife unbind throws if run twice, and it nulls the bound view fields, so later
        // handlers see null views.
        unbinder.unbind();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (mHomeFloatToast != null) {
            if (mHomeFloatToast.animator != null && mHomeFloatToast.animator.isRunning()) {
                mHomeFloatToast.animator.cancel();
            }
            // Passing null removes every pending callback and message, stopping the toast loop
            // from firing after the view is gone.
            mHomeFloatToast.handler.removeCallbacksAndMessages(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getContext() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback((NetworkStateCallback) networkCallback);
            }
        }
    }

    /**
     * Returns a fixed-size list with one ViewPagerPageListener built on the pager.
     */
    @Override
    public List<PageListener> getPageListener() {
        ArrayList<PageListener> arrayList = new ArrayList<>();
        arrayList.add(new ViewPagerPageListener(mViewPager));
        return Arrays.asList(new PageListener[]{new ViewPagerPageListener(mViewPager)});
    }
}
