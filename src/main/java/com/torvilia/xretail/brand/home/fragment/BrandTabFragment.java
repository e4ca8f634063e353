/*
 * Shows one product tab of a brand detail page as a two-span grid inside a parent fragment that
 * supplies a BrandHomeController. In onCreateView the fragment registers itself as the
 * controller's list view and subscribes to EventBus. Sort, type and layout events arrive on the
 * main thread, update the fragment's state and either reload or re-render the list. Each load
 * packs the current state into a HomeFilter and hands it to the controller. Results come back
 * through showProducts, which rewrites item view types to match the single or double layout before
 * adding them to the adapter.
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
import com.torvilia.xretail.brand.home.GridLayoutItemDecoration;
import com.torvilia.xretail.brand.home.adapter.BrandDetailHomeAdapter;
import com.torvilia.xretail.brand.home.manager.BrandDetailHomeManager;
import com.torvilia.xretail.brand.home.manager.BrandHomeContract;
import com.torvilia.xretail.brand.home.manager.BrandHomeController;
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailTabSortHolder;
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailTabTypeHolder;
import com.torvilia.xretail.brand.home.request.model.BrandBean;
import com.torvilia.xretail.brand.home.request.model.BrandItemListBean;
import com.torvilia.xretail.brand.home.request.model.BrandMainBean;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.fragment.RecyclerExposureTracker;
import com.torvilia.xretail.sdk.priceswitch.ValueFlag;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.AnalyseListener;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.annotation.Analyse;
import com.valsaro.minebex.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Analyse
public class BrandTabFragment extends BaseFragment implements BrandHomeContract.BrandListView {

    private String eventId;
    private String iid;
    private String tabType;
    private String tagType;
    /**
     * Starts as "normal" but is replaced by the host's getEventId in onCreateView, and later by
     * each sort event; it is sent as the filter's label.
     */
    private String sortType = "normal";
    /**
     * Last value from a type event, sent as the filter's desc; empty until the first such event.
     */
    private String typeStatus = "";
    private String extraStatus = "";
    private PullToRefreshRecyclerView refreshView;
    private BrandDetailHomeAdapter adapter;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    /**
     * "single" maps product items to view type 0, which spans the whole row; "double" maps them to
     * view type 4, which takes one of the two spans.
     */
    private String layoutMode = "single"; //single：单列；double：双列
    /**
     * Taken from the parent host in onCreateView and used without null checks by load-more,
     * loadPage and the scroll listener, so the parent must implement BrandHomeHost.
     */
    BrandHomeController controller;
    /**
     * Stays null until getPageListener runs; until then showProducts skips list-load tracking.
     */
    private AnalyseListener trackHelper;
    /**
     * Product total from the last page's brandInfo, or 0; posted with RecyclerEvent whenever the
     * tab becomes visible.
     */
    private int productCount;
    /**
     * One map instance shared by the adapter and the exposure tracker, so the keys added in
     * getPageListener are seen by both.
     */
    private Map<String, Object> trackParams = new HashMap<>();

    /**
     * The brandType argument is stored under the "event_id" key and read back into eventId in
     * onCreateView.
     */
    public static BrandTabFragment newInstance(String brandType, String iid, String tagType, String tabType) {
        BrandTabFragment fragment = new BrandTabFragment();
        Bundle args = new Bundle();
        args.putString("event_id", brandType);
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
        eventId = HBRouter.getString(getArguments(), "event_id", "");
        iid = HBRouter.getString(getArguments(), "iid", "");
        tagType = HBRouter.getString(getArguments(), "tagType", "");
        // Missing arguments fall back to empty strings, except tabType, which defaults to "all".
        tabType = HBRouter.getString(getArguments(), "tabType", "all");

        if (getParentFragment() instanceof BrandHomeContract.BrandHomeHost) {
            controller = ((BrandHomeContract.BrandHomeHost) getParentFragment()).getController();
            // Registering as listView makes the controller's list calls such as showProducts and
            // resetList land on this fragment; onDestroyView clears it.
            controller.listView = this;
            sortType = ((BrandHomeContract.BrandHomeHost) getParentFragment()).getEventId();
        }

        refreshView = (PullToRefreshRecyclerView) mFragmentView.findViewById(R.id.recycler_products);
        // Pull-to-refresh gestures are turned off; further pages come only from the adapter's
        // loadMoreHelper.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = refreshView.getRefreshableView();

        // The grid always has 2 spans; the span lookup set in showProducts decides whether an item
        // fills one span or both.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridLayoutItemDecoration(layoutManager));

        adapter = new BrandDetailHomeAdapter(getActivity(), eventId);
        adapter.extraParams = trackParams;
        // The adapter asks canLoadMore before calling onLoadMore, and paging continues only while
        // the controller reports more pages.
        adapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return controller.hasMore();
            }

            @Override
            public void onLoadMore() {
                loadPage(BrandDetailHomeManager.MODE_REFRESH);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(controller.getScrollListener());
        // The check stops a second register when the view is recreated; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request runs only after the view and adapter exist, because showProducts
        // writes into them.
        loadPage(BrandDetailHomeManager.MODE_INIT);
    }

    @Override
    public final void loadPage(int mode) {
        BrandDetailHomeManager.HomeFilter filter = new BrandDetailHomeManager.HomeFilter();
        filter.title = eventId;
        filter.subtitle = iid;
        filter.url = tagType;
        filter.label = sortType;
        filter.code = tabType;
        filter.options = controller.getFilterParams();
        filter.desc = typeStatus;
        controller.showFilters(controller.getFilterParams());
        controller.requestPage(mode, filter);
    }

    @Override
    public final void showProducts(BrandMainBean mainBean, final List<BrandItemListBean> list, boolean isLoadMore) {
        // A null list leaves the adapter and the loading state unchanged.
        if (list == null) {
            return;
        }

        // A first page replaces the list. The host's loading flag follows whether the first item
        // has a takePrice, the adapter is cleared, the list scrolls to the top and the host is
        // told a page started. A load-more page only appends.
        if (!isLoadMore) {
            BrandItemListBean item = list.isEmpty() ? null : list.get(0);
            if (item != null && getParentFragment() instanceof BrandHomeContract.BrandHomeHost) {
                ((BrandHomeContract.BrandHomeHost) getParentFragment()).setLoading(item.takePrice != null);
            }
            adapter.clear();
            if (trackHelper != null) {
                trackHelper.onListLoaded(true, mainBean.getPageTrackData(), list);
            }
            recyclerView.scrollToPosition(0);
            if (controller != null) {
                controller.onPageStart();
            }
        } else {
            if (trackHelper != null) {
                trackHelper.onListLoaded(false, mainBean.getPageTrackData(), list);
            }
        }
        // For example, a page whose brandInfo is null sets productCount to 0.
        productCount = mainBean.brandInfo != null ? mainBean.brandInfo.productNum : 0;
        // With no scheduler the chain runs synchronously, so view types are rewritten before
        // addAll. Only types 0, 268435457 and 4 are changed; in "double" mode an item of type
        // 268435457 becomes 4.
        Flowable.fromIterable(list)
                .filter((Predicate<BrandItemListBean>) item -> isShownItem(item))
                .subscribe(item -> applyLayoutType(item));
        adapter.addAll(list);
        // Items of view type 4 take 1 of 2 spans, so two sit in each row. Every other type, and
        // any position outside the data such as a footer, takes the full width. The lookup is
        // replaced on every page.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                if (position < adapter.getData().size() && position >= 0) {
                    if (adapter.getData().get(position).viewType == 4) {
                        return 1;
                    }
                }
                return 2;
            }
        });
        adapter.notifyDataSetChanged();
    }

    private static boolean isShownItem(BrandItemListBean bean) throws Exception {
        return bean.viewType == 0
                || bean.viewType == 268435457
                || bean.viewType == 4;
    }

    /**
     * 创建数据时使用
     */
    private void applyLayoutType(BrandItemListBean bean) throws Exception {
        // Sets the view type for newly loaded items; applyLayoutTypeAfterSwitch does the same for
        // items already in the adapter.
        bean.viewType = TextUtils.equals(layoutMode, "single") ? 0 : 4;
    }

    @Override
    public final void addQualifyItem(BrandBean.QualifyBean bean) {
        // The item is built with view type 2 and appended without a notify, so it appears on the
        // next adapter refresh.
        BrandItemListBean item = new BrandItemListBean(2);
        item.setQualifyBean(bean);
        adapter.add(item);
    }

    @Override
    public final void onRefreshFinished(boolean noMore) {
        // When no pages remain the adapter shows its no-more footer; otherwise the host is told
        // the load finished. The loading dialog from a sort or type event is dismissed in both
        // cases.
        if (noMore) {
            adapter.showNoMore();
        } else {
            controller.onLoadFinished();
        }
        dismissLoadingDialog();
    }

    @Override
    public final void resetList() {
        // Replaces the whole list with a single view-type-1 item, shows the no-more footer and
        // posts the "SCROLL_TO_TOP" string event.
        adapter.clear();
        adapter.add(new BrandItemListBean(1));
        adapter.notifyDataSetChanged();
        adapter.showNoMore();
        EventBus.getDefault().post("SCROLL_TO_TOP");
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public List<PageListener> getPageListener() {
        ArrayList<PageListener> listeners = new ArrayList<>();
        // Each call builds a new exposure tracker and stores it in trackHelper, which turns on
        // list-load reporting in showProducts.
        trackHelper = new RecyclerExposureTracker(refreshView);

        trackParams.put("e_name", "专场详情页_商品详情曝光");
        trackParams.put("uid_type", XUserManager.getUserInfo().getUidType());

        this.trackHelper.params = trackParams;
        listeners.add(trackHelper);
        return listeners;
    }

    public void onEventMainThread(BrandDetailTabSortHolder.SortStatus status) {
        // Events that arrive while the activity is paused are dropped, not queued, so the sort
        // value is lost.
        if (isPaused()) {
            return;
        }

        sortType = status.getStatus();
        // MODE_RESET reloads with the new sort, and the dialog shown here is dismissed in
        // onRefreshFinished.
        loadPage(BrandDetailHomeManager.MODE_RESET);
        showLoadingDialog();
    }

    public void onEventMainThread(BrandDetailTabTypeHolder.TypeStatus status) {
        if (isPaused()) {
            return;
        }

        // The new type becomes the filter's desc on the reload that follows.
        typeStatus = status.getStatus();
        loadPage(BrandDetailHomeManager.MODE_RESET);
        showLoadingDialog();
    }

    public void onEventMainThread(BrandDetailSwitchTypeEvent event) {
        if (isPaused()) {
            return;
        }

        // The event carries the current layout and the fragment switches to the other one: a
        // current type of "single" gives "double", and any other value gives "single".
        layoutMode = TextUtils.equals(event.getCurType(), "single") ? "double" : "single";
        // Existing items are rewritten in place and redrawn without a new request; the span lookup
        // from the last showProducts places them.
        Flowable.fromIterable(adapter.getData())
                .filter((Predicate<BrandItemListBean>) item -> isVisibleItem(item))
                .subscribe(item -> applyLayoutTypeAfterSwitch(item));
        adapter.notifyDataSetChanged();
        // The new layout mode is passed on to the host's setTitle.
        controller.setTitle(layoutMode);
    }

    public void onEventMainThread(ValueFlag flag) {
        // Not gated on isPaused, so the adapter's switchEnabled follows every ValueFlag event.
        adapter.switchEnabled = flag.getValue();
        adapter.notifyDataSetChanged();
    }

    private static boolean isVisibleItem(BrandItemListBean item) throws Exception {
        return item.viewType == 0
                || item.viewType == 268435457
                || item.viewType == 4;
    }

    /**
     * 更新数据时使用
     */
    private void applyLayoutTypeAfterSwitch(BrandItemListBean bean) throws Exception {
        bean.viewType = TextUtils.equals(layoutMode, "single") ? 0 : 4;
    }

    private boolean isPaused() {
        // Counts as not paused when the activity is not a BaseActivity.
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isPause;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (controller != null) {
            // The controller checks listView for null, so later list calls from it do nothing once
            // the view is gone.
            controller.listView = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the tab becomes visible it posts its RecyclerView and product count.
            EventBus.getDefault().post(new RecyclerEvent(recyclerView, productCount));
        }
    }
}
