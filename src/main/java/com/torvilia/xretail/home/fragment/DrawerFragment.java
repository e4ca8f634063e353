/*
 * Shows a paged brand list in a pull-to-refresh RecyclerView for the tab type stored in its
 * "arg_type" argument. onViewCreated builds the adapter, then creates a DrawerBrandPresenter and
 * hands it back through setPresenter, which starts loading page 1. The presenter answers with
 * showLoading followed by showBrands on success, or with hideLoading on failure. showBrands turns
 * the server's group-to-brands maps into header rows and brand rows. Paging state comes from each
 * response, and click events from the adapter are tracked and routed by each brand's target.
 */
package com.torvilia.xretail.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.DrawerAdapter;
import com.torvilia.xretail.home.contract.DrawerContract;
import com.torvilia.xretail.home.contract.HomeContract;
import com.torvilia.xretail.home.model.DrawerBrand;
import com.torvilia.xretail.home.model.DrawerBrand.Brand;
import com.torvilia.xretail.home.presenter.DrawerBrandPresenter;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.views.EmptyView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawerFragment extends BaseFragment implements DrawerContract.View2 {
    private DrawerAdapter adapter;
    /**
     * True while the last response reported further pages; canLoadMore returns this value.
     */
    boolean hasMore;
    private RecyclerView listView;
    @BindView(R.id.drawer_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.listview)
    PullToRefreshRecyclerView mPullListView;
    /**
     * Page number taken from the last response; it is 0 after onViewCreated, so the next request
     * asks for page 1.
     */
    int page;
    DrawerContract.Presenter presenter;
    private CompositeDisposable disposables;
    /**
     * Group name of the last row added, kept across pages so that a group running onto the next
     * page gets no second header; it is reset when page 1 arrives.
     */
    private String lastGroup = "";

    /**
     * Reached from onViewCreated when the presenter attaches itself; it shows the loading state
     * and requests page + 1 for this fragment's tab type, which defaults to "all".
     */
    @Override
    public final void setPresenter(DrawerContract.Presenter presenter) {
        this.presenter = presenter;
        showEmptyView();
        this.presenter.loadTab(getArguments().getString("arg_type", "all"), this.page + 1);
    }

    public static DrawerFragment newInstance(int position) {
        DrawerFragment fragment = new DrawerFragment();
        Bundle args = new Bundle();
        // Position 0 maps to the "all" tab type, and any other position maps to "preheat".
        args.putString("arg_type", position == 0 ? "all" : "preheat");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mFragmentView = inflater.inflate(R.layout.home_fragment_main_drawer, container, false);
        return this.mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Disposes the subscriptions made for an earlier view of this fragment before replacing
        // them, so events from the old adapter stop being handled.
        if (this.disposables != null) {
            this.disposables.dispose();
        }
        this.disposables = new CompositeDisposable();
        this.page = 0;
        this.hasMore = false;
        this.listView = this.mPullListView.getRefreshableView();
        this.adapter = new DrawerAdapter(this, null);
        // Orientation 1 is vertical, and false keeps items in normal, non-reversed order.
        LinearLayoutManager LayoutManager = new LinearLayoutManager(getContext(), 1, false);
        this.listView.setLayoutManager(LayoutManager);
        this.listView.setItemAnimator(new DefaultItemAnimator());
        // The adapter asks this helper before loading more; it requests page + 1 only while the
        // last response said more pages exist.
        this.adapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public final boolean canLoadMore() {
                return DrawerFragment.this.hasMore;
            }

            @Override
            public final void onLoadMore() {
                DrawerFragment.this.presenter.loadTab(DrawerFragment.this.getArguments().getString("arg_type", "all"), DrawerFragment.this.page + 1);
            }
        };
        this.listView.setAdapter(this.adapter);
        // The presenter is created last because setPresenter starts the first load at once, and
        // the response writes into the adapter that must already exist.
        DrawerBrandPresenter drawerBrandPresenter = new DrawerBrandPresenter();
        drawerBrandPresenter.view = this;
        drawerBrandPresenter.view.setPresenter(drawerBrandPresenter);
        // Pull-down refresh always asks for page 1, so showBrands clears the list when that page
        // comes back.
        this.mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public final void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                DrawerFragment.this.presenter.loadTab(DrawerFragment.this.getArguments().getString("arg_type", "all"), 1);
            }
        });
        this.disposables.add(this.adapter.events.subscribe(new Consumer<DrawerAdapter.DrawerItemEvent>() {
            @Override
            public final void accept(DrawerAdapter.DrawerItemEvent drawerItemEvent) throws Exception {
                DrawerAdapter.DrawerItemEvent event = drawerItemEvent;
                // Only "click" events are handled, and each item is cast to DrawerBrand.Brand, so
                // the adapter must emit brand rows.
                if (event.tag.equals("click")) {
                    // Only brand rows (viewType 1) send the analytics event with brand id and
                    // position; any clicked row is then opened through UrlRouter with its target.
                    if (((DrawerBrand.Brand) event.item).viewType == 1) {
                        AnalyticsTracker.trackEvent("event_click", "e_name", "首页_品牌导航浮层_品牌专场点击", "event_id", ((DrawerBrand.Brand) event.item).brandId, "position", Integer.valueOf(event.position));
                    }
                    UrlRouter.openWithoutParams(((DrawerBrand.Brand) event.item).target, DrawerFragment.this.getContext());
                }
            }
        }));
    }

    @Override
    public final void showBrands(final DrawerBrand data) {
        // Paging values are taken from the response rather than the request; page 1 clears both
        // the rows and the group memory so that a refresh rebuilds the list.
        this.adapter.onLoadFinished();
        // Turns pull-to-refresh back on, since hideLoading disables it on error.
        this.mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.page = data.page;
        this.hasMore = data.hasMore;
        if (this.page == 1) {
            this.lastGroup = "";
            this.adapter.clear();
        }
        // An empty first page shows the empty message; its retry reloads this.page, which is 1 at
        // this point.
        if (this.page == 1 && (data.brands == null || data.brands.size() == 0)) {
            EmptyViewUtil.showEmpty(this.mEmptyView, "当前暂无内容", new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DrawerFragment.this.showEmptyView();
                    DrawerFragment.this.presenter.loadTab(DrawerFragment.this.getArguments().getString("arg_type", "all"), DrawerFragment.this.page);
                }
            });
            return;
        }
        List<Map<String, List<Brand>>> brands = data.brands;
        List<Brand> newBrands = new ArrayList<>();
        if (brands != null && brands.size() != 0) {
            for (Map<String, List<Brand>> map : brands) {
                // Example: page 1 brings [{"A": [a1, a2]}, {"B": [b1]}] and page 2 brings [{"B":
                // [b2]}], so the rows become header A, a1, a2, header B, b1, then b2 with no new B
                // header because lastGroup is still "B".
                for (String group : map.keySet()) {
                    // group header row, shown only when the group changes
                    Brand header = new Brand(0);
                    header.name = group;
                    if (!this.lastGroup.equals(group)) {
                        newBrands.add(header);
                    }
                    // Each server brand is marked in place as a brand row (viewType 1); the list
                    // under each key must not be null.
                    for (Brand brand : map.get(group)) {
                        brand.viewType = 1;
                        newBrands.add(brand);
                    }
                    this.lastGroup = group;
                }
            }
        }
        // Only the last row added in this batch gets showBottom set.
        if (newBrands.size() > 0) {
            newBrands.get(newBrands.size() - 1).showBottom = true;
        }
        this.adapter.addAll(newBrands);
        // With hasMore false the adapter is told through onLoadFailed, and canLoadMore also
        // returns false, so no further page is requested.
        if (!this.hasMore) {
            this.adapter.onLoadFailed();
        }
    }

    /**
     * Called by the presenter on a successful response just before showBrands; it hides the empty
     * view and ends any pull-refresh in progress.
     */
    @Override
    public final void showLoading() {
        this.mEmptyView.setVisibility(View.GONE);
        this.mPullListView.onRefreshComplete();
    }

    /**
     * Called on a request error or an unsuccessful response: it disables pulling, shows an error
     * toast and an error view whose retry starts again from page 1.
     */
    @Override
    public final void hideLoading() {
        this.mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ToastUtil.showToast("请求错误，请稍候重试");
        this.mEmptyView.setVisibility(View.VISIBLE);
        this.mEmptyView.showError(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DrawerFragment.this.showEmptyView();
                DrawerFragment.this.presenter.loadTab(DrawerFragment.this.getArguments().getString("arg_type", "all"), 1);
            }
        });
    }

    /**
     * Shows the empty view in its loading state; it is used before the first load and before each
     * retry.
     */
    public final void showEmptyView() {
        this.mEmptyView.setVisibility(View.VISIBLE);
        this.mEmptyView.showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the adapter event subscription when the fragment itself is destroyed.
        if (this.disposables != null) {
            this.disposables.dispose();
        }
    }
}
