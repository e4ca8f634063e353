/*
 * Shows one tab of a brand detail page as a two-column product grid loaded in pages of 20 through
 * BrandDetailHomeRequest. The arguments give the event, brand, tag and tab values sent as filter
 * parameters, and a host parent fragment supplies the controller used for scroll, load-finished,
 * page-start and title callbacks. loadData builds and dispatches a request, and its listener
 * updates page and hasMore and hands items to onDataLoaded, which fills the adapter and sets span
 * sizes. The adapter's load-more helper calls back into loadData while hasMore is true. EventBus
 * events reload on sort changes or a matching tab text, switch column style in place, and toggle
 * the adapter's switch flag.
 */
package com.torvilia.xretail.brand.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.event.BrandDetailSwitchTypeEvent;
import com.torvilia.xretail.brand.event.RecyclerEvent;
import com.torvilia.xretail.brand.event.TextEvent;
import com.torvilia.xretail.brand.home.GridLayoutItemDecoration;
import com.torvilia.xretail.brand.home.adapter.BrandDetailHomeAdapter;
import com.torvilia.xretail.brand.home.manager.BrandDetailHomeManager;
import com.torvilia.xretail.brand.home.manager.BrandHomeContract;
import com.torvilia.xretail.brand.home.manager.BrandHomeController;
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailTabSortHolder;
import com.torvilia.xretail.brand.home.request.BrandDetailHomeRequest;
import com.torvilia.xretail.brand.home.request.model.BrandBean;
import com.torvilia.xretail.brand.home.request.model.BrandItemListBean;
import com.torvilia.xretail.brand.home.request.model.BrandMainBean;
import com.torvilia.xretail.brand.home.request.model.BrandWrappedBean;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.fragment.RecyclerExposureTracker;
import com.torvilia.xretail.sdk.priceswitch.ValueFlag;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.annotation.Analyse;
import com.valsaro.minebex.analyse.AnalyseListener;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.ErrorLogger;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 其他列表类基础类
 */
@Analyse
public class BrandOtherBaseFragment extends BaseFragment {
    BrandDetailHomeAdapter adapter;
    BrandHomeController tabCallback;

    /**
     * Load-more appends to the adapter; refresh and reset restart at page 1 and replace the
     * content.
     */
    public static int MODE_LOAD_MORE = 3;
    private static int MODE_REFRESH = 1;
    private static int MODE_RESET = 2;

    /**
     * Read by the adapter's load-more helper and set only from request results.
     */
    public boolean hasMore = false;

    private int initialOffset = 0;
    /**
     * Next page to request: reset to 1 for refresh or reset, otherwise the last result's page plus
     * one.
     */
    private int page = 1;
    private String sortType = "normal";
    /**
     * Either "single" or "double"; it decides whether product items get view type 0 or 4.
     */
    private String viewStyle = "single";

    /**
     * The same map is given to the adapter and to the exposure tracker, and getPageListener fills
     * it.
     */
    private Map<String, Object> requestParams = new HashMap<>();

    private String eventId;
    private String brandId;
    private String tagType;
    private String tabType;
    private int productNum;
    /**
     * Created in getPageListener; until then it is null and onDataLoaded skips exposure tracking.
     */
    private AnalyseListener exposureTracker;

    private PullToRefreshRecyclerView pullRefreshView;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private BrandDetailHomeRequest request;

    public static BrandOtherBaseFragment newInstance(String eventId, String iid, String tagType, String tabType) {
        BrandOtherBaseFragment fragment = new BrandOtherBaseFragment();
        Bundle args = new Bundle();
        args.putString("event_id", eventId);
        args.putString("iid", iid);
        args.putString("tagType", tagType);
        args.putString("tabType", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.brand_detail_tab_fragment, container, false);
        // Missing arguments default to empty strings, except the tab type, which defaults to
        // "all".
        eventId = HBRouter.getString(getArguments(), "event_id", "");
        brandId = HBRouter.getString(getArguments(), "iid", "");
        tagType = HBRouter.getString(getArguments(), "tagType", "");
        tabType = HBRouter.getString(getArguments(), "tabType", "all");
        // Without a host parent, tabCallback stays null and sortType keeps its "normal" default.
        if (getParentFragment() instanceof BrandHomeContract.BrandHomeHost) {
            tabCallback = ((BrandHomeContract.BrandHomeHost) getParentFragment()).getController();
            sortType = ((BrandHomeContract.BrandHomeHost) getParentFragment()).getEventId();
        }

        pullRefreshView = mFragmentView.findViewById(R.id.recycler_products);
        // Pull gestures are disabled; further pages come only from the adapter's load-more helper.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullRefreshView.getRefreshableView();
        // Two spans per row: span size 2 fills the row and span size 1 takes half of it.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.addItemDecoration(new GridLayoutItemDecoration(gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new BrandDetailHomeAdapter(getActivity(), eventId);
        adapter.extraParams = requestParams;
        adapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loadData(MODE_LOAD_MORE);
            }
        };
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(tabCallback.getScrollListener());
        // The check prevents a second registration when the view is created again for the same
        // fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is a refresh, so it starts at page 1.
        loadData(MODE_REFRESH);
    }

    public final void loadData(int mode) {
        // Only one request runs at a time; a call made while the previous request is unfinished is
        // dropped, not queued.
        if (request != null && !request.isFinish()) {
            return;
        }
        // Load-more keeps the page number that the last successful result advanced.
        if (mode == MODE_RESET || mode == MODE_REFRESH) {
            page = 1;
        }
        request = new BrandDetailHomeRequest();
        BrandDetailHomeManager.HomeFilter filter = new BrandDetailHomeManager.HomeFilter();
        filter.title = eventId;
        filter.subtitle = brandId;
        filter.url = tagType;
        filter.code = tabType;
        request.putFilterParams(filter);
        request.setPageSize(20);
        request.setPage(page);
        request.setSort(sortType);
        request.setRequestListener(new RequestListener<BrandWrappedBean>() {
            @Override
            public void onComplete() {
                // Load-more completion goes to the adapter and other modes notify the controller;
                // the loading dialog is dismissed in both cases.
                if (mode == MODE_LOAD_MORE) {
                    adapter.loadMoreCompleted();
                } else {
                    tabCallback.onLoadFinished();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BrandWrappedBean result) {
                // A failed or empty response stops further paging but leaves the current items in
                // place.
                if (result == null || !result.success || result.data == null) {
                    hasMore = false;
                } else if (result.data.page == 1 && (result.data.itemList == null || result.data.itemList.size() == 0)) {
                    // first page without items: show the empty item only
                    adapter.clear();
                    adapter.add(new BrandItemListBean(1));
                    adapter.notifyDataSetChanged();
                    hasMore = false;
                } else {
                    // Example: a result for page 2 with hasMore true and 20 items sets page to 3
                    // and keeps paging; an empty item list ends paging even when the server
                    // reports more.
                    page = result.data.page + 1;
                    hasMore = result.data.hasMore && result.data.itemList != null && !result.data.itemList.isEmpty();
                    productNum = result.data.brandInfo == null ? 0 : result.data.brandInfo.productNum;
                    onDataLoaded(result.data, result.data.itemList, mode == MODE_LOAD_MORE);
                    // On the last page, a qualification item of type 2 is added after
                    // onDataLoaded, so it comes after the products.
                    if (!hasMore && result.data.brandInfo != null && result.data.brandInfo.qualify != null) {
                        BrandBean.QualifyBean qualifyBean = result.data.brandInfo.qualify;
                        BrandItemListBean b = new BrandItemListBean(2);
                        b.setQualifyBean(qualifyBean);
                        adapter.add(b);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged; page and hasMore keep their previous values.
                ErrorLogger.log(e);
            }
        });
        RequestDispatcher.dispatch(request);
    }

    public final void onDataLoaded(BrandMainBean data, List<BrandItemListBean> items, boolean isLoadMore) {
        // A load without an item list keeps the current content.
        if (items == null) {
            return;
        }
        // Anything except load-more replaces the list: the adapter is cleared, exposure is tracked
        // with true, the list scrolls to the top and the controller is told a page started.
        boolean shouldTrack = !isLoadMore;
        if (shouldTrack) {
            adapter.clear();
            if (exposureTracker != null && items != null) {
                exposureTracker.trackExposure(true, data.getPageTrackData(), items);
            }
            recyclerView.scrollToPosition(0);
            if (tabCallback != null) {
                tabCallback.onPageStart();
            }
        } else {
            if (exposureTracker != null && items != null) {
                exposureTracker.trackExposure(false, data.getPageTrackData(), items);
            }
        }

        // Matching product items are rewritten to the current column style before they are added,
        // so new pages follow a style chosen earlier.
        Flowable.fromIterable(items)
                .filter((Predicate<BrandItemListBean>) i -> isDisplayItem(i))
                .subscribe(i -> updateViewStyle(i));
        adapter.addAll(items);

        // The lookup is replaced on every load and reads the adapter's data at layout time.
        // Example: for types 4, 4, 1, positions 0 and 1 share a row and position 2 spans both
        // columns; positions outside the data get 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < adapter.getData().size()) {
                    if (position >= 0) {
                        BrandItemListBean item = adapter.getData().get(position);
                        // view type 4 takes one of the two columns
                        if (item.viewType == 4) {
                            return 1;
                        }
                    }
                }
                return 2;
            }
        });
        adapter.notifyDataSetChanged();
    }

    // product item types that follow the single / double column style
    private static boolean isDisplayItem(BrandItemListBean item) throws Exception {
        // isRenderableItem matches the same three types for the style switch in existing rows.
        return item.viewType == 0
                || item.viewType == 268435457
                || item.viewType == 4;
    }

    private void updateViewStyle(BrandItemListBean item) throws Exception {
        // Single style maps to view type 0 and double to 4, the type the span lookup gives one
        // column.
        item.viewType = TextUtils.equals(viewStyle, "single") ? 0 : 4;
    }

    @Override
    public List<PageListener> getPageListener() {
        ArrayList<PageListener> pageListeners = new ArrayList<>();
        // The tracker is created here and used later by onDataLoaded; it shares its params map
        // with the adapter.
        exposureTracker = new RecyclerExposureTracker(pullRefreshView);
        requestParams.put("e_name", "专场详情页_商品详情曝光");
        requestParams.put("uid_type", XUserManager.getUserInfo().getUidType());
        exposureTracker.extraParams = requestParams;
        pageListeners.add(exposureTracker);
        return pageListeners;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the tab becomes visible, it posts its list and product count; productNum
            // is 0 until a result with brand info arrives.
            EventBus.getDefault().post(new RecyclerEvent(recyclerView, productNum));
        }
    }

    public void onEventMainThread(BrandDetailTabSortHolder.SortStatus status) {
        // Sort events are ignored while a BaseActivity host is paused.
        if (isActivityPaused()) {
            return;
        }
        // The new sort is stored before loadData so the request uses it; onComplete dismisses the
        // loading dialog shown after the call.
        sortType = status.getStatus();
        loadData(BrandDetailHomeManager.MODE_RESET);
        showLoadingDialog();
    }

    public void onEventMainThread(BrandDetailSwitchTypeEvent event) {
        if (isActivityPaused()) {
            return;
        }
        // The new style is the opposite of the event's current type: "single" gives "double", and
        // anything else gives "single".
        viewStyle = TextUtils.equals(event.getCurType(), "single") ? "double" : "single";
        // Items already in the adapter are switched in place without a reload, then the
        // controller's title is updated.
        Flowable.fromIterable(adapter.getData())
                .filter((Predicate<BrandItemListBean>) i -> isRenderableItem(i))
                .subscribe(i -> applyViewStyle(i));
        adapter.notifyDataSetChanged();
        tabCallback.setTitle(viewStyle);
    }

    public void onEventMainThread(TextEvent event) {
        // Only the tab whose tabType equals the event text reloads from page 1.
        if (TextUtils.equals(event.text, tabType)) {
            loadData(MODE_RESET);
        }
    }

    private static boolean isRenderableItem(BrandItemListBean item) throws Exception {
        return item.viewType == 0
                || item.viewType == 268435457
                || item.viewType == 4;
    }

    private void applyViewStyle(BrandItemListBean item) throws Exception {
        item.viewType = TextUtils.equals(viewStyle, "single") ? 0 : 4;
    }

    public void onEventMainThread(ValueFlag flag) {
        // The flag is handed to the adapter and every row is rebound.
        adapter.switchEnabled = flag.getValue();
        adapter.notifyDataSetChanged();
    }

    private boolean isActivityPaused() {
        // Returns false for activities that are not a BaseActivity, so those still handle events.
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isPause;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so a destroyed view gets no
        // further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
