/*
 * Shows one bargain category tab: a two-column product grid with sub-category, list-header and ad
 * views held by a helper built on the adapter's footer layout. Pulling refreshes it and scrolling
 * loads more. onCreateView reads the arguments, creates the views and a CategoryPresenter, and
 * registers on EventBus. onViewCreated then wires the grid, adapter and refresh header and starts
 * the first load plus an ad prefetch. The presenter answers through the CategoryView callbacks:
 * showCateResult replaces the list, appendItems adds a page, and the other callbacks change the
 * EmptyView or end the spinners. Ad results arrive separately as AdLoadEvent, are matched by adId,
 * and the registration is undone in onDestroyView.
 */
package com.torvilia.xretail.bargain.category;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.base.view.TranslateLoadingLayout;
import com.torvilia.xretail.bargain.category.adapter.CateAdapter;
import com.torvilia.xretail.bargain.category.adapter.CateItemDecoration;
import com.torvilia.xretail.bargain.category.model.CateResult;
import com.torvilia.xretail.bargain.category.model.ListHeader;
import com.torvilia.xretail.bargain.category.model.SubCate;
import com.torvilia.xretail.bargain.category.presenter.CategoryPresenter;
import com.torvilia.xretail.bargain.category.view.CategoryViewHelper;
import com.torvilia.xretail.bargain.category.view.SubCateHolder;
import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.torvilia.xretail.biz.model.base.PlaceAware;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.valsaro.minebex.ad.AdLoadEvent;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.analyse.annotation.Analyse;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.automation.PageNeZhaListShowListener;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Analyse
public class CategoryTabFragment extends BaseFragment implements CategoryPresenter.CategoryView {

    private PullToRefreshRecyclerView ptrRecyclerView;
    private RecyclerView recyclerView;
    private SimpleBackToTopButton backToTopButton;
    private EmptyView emptyView;
    private CategoryPresenter presenter;
    private CateAdapter adapter;
    private CategoryViewHelper cateViewHelper;
    /**
     * Created only in getPageListener and null before that, so showCateResult skips the exposure
     * report until then.
     */
    private PageNeZhaListShowListener listShowListener;
    /**
     * Defaults to "0" when the argument is missing and is passed to every load.
     */
    private String categoryId;
    /**
     * Parsed from the string argument; 0 or less turns off ad handling in onEventMainThread.
     */
    private int adId;
    private String adKey;

    /**
     * All three values are stored as strings; adId becomes an int only in onCreateView.
     */
    public static Fragment newInstance(String categoryId, String adId, String adKey) {
        CategoryTabFragment fragment = new CategoryTabFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("adId", adId);
        args.putString("adKey", adKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read again each time the view is created, so the fields follow the
        // bundle after a view rebuild.
        categoryId = getArguments().getString("categoryId", "0");
        adId = DensityUtils.parseInt(getArguments().getString("adId", "0"));
        adKey = getArguments().getString("adKey", "");
        mFragmentView = inflater.inflate(R.layout.bargain_fragment_category_tab, container, false);
        ptrRecyclerView = mFragmentView.findViewById(R.id.ptr_recyclerview);
        recyclerView = ptrRecyclerView.getRefreshableView();
        backToTopButton = mFragmentView.findViewById(R.id.back_to_top);
        emptyView = mFragmentView.findViewById(R.id.empty_view);
        // The presenter keeps this fragment as its view and calls back into the CategoryView
        // methods below.
        presenter = new CategoryPresenter(this);
        // Registering here pairs with the unregister in onDestroyView, so each view lifetime holds
        // one registration.
        EventBus.getDefault().register(this);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化下拉刷新控件
        BaseLoadingLayout headerLoadingLayout = new TranslateLoadingLayout(getActivity(), PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null);
        headerLoadingLayout.setBackgroundColor(Color.WHITE);
        ptrRecyclerView.setHeaderLayout(headerLoadingLayout);
        // A pull reloads from the first page (true) and requests the ad again; the ad result comes
        // back through onEventMainThread.
        ptrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.loadItems(true, categoryId);
                CategoryPresenter.prefetchAd(adId, adKey);
            }
        });
        //初始化列表
        recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.bargain_tab_strip_height), 0, 0);
        // The top padding set above leaves room for the tab strip, and turning off clipToPadding
        // lets rows scroll through that area instead of being cut at the padding edge.
        recyclerView.setClipToPadding(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Header and footer positions take both columns and every other position takes one.
        // adapter is only read when the layout asks, after it is assigned below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isFullSpanHeader(position)) {
                    return 2;
                } else if (adapter.isFullSpanFooter(position)) {
                    return 2;
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CateItemDecoration(getActivity()));
        // The adapter starts empty and showCateResult fills it.
        adapter = new CateAdapter(this, new ArrayList<Row2ItemModel>());
        LinearLayout footerLayout = new LinearLayout(getActivity());
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The same footerLayout is handed to CategoryViewHelper below, so the helper's views are
        // shown inside the adapter's footer.
        adapter.footerView = footerLayout;
        // Load-more fires only while presenter.hasMore is true, and asks for the next page with
        // false, unlike the refresh calls that pass true.
        adapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {

            @Override
            public boolean canLoadMore() {
                return presenter.hasMore;
            }

            @Override
            public void onLoadMore() {
                presenter.loadItems(false, categoryId);
            }
        };
        recyclerView.setAdapter(adapter);

        //initViews
        cateViewHelper = new CategoryViewHelper(getActivity(), footerLayout);
        backToTopButton.bindRecyclerView(recyclerView, 4);
        // The loading state stays until the first callback hides it or replaces it with an empty
        // or error state.
        emptyView.showLoading();

        //load data
        presenter.loadItems(true, categoryId);
        CategoryPresenter.prefetchAd(adId, adKey);
    }

    //EventBus回调：广告数据加载完成
    @SuppressWarnings("unused")
    public void onEventMainThread(AdLoadEvent event) {
        // Events for any other adId, and every event when this tab's adId is 0 or less, are
        // ignored.
        if (event == null || adId <= 0 || event.adId != adId) {
            return;
        }
        List<Ads> ads = event.ads;
        // A non-empty ad list shows and binds the ad container; a null or empty list hides it.
        if (ads != null && !ads.isEmpty()) {
            cateViewHelper.adContainer.setVisibility(View.VISIBLE);
            cateViewHelper.adHolder.bindAds(ads);
            return;
        }
        cateViewHelper.adContainer.setVisibility(View.GONE);
    }

    @Override
    public final void addRequest(BaseApiRequest request) {
        // The presenter's requests go into this fragment's request queue.
        addRequestToQueue(request);
    }

    @Override
    public final void showCateResult(CateResult cateResult) {
        // The pull spinner ends first, whether the load came from a pull, a retry or the first
        // load.
        ptrRecyclerView.onRefreshComplete();
        emptyView.setVisibility(View.GONE);
        List<SubCate> subCates = cateResult.subCates;
        SubCateHolder subCateHolder = cateViewHelper.subCateHolder;
        if (subCates != null && !subCates.isEmpty()) {
            subCateHolder.container.setVisibility(View.VISIBLE);
            // The sub-category list is replaced as a whole, and an exposure event is logged each
            // time the strip is shown.
            subCateHolder.adapter.getItems().clear();
            subCateHolder.adapter.getItems().addAll(subCates);
            subCateHolder.adapter.notifyDataSetChanged();
            AnalyticsTracker.trackEvent("float_start", new Object[]{"e_name", "淘货页面_分类tab_类目模块曝光"});
        } else {
            subCateHolder.container.setVisibility(View.GONE);
        }
        ListHeader listHeader = cateResult.listHeader;
        List<Row2ItemModel> itemList = cateResult.itemList;
        // The list header is bound only when there are items; otherwise it gets null.
        if (itemList != null && !itemList.isEmpty()) {
            cateViewHelper.listHeaderHolder.bind(listHeader);
        } else {
            cateViewHelper.listHeaderHolder.bind(null);
        }
        // Places are synced on the new list before it goes into the adapter.
        PlaceAware.syncShowPlaces(cateResult.itemList);
        List<Row2ItemModel> items = cateResult.itemList;
        // A null itemList keeps the current rows, while an empty one clears them; cachedData is
        // dropped whenever rows are replaced.
        if (items != null) {
            adapter.cachedData = null;
            adapter.getItems().clear();
            adapter.getItems().addAll(items);
            adapter.notifyDataSetChanged();
        }
        // When hasMore is false, the adapter is marked as having no more data so load-more stops.
        if (!cateResult.hasMore) {
            adapter.setNoMoreData();
        }
        // The report runs after the adapter has been notified, so it sees the new rows.
        if (listShowListener != null) {
            listShowListener.reportListShow();
        }
    }

    @Override
    public final void showEmptyState(String text) {
        ptrRecyclerView.onRefreshComplete();
        // Any text goes to a toast, and the empty view always shows a fixed message with a retry
        // that reloads only the items, not the ad.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(text);
        }
        emptyView.showEmpty(null, "暂无内容", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyView.showLoading();
                presenter.loadItems(true, categoryId);
            }
        });
    }

    @Override
    public final void showLoadError(Exception error) {
        ptrRecyclerView.onRefreshComplete();
        // The error goes to the base handler before the error view with its retry button is shown.
        handleException(error);
        emptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyView.showLoading();
                presenter.loadItems(true, categoryId);
            }
        });
    }

    @Override
    public final void appendItems(List<Row2ItemModel> items) {
        // The load-more state follows presenter.hasMore before the items are checked. An empty page
        // also ends load-more through showLoadMoreEmpty.
        if (presenter.hasMore) {
            adapter.finishLoadMore();
        } else {
            adapter.setNoMoreData();
        }
        if (items == null || items.isEmpty()) {
            showLoadMoreEmpty("");
            return;
        }
        // The new page's places are synced against the rows already shown, before the page is
        // appended.
        PlaceAware.syncShowPlacesWithExtra(items, adapter.getItems());
        // The current last row is marked changed before the append; this step is skipped when the
        // list is empty, where size() - 1 would be -1.
        if (!adapter.getItems().isEmpty()) {
            adapter.notifyItemChanged(adapter.getItems().size() - 1);
        }
        adapter.getItems().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showLoadMoreEmpty(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(text);
        }
        // This only ends the load-more spinner and sets no no-more state, which appendItems has
        // already set before calling here.
        adapter.finishLoadMore();
    }

    @Override
    public final void showLoadMoreError(Exception error) {
        handleException(error);
        // Like the empty case, the spinner ends but presenter.hasMore is left as it was.
        adapter.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check keeps a view that never registered from being unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public List<PageListener> getPageListener() {
        List<PageListener> listeners = new ArrayList<>();
        // Each call builds a new listener and stores it in the field, replacing the one
        // showCateResult reports to.
        listShowListener = new PageNeZhaListShowListener(recyclerView);
        HashMap additionalMap = new HashMap<>();
        // uid_type is read from the current user info when the listeners are requested.
        additionalMap.put("uid_type", XUserManager.getUserInfo().getUidType());
        listShowListener.setAdditionalList(additionalMap);
        listeners.add(listShowListener);
        return listeners;
    }

}
