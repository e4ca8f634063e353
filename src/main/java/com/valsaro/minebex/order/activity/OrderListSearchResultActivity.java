/*
 * Shows order search results for the search_key extra, one page at a time. onCreate closes the
 * screen when the key is empty; otherwise it wires the list, adapters, footer, and the
 * pull-to-refresh and auto-load hooks, and onPostCreate starts the first load. loadData keeps at
 * most one GetOrderListSearchResultRequest running, adds converted cells to cells, and updates
 * pageIndex, canLoadMore and isEmptyResult. onComplete then pushes cells to the adapter, toggles
 * the end-of-list tip and shows the empty state. The two action strings decide which completion
 * call the list view receives.
 */
package com.valsaro.minebex.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.topbar.HBTopbar;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.order.adapter.OrderListAdapter;
import com.valsaro.minebex.order.adapter.RecommendCellAdapter;
import com.valsaro.minebex.order.hotpotui.adapter.DividerInserter;
import com.valsaro.minebex.order.hotpotui.adapter.OrderListConverter;
import com.valsaro.minebex.order.hotpotui.adapter.OrderListHolderRegistrar;
import com.valsaro.minebex.order.model.OrderListModel;
import com.valsaro.minebex.order.request.GetOrderListSearchResultRequest;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

@Router(bundleName = "Core", value = {"bb/trade/order_search_result"}, version = {"5.6.02"}, login = true)
@PageTrack
public class OrderListSearchResultActivity extends BaseSwipeBackActivity {
    // Read by the auto-load helper; cleared once a page returns no cells and set again by a
    // refresh.
    public boolean canLoadMore = true;
    public boolean isEmptyResult = false;
    @BindView(R.id.order_list_lv)
    AutoLoadMoreListView mAutoLoadMoreListView;
    TextView footerTipView;
    @BindView(R.id.order_list_empty_view)
    EmptyView mEmptyView;
    HotPlugManager hotpotManager;
    // Rows collected across pages; cleared only when a first page returns a non-null cell list.
    List<ItemCell> cells = new ArrayList();
    // Next page to request; advanced only when a page returns at least one cell.
    int pageIndex = 1;
    // Wrapper adapter whose inner adapter field holds the OrderListAdapter that receives the
    // cells.
    RecommendCellAdapter orderAdapter;
    private AutumnHost hbAutumnHelper;
    private View footerView;
    private GetOrderListSearchResultRequest searchRequest;
    private EmptyView listEmptyView;
    private ListView listView;
    private String searchKey;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty key closes the screen before any view or field below is set up.
        this.searchKey = getIntent().getStringExtra("search_key");
        if (TextUtils.isEmpty(this.searchKey)) {
            finish();
            return;
        }
        useToolBarHelper(false);
        setContentView(R.layout.business_orderlist_searchresult_layout);
        ((HBTopbar) DensityUtils.findView(this, R.id.top_bar)).setNavigationIcon(R.drawable.ic_navibar_backarrow, new HBTopbar.OnTopbarClickListener() {
            @Override
            public final void onTopbarClick(View item) {
                OrderListSearchResultActivity.this.finish();
            }
        });
        // Fills mAutoLoadMoreListView and mEmptyView, so it has to run before they are used below.
        this.unbinder = ButterKnife.bind(this, this);
        this.hbAutumnHelper = new AutumnHost.Builder().build(this);
        // getCell in the callbacks queries the manager built here.
        HotPlugManager.Builder hotpluBuilder = new HotPlugManager.Builder();
        hotpluBuilder.converter = new OrderListConverter();
        hotpluBuilder.dividerInserter = new DividerInserter();
        hotpluBuilder.holderRegistrar = new OrderListHolderRegistrar(this.hbAutumnHelper);
        this.hotpotManager = hotpluBuilder.build();
        OrderListAdapter orderListAdapter = new OrderListAdapter(this, this.hotpotManager);
        this.orderAdapter = new RecommendCellAdapter(this);
        this.orderAdapter.adapter = orderListAdapter;
        this.listEmptyView = new EmptyView(this);
        // Inflated without a parent; onComplete toggles its tip text.
        this.footerView = getLayoutInflater().inflate(R.layout.recommend_footer, null, false);
        this.footerTipView = (TextView) this.footerView.findViewById(R.id.tv_tip);
        this.listView = (ListView) this.mAutoLoadMoreListView.getRefreshableView();
        this.listView.setEmptyView(this.mEmptyView);
        // The footer is added before setAdapter, as ListView requires on older Android versions.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.orderAdapter);
        this.mAutoLoadMoreListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull gesture reloads from page 1.
                OrderListSearchResultActivity.this.loadData("刷新");
            }
        });
        this.mAutoLoadMoreListView.setOnLoadMoreHelper(new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return OrderListSearchResultActivity.this.canLoadMore;
            }

            @Override
            public void onLoadMore() {
                OrderListSearchResultActivity.this.loadData("more");
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first load runs here, after onCreate has bound the views.
        loadData("刷新");
    }

    public final void loadData(final String action) {
        // While a request is still running, the call does nothing, so a pull during a load-more is
        // dropped rather than queued.
        if (this.searchRequest == null || this.searchRequest.isFinished) {
            if (action.equals("刷新")) {
                this.pageIndex = 1;
                this.canLoadMore = true;
                this.mEmptyView.showLoading();
            }
            // Captured when the request is sent; a "more" load while pageIndex is still 1 also
            // counts as the first page.
            final boolean isFirstPage = this.pageIndex == 1;
            this.searchRequest = new GetOrderListSearchResultRequest();
            this.searchRequest.setPage(this.pageIndex);
            this.searchRequest.setKeyword(this.searchKey);
            this.searchRequest.setRequestListener(new RequestListener<OrderListModel>() {
                @Override
                public void onError(Exception e) {
                    if (action.equals("刷新")) {
                        // The error view's click calls setRefreshing on the list.
                        OrderListSearchResultActivity.this.mEmptyView.showError(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                OrderListSearchResultActivity.this.mAutoLoadMoreListView.setRefreshing();
                            }
                        });
                        OrderListSearchResultActivity.this.mAutoLoadMoreListView.onRefreshComplete();
                    } else if (action.equals("more")) {
                        OrderListSearchResultActivity.this.mAutoLoadMoreListView.onLoadMoreFailed();
                    }
                }

                @Override
                public void onSuccess(OrderListModel orderListModel) {
                    OrderListSearchResultActivity.this.hotpotManager.getCell(RefreshCellType.class);
                    List<ItemCell> contentCells = OrderListConverter.convert(orderListModel).cells;
                    // A null cell list leaves cells unchanged, even on the first page.
                    if (contentCells != null) {
                        DividerInserter dividerInserter = (DividerInserter) OrderListSearchResultActivity.this.hotpotManager.getCell(CartCellService.class);
                        if (dividerInserter != null) {
                            contentCells = DividerInserter.insertDividers(contentCells);
                        }
                        if (isFirstPage) {
                            OrderListSearchResultActivity.this.cells.clear();
                        }
                        OrderListSearchResultActivity.this.cells.addAll(contentCells);
                    }
                    // For example, page 1 with 10 cells moves pageIndex to 2; page 2 with none
                    // sets canLoadMore false and leaves pageIndex at 2.
                    if (contentCells == null || contentCells.isEmpty()) {
                        OrderListSearchResultActivity.this.canLoadMore = false;
                    } else {
                        OrderListSearchResultActivity.this.pageIndex++;
                    }
                    // Only a first page with no cells counts as empty; a later empty page only
                    // stops paging.
                    if (isFirstPage && (contentCells == null || contentCells.size() == 0)) {
                        OrderListSearchResultActivity.this.isEmptyResult = true;
                    } else {
                        OrderListSearchResultActivity.this.isEmptyResult = false;
                    }
                    if (action.equals("刷新")) {
                        OrderListSearchResultActivity.this.mAutoLoadMoreListView.onRefreshComplete();
                    } else if (action.equals("more")) {
                        OrderListSearchResultActivity.this.mAutoLoadMoreListView.onLoadMoreCompleted();
                    }
                }

                @Override
                public void onComplete() {
                    // The whole accumulated list is handed over each time, then the wrapper is
                    // refreshed.
                    BaseAdapter baseAdapter = OrderListSearchResultActivity.this.orderAdapter.adapter;
                    if (baseAdapter instanceof OrderListAdapter) {
                        ((OrderListAdapter) baseAdapter).setCells(OrderListSearchResultActivity.this.cells);
                        OrderListSearchResultActivity.this.orderAdapter.notifyDataSetChanged();
                    }
                    if (OrderListSearchResultActivity.this.canLoadMore) {
                        // The "no more" tip shows only after
                        // paging has ended.
                        OrderListSearchResultActivity.this.footerTipView.setVisibility(View.GONE);
                    } else {
                        OrderListSearchResultActivity.this.footerTipView.setVisibility(View.VISIBLE);
                    }
                    if (OrderListSearchResultActivity.this.isEmptyResult) {
                        OrderListSearchResultActivity.this.mEmptyView.showEmpty(-10, R.string.order_search_result_empty, -1, R.string.go_to_home, new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // The empty state's button opens tab 0 through Navigator.
                                Navigator.openTab(OrderListSearchResultActivity.this, 0);
                            }
                        });
                    }
                }
            });
            addRequestToQueue(this.searchRequest);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null when onCreate returned early on an empty key, hence the checks.
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
        if (this.hbAutumnHelper != null) {
            this.hbAutumnHelper.release();
        }
    }
}
