/*
 * Home screen fragment that shows a pager of category tabs with a toolbar, a tab bar, a floating
 * notice view and an empty/error view, and acts as the view side of the home contract. After a
 * presenter is handed in through setPresenter, it starts loading categories, notices and ads, and
 * the presenter answers through showCategories, showToast, hideEmptyView or showError. Ad events
 * from the default EventBus arrive between onCreateView and onDestroyView; they are passed to the
 * home bus and make the first tab show its loop banner. Toolbar, tab bar and the navigation
 * presenter exist only when the host activity implements HomeHost.
 */
package com.torvilia.xretail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvilia.xretail.event.HomeEventBus;
import com.torvilia.xretail.home.HomePagePresenter;
import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.HomeTabAdapter;
import com.torvilia.xretail.home.contract.HomeContract;
import com.torvilia.xretail.home.tracker.HomeTracker;
import com.torvilia.xretail.home.fragment.TabFragment;
import com.torvilia.xretail.home.model.Categories;
import com.torvilia.xretail.home.widget.home.HomeTabbar;
import com.torvilia.xretail.home.widget.home.HomeToolbar;
import com.torvilia.xretail.sdk.host.HomeHost;
import com.torvilia.xretail.sdk.model.HomeToast;
import com.torvilia.xretail.sdk.widget.loopholder.HomeFloatToastView;
import com.valsaro.minebex.ad.AdEvent;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomeContract.HomeView {
    @BindView(R.id.content_view_pager)
    ViewPagerAnalyzer mViewPager;
    @BindView(R.id.home_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.home_float_toast)
    HomeFloatToastView mHomeFloatToast;

    /**
     * Rebuilt on each showCategories call and null until categories arrive; onEventMainThread
     * reads it to reach the first tab.
     */
    HomeTabAdapter adapter;
    Unbinder unbinder;
    /**
     * Holds the toolbar event subscription so onDestroyView can dispose it.
     */
    CompositeDisposable disposables;

    HomeToolbar toolbar;
    HomeTabbar tabbar;

    /**
     * Handles drawer navigation; separate from tabPresenter, which loads page content and is
     * supplied from outside.
     */
    HomePagePresenter presenter;
    HomeContract.HomePresenter tabPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to container
        // itself.
        mFragmentView = inflater.inflate(R.layout.home_fragment_main, container, false);
        // onDestroyView releases the bindings through the Unbinder kept here.
        unbinder = ButterKnife.bind(this, mFragmentView);
        // Paired with the unregister in onDestroyView, so ad events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Drawer layout and navigation view come from the host, so all of the setup below is
        // skipped for any other activity type.
        if (getActivity() instanceof HomeHost) {
            presenter = new HomePagePresenter(this, ((HomeHost) getActivity()).getDrawerLayout(), ((HomeHost) getActivity()).getNavigationView());

            disposables = new CompositeDisposable();
            toolbar = new HomeToolbar(view.findViewById(R.id.home_fragment_main_title));
            tabbar = new HomeTabbar(view.findViewById(R.id.home_fragment_main_tab));
            // Only NAV_CLICK has a case; other toolbar event values pass through the switch with
            // no effect.
            disposables.add(toolbar.events.subscribe(new Consumer<HomeToolbar.Event>() {
                @Override
                public void accept(HomeToolbar.Event event) throws Exception {
                    switch (event) {
                        case NAV_CLICK:
                            presenter.onNavigationClick();
                            break;
                    }
                }
            }));

            new HomeTracker().attach(this);

            // The unread badge starts at zero.
            toolbar.setUnreadCount(0);

            // Starts hidden; showToast hands it data only when a notice list is present.
            mHomeFloatToast.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCategories(List<Categories.Category> categories) {
        // Each call replaces the previous adapter, then the tab bar is wired to the same pager;
        // this uses tabbar, which is set only for a HomeHost activity.
        adapter = new HomeTabAdapter(getFragmentManager(), mViewPager, categories);
        mViewPager.setAdapter(adapter);
        tabbar.setViewPager(mViewPager);
    }

    @Override
    public void showToast(final HomeToast homeToast) {
        // A null or empty notice list is skipped and the float view is left as it was.
        if (homeToast.mNotices != null && homeToast.mNotices.size() > 0) {
            mHomeFloatToast.setData(homeToast);
        }
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        this.tabPresenter = presenter;
        // Setting the presenter starts all three loads at once, so the views their callbacks touch
        // must already be bound.
        tabPresenter.loadCategories();
        tabPresenter.loadToast();
        tabPresenter.loadAds(1, "xretail_1s");
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Exception e) {
        // Retry shows the loading state and asks again only for categories, not for notices or
        // ads.
        mEmptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.showLoading();
                tabPresenter.loadCategories();
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted AdEvent; events with null or empty
     * data are dropped.
     */
    public void onEventMainThread(AdEvent model) {
        if (model != null && model.data != null && !model.data.isEmpty()) {
            HomeEventBus.instance.onEventMainThread(model);
            // Before categories arrive the adapter is null, and the banner is shown only when page
            // 0 is a TabFragment.
            if (adapter != null && adapter.getFragment(0) != null && adapter.getFragment(0) instanceof TabFragment) {
                ((TabFragment) adapter.getFragment(0)).showLoopBanner();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes first so no ad event arrives while the views are being released.
        EventBus.getDefault().unregister(this);
        if (toolbar != null) {
            toolbar.release();
        }
        if (tabbar != null) {
            tabbar.release();
        }
        // The bound view fields must not be used after this point.
        unbinder.unbind();

        // disposables stays null when the host was not a HomeHost, hence the null check.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
