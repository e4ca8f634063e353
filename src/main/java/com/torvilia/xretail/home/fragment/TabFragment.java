/*
 * Shows one category's brand list, page by page, in a pull-to-refresh RecyclerView that a
 * HomeContract presenter fills. setPresenter starts the first load, and the presenter answers
 * through showMainInfo, onLoadComplete or onLoadError. Each MainInfo response updates page and
 * hasMore. Those two fields decide whether a "load_more" event from the adapter's clicks stream
 * requests page + 1. The adapter subscription lives in disposables, which onDestroyView clears
 * after detaching the presenter, so the presenter must already be set by then.
 */
package com.torvilia.xretail.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvilia.xretail.common.HomeEventBus;
import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.BrandAdapter;
import com.torvilia.xretail.home.contract.HomeContract;
import com.torvilia.xretail.home.tracker.Tracker;
import com.torvilia.xretail.home.model.MainInfo;
import com.torvilia.xretail.sdk.router.Router2;
import com.torvilia.xretail.sdk.model.LoopModel;
import com.torvilia.xretail.sdk.utils.ViewUtils;
import com.torvilia.xretail.sdk.widget.loopholder.LoopHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.utils.ToastUtils;
import com.valsaro.minebex.views.EmptyView;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

public class TabFragment extends BaseFragment implements HomeContract.HomeView {

    /**
     * Stores the category id under "arg_cate_id". Every loadPage call and showLoopBanner read it
     * back from the arguments rather than from a field.
     */
    public static TabFragment newInstance(String cateId) {
        TabFragment fragment = new TabFragment();
        Bundle b = new Bundle();
        b.putString("arg_cate_id", cateId);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Keeps the Unbinder from the bind in onCreateView. onDestroyView releases it.
     */
    Unbinder unbinder;

    @BindView(R.id.listview)
    PullToRefreshRecyclerView mPullListView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.img_back_top)
    ImageView mImgBackTop;

    /**
     * The page number of the last response applied by showMainInfo. It stays 0 until the first
     * response arrives.
     */
    int page;
    /**
     * Copied from the last response. A "load_more" event is ignored while this is false.
     */
    boolean hasMore;

    RecyclerView recyclerView;
    HomeContract.HomePresenter presenter;
    public BrandAdapter adapter;
    LoopHolder loopHolder;
    CompositeDisposable disposables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.home_fragment_main_tab, container, false);
        // The banner holder is created here but added to the list only by showLoopBanner, as a
        // header view.
        loopHolder = LoopHolder.create(getActivity(), container);
        unbinder = ButterKnife.bind(this, mFragmentView);

        return mFragmentView;
    }

    /**
     * Caches the last visible adapter position so the back-to-top animation runs only when that
     * position changes, not on every scroll pixel.
     */
    int lastVisiblePosition = 0;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        disposables = new CompositeDisposable();

        // The pull-to-refresh widget wraps the real RecyclerView. Layout manager, adapter and
        // scroll listener all go on that inner view.
        recyclerView = mPullListView.getRefreshableView();

        adapter = new BrandAdapter(this, null);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // A pull always reloads page 1. showMainInfo then sees page 1 and clears the adapter
        // before adding the new rows.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.loadPage(getArguments().getString("arg_cate_id"), 1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Moves the back-to-top button to translationY 0 once the last visible position is
                // past 4, and to 200 px otherwise. For example, position 6 brings it into place
                // and position 3 pushes it down again.
                if (lastVisiblePosition != layoutManager.findLastVisibleItemPosition()) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    mImgBackTop.animate()
                            .translationY(lastVisiblePosition > 4 ? 0 : 200).setInterpolator(new LinearInterpolator()).setDuration(100);
                }
            }
        });
        // The Consumer is raw, so every emitted object is cast to Event<BaseModle>. An emission of
        // any other type fails that cast.
        disposables.add(adapter.clicks.subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleEvent((BrandAdapter.Event<MainInfo.BaseModle>) o);
            }

            public void handleEvent(BrandAdapter.Event<MainInfo.BaseModle> event) {
                // "load_more" is acted on only while hasMore is true. loadingMore is set before
                // the request, and showMainInfo resets it. For example, after page 2 this requests
                // page 3.
                if (event.action.equals("load_more") && hasMore) {
                    adapter.loadingMore = true;
                    presenter.loadPage(getArguments().getString("arg_cate_id"), page + 1);
                } else if (event.action.equals("click")) {
                    // A row click hands the clicked model's target to Router2 with the hosting
                    // activity.
                    Router2.open(event.data.target, getActivity());
                }
            }

        }));

        // Starting at page 0 means the first setPresenter call requests page 0 + 1 = 1.
        page = 0;
        hasMore = true;
        new Tracker().attach(this);
    }

    public void showLoopBanner() {
        // The loop banner is added only for the "all" category, only while the current page is 1,
        // and only when HomeEventBus entry 1 holds at least one element.
        if (getArguments().getString("arg_cate_id").equals("all") && page == 1
                && HomeEventBus.instance.get(1) != null && HomeEventBus.instance.get(1).size() > 0) {
            LoopModel model = new LoopModel(HomeEventBus.instance.get(1), null);
            loopHolder.bind(model, 0);
            adapter.addHeaderView(loopHolder.view);
        }
    }

    @Override
    public void showMainInfo(MainInfo info) {
        // Skips a response that arrives after the bound views have been nulled by unbind.
        if (mPullListView == null || adapter == null){
            return;
        }
        // Re-enables pull-from-start, because onLoadError switches the pull mode to DISABLED.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter.loadingMore = false;

        page = info.page;
        hasMore = info.hasMore;

        // Runs after page is updated, so the banner check sees the page of this response.
        showLoopBanner();

        // Page 1 replaces the whole list. A later page first drops the last row, which is the
        // Loading or NoMore footer added at the end of the previous call. For example, [vip, b1,
        // b2, Loading] becomes [vip, b1, b2] before the new brands are appended.
        if (info.page == 1) {
            adapter.clear();
        } else {
            adapter.removeItem(adapter.getItems().size() - 1);
        }

        // The VIP entry is placed at the top and only on page 1, so appended pages never repeat
        // it.
        if (info.page == 1 && info.joinVip != null) {
            adapter.add(info.joinVip);
        }

        adapter.addAll(info.brandList);

        if (adapter.getItems().size() == 0) {
            // With no rows at all, the empty view offers a retry that shows the loading state and
            // reloads the page number just stored from this response.
            ViewUtils.showEmptyText(mEmptyView, "小二正在努力上架中~", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEmptyView();
                    presenter.loadPage(getArguments().getString("arg_cate_id"), page);
                }
            });
        } else {
            // Every non-empty list ends with exactly one footer, Loading if more pages exist and
            // NoMore otherwise. The next page's response removes it again.
            adapter.add(hasMore ? new MainInfo.Loading() : new MainInfo.NoMore());

        }
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        this.presenter = presenter;
        showEmptyView();
        // Shows the loading state and requests page + 1, which is page 1 after onViewCreated has
        // reset page to 0.
        this.presenter.loadPage(getArguments().getString("arg_cate_id"), page + 1);
    }

    @Override
    public void onLoadComplete() {
        if (mEmptyView == null || mPullListView == null){
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mPullListView.onRefreshComplete();
    }

    @Override
    public void onLoadError(Exception e) {
        if (mPullListView == null || mEmptyView == null){
            return;
        }
        // Pull-to-refresh stays disabled until a successful showMainInfo turns it back on.
        mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);

        ToastUtils.show("请求错误，请稍候重试");

        mEmptyView.setVisibility(View.VISIBLE);
        // The error view's retry restarts from page 1 instead of retrying the page that failed.
        mEmptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView();
                presenter.loadPage(getArguments().getString("arg_cate_id"), 1);
            }
        });
    }

    /**
     * Shows the empty view in its loading state. setPresenter calls this and so do both retry
     * handlers.
     */
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();
    }

    @OnClick(R.id.img_back_top)
    public void onViewClicked() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the presenter first so no callback runs against views that are about to be
        // unbound.
        presenter.detach();

        if (disposables != null) {
            // Clearing disposables ends the subscription to adapter.clicks, so no event handler
            // outlives the view.
            disposables.clear();
        }

        unbinder.unbind();
    }
}
