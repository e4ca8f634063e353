/*
 * Shows paged order search results and reacts to EventBus events. A SearchKeywordEvent records the
 * keyword in the stored history, mirrors it into the title and restarts at page 1. The presenter
 * answers through onSearchSucceeded or onSearchFailed, which collect converted cells and move the
 * shared page, hasMore and loadType state; onSearchFinished then hands the collected cells to the
 * list adapter. Pull-to-refresh and auto load-more both go through the same presenter call. While
 * resumed, the fragment also runs the order-cancel flow: an optional confirm dialog, a request for
 * reasons, a reason picker, a cancel request, and a reload.
 */
package com.valsaro.minebex.search;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbautumn.AutumnHost;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.OrderSearchKeys;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.dialog.ConfirmDialog;
import com.valsaro.minebex.event.DeliverSuccessEvent;
import com.valsaro.minebex.event.SearchKeywordEvent;
import com.valsaro.minebex.event.TradeBarStateEvent;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.order.adapter.OrderListAdapter;
import com.valsaro.minebex.order.adapter.CancelReasonAdapter;
import com.valsaro.minebex.order.adapter.RecommendCellAdapter;
import com.valsaro.minebex.order.event.TurnBackEvent;
import com.valsaro.minebex.order.event.TurnBackSuccessEvent;
import com.valsaro.minebex.order.hotpotui.adapter.DividerInserter;
import com.valsaro.minebex.order.hotpotui.adapter.OrderListConverter;
import com.valsaro.minebex.order.hotpotui.adapter.OrderListHolderRegistrar;
import com.valsaro.minebex.order.model.OrderListModel;
import com.valsaro.minebex.order.model.TurnBackReason;
import com.valsaro.minebex.order.model.TurnBackReasonResult;
import com.valsaro.minebex.order.request.GetTurnBackReasonRequest;
import com.valsaro.minebex.order.request.TurnBackTradeRequest;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.RequestCallback;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 订单搜索页.
 */
public class OrderSearchFragment extends BaseFragment implements SearchContract.SearchView {
    /**
     * Assigned by ButterKnife.bind in onViewCreated through the generated binding, and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.order_list_lv)
    AutoLoadMoreListView mAutoLoadMoreListView;
    @BindView(R.id.order_list_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.trade_search_tip_container)
    LinearLayout mTradeSearchTopBarContainer;
    /**
     * loadType 记录加载类型
     * refresh 下拉刷新, loadMore 上拉加载
     */
    String loadType;
    /**
     * Set only through attachPresenter; onViewCreated constructs an OrderSearchPresenter with this
     * view but keeps no reference to it.
     */
    SearchContract.SearchPresenter presenter;

    /**
     * Next page to request. refresh sets it to 1, and each non-empty result adds one, so after
     * page 1 returns items, load-more asks for page 2.
     */
    int page;
    /**
     * Answer to the load-more helper's canLoadMore. refresh sets it to true and an empty or null
     * page sets it to false.
     */
    boolean hasMore;
    private ListView mListView;
    private OrderSearchTitle searchTitle;
    /**
     * Cells from every page loaded so far, in order. They are cleared when a page-1 result arrives
     * and handed whole to the adapter in onSearchFinished.
     */
    private List<ItemCell> itemCells = new ArrayList<>();
    /**
     * Set as the ListView adapter; its adapter field holds the OrderListAdapter that renders
     * itemCells.
     */
    private RecommendCellAdapter orderAdapter;
    private AutumnHost mEngine;
    private HotPlugManager mAdapter;
    /**
     * True between onResume and onPause; cancel events and the confirm dialog's follow-up act only
     * while it is true.
     */
    private boolean mResumed;
    /**
     * Last confirm dialog shown for a cancel event, kept so that an open one can be dismissed
     * before the next is built.
     */
    private ConfirmDialog cancelDialog;
    private EmptyView placeholderView;
    private OrderSearchRecentModule recentModule;
    /**
     * True only when page 1 came back with no items; onSearchFinished then shows the empty message
     * over the list.
     */
    private boolean noResult = false;
    /**
     * Trimmed keyword from the latest SearchKeywordEvent, sent with every search request; it stays
     * null until the first such event.
     */
    String searchKeyword;
    /**
     * Read from the arguments in onCreateView and passed unchanged with every search request.
     */
    boolean needStoreCode = false;

    /**
     * The empty bundle is replaced when OrderSearchActivity calls setArguments with its own bundle
     * carrying needStoreCode.
     */
    public static OrderSearchFragment newInstance() {
        final Bundle args = new Bundle();

        final OrderSearchFragment fragment = new OrderSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.activity_search_order_drawer_layout, container, false);
        // Registration here pairs with the unregister in onDestroyView, so each new view registers
        // once more.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            needStoreCode = getArguments().getBoolean("needStoreCode", false);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, mFragmentView);

        // The hot-plug manager turns an OrderListModel into item cells, inserts dividers and
        // registers row holders bound to this AutumnHost engine.
        mEngine = new AutumnHost.Builder().build(getActivity());
        HotPlugManager.HotPluginUiBuilder builder = new HotPlugManager.HotPluginUiBuilder();
        builder.converter = new OrderListConverter();
        builder.inserter = new DividerInserter();
        builder.registrar = new OrderListHolderRegistrar(mEngine);
        mAdapter = builder.build();
        OrderListAdapter adapter = new OrderListAdapter(getActivity(), mAdapter);
        orderAdapter = new RecommendCellAdapter(getActivity());
        orderAdapter.adapter = adapter;
        placeholderView = new EmptyView(getActivity());
        mListView = mAutoLoadMoreListView.getRefreshableView();
        // The empty view stays visible while the adapter has no rows, which covers the first load.
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(orderAdapter);
        mAutoLoadMoreListView.setOnRefreshListener(this::onRefreshRequested);
        // Load-more fires only while hasMore is true and requests the current page value, which
        // onSearchSucceeded has already moved past the last page loaded.
        mAutoLoadMoreListView.setOnLoadMoreHelper(new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loadType = "loadMore";
                presenter.requestSearch(page, searchKeyword, needStoreCode);
            }
        });

        new OrderSearchPresenter(this);
        // Marks the first response as a refresh so that onSearchSucceeded completes the refresh
        // state rather than load-more.
        loadType = "refresh";
        /* 初始化title和顶部栏 */
        mEmptyView.showLoading();
        searchTitle = OrderSearchTitle.create(mFragmentView);
        searchTitle.init();
        recentModule = OrderSearchRecentModule.create(view.getContext(), mTradeSearchTopBarContainer);
        mTradeSearchTopBarContainer.addView(recentModule.getView());
        mTradeSearchTopBarContainer.setOnClickListener(OrderSearchFragment::onTradeBarClick);
        // Called directly with state 0 so the bar and the recent-search module start out visible.
        onEventMainThread(new TradeBarStateEvent(0));
    }

    private void onRefreshRequested(PullToRefreshBase base) {
        refresh();
    }

    @Override
    public final void attachPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Clears the empty view before pushing rows. When noResult is set, it shows that view again
     * with the no-result text.
     */
    @Override
    public final void onSearchFinished() {
        mEmptyView.setVisibility(View.GONE);
        if (orderAdapter.adapter instanceof OrderListAdapter) {
            OrderListAdapter adapter = (OrderListAdapter) orderAdapter.adapter;
            adapter.setCells(itemCells);
            orderAdapter.notifyDataSetChanged();
        }
        if (noResult) {
            EmptyViewUtil.showEmpty(mEmptyView, "暂无搜索结果", null);
        }
    }

    @Override
    public final void onSearchFailed(int what) {
        // what == 1 is treated as a failed refresh: the empty view offers a retry that calls
        // refresh. Any other value counts as a failed load-more.
        if (what == 1) {    // refresh
            mEmptyView.showError(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    refresh();
                }
            });
            mAutoLoadMoreListView.onRefreshComplete();
        } else { // load more
            mAutoLoadMoreListView.onLoadMoreFailed();
        }
    }

    /**
     * Resets paging before the request, so the page-1 response clears the old cells and load-more
     * is allowed again.
     */
    private void refresh() {
        page = 1;
        loadType = "refresh";
        hasMore = true;
        presenter.requestSearch(page, searchKeyword, needStoreCode);
    }

    /**
     * The page parameter is the page that was answered, while this.page is the next one to
     * request. For example, with this.page at 3 and a response for page 3 with 10 items, the cells
     * are appended and this.page becomes 4. An empty response instead sets hasMore to false and
     * leaves this.page at 3.
     */
    @Override
    public final void onSearchSucceeded(OrderListModel orderListModel, int page) {
        mAdapter.getService(RefreshCellType.class);
        List<ItemCell> items = OrderListConverter.convert(orderListModel).cells;
        if (items != null) {
            // The service result is only checked for presence; dividers come from the static
            // insertDividers call.
            DividerInserter inserter = (DividerInserter) mAdapter.getService(CartCellService.class);
            if (inserter != null) {
                items = DividerInserter.insertDividers(items);
            }
            if (page == 1) {
                itemCells.clear();
            }
            itemCells.addAll(items);
        }
        if (items == null || items.isEmpty()) {
            hasMore = false;
        } else {
            this.page++;
        }
        // Only an empty first page counts as no result, so a later empty page just ends load-more.
        if (page == 1 && (items == null || items.size() == 0)) {
            noResult = true;
        } else {
            noResult = false;
        }

        // loadType decides which completion call clears the list's loading state; any value other
        // than "refresh" or "loadMore" would leave it unfinished.
        if (loadType.equals("refresh")) {
            mAutoLoadMoreListView.onRefreshComplete();
            return;
        }
        if (loadType.equals("loadMore")) {
            mAutoLoadMoreListView.onLoadMoreCompleted();
            return;
        }
    }

    private static void onTradeBarClick(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 加载取消订单原因并弹窗选择
     */
    private void loadTurnBackReasons(final String orderSn) {
        // Shows the loading dialog and queues the reason request; onComplete hides it again.
        GetTurnBackReasonRequest request = new GetTurnBackReasonRequest().setOrderSn(orderSn);
        request.setRequestListener(new RequestCallback() {

            @Override
            public final void onSuccess(Object data) {
                final TurnBackReasonResult result = (TurnBackReasonResult) data;
                // Without an activity or a result, no picker is shown.
                if (getActivity() == null || result == null) {
                    return;
                }
                List<String> items = new ArrayList<>();
                // The descriptions keep the order of result.reasons, so a list position picks the
                // matching reason.
                for (TurnBackReason reason : result.reasons) {
                    items.add(reason.desc);
                }

                final LinearLayout container = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_cancel_layout, null);
                final Dialog dialog = new Dialog(getActivity(), R.style.AftersaleNoContentDialogTheme);
                dialog.getWindow().setContentView(container);

                TextView tvTitle = (TextView) container.findViewById(R.id.tips);
                tvTitle.setText(result.title);

                TextView tvCancelTradeTip = (TextView) container.findViewById(R.id.tv_cancel_trade_tip);
                if (!TextUtils.isEmpty(result.tip)) {
                    tvCancelTradeTip.setVisibility(View.VISIBLE);
                    tvCancelTradeTip.setText(result.tip);
                } else {
                    tvCancelTradeTip.setVisibility(View.GONE);
                }

                //cancel
                container.findViewById(R.id.moment_btn_cancle).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // select
                ListView mListView = (ListView) container.findViewById(R.id.trade_select_list);
                final CancelReasonAdapter mTypeAdapter = new CancelReasonAdapter(getActivity(), items);
                mListView.setAdapter(mTypeAdapter);

                //Ok
                container.findViewById(R.id.moment_btn_ok).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int selected = mTypeAdapter.selectedPosition;
                        // If no valid row is selected, for example a position of -1, no request is
                        // sent and the dialog just closes.
                        if (selected >= 0 && selected < result.reasons.size()) {
                            int reasonId = result.reasons.get(selected).id;
                            TurnBackTradeRequest request = new TurnBackTradeRequest();
                            request.setOrderSn(orderSn);
                            request.setReasonId(reasonId);
                            request.setRequestListener(new RequestCallback() {

                                @Override
                                public void onSuccess(Object response) {
                                    CommonData commonData = (CommonData) response;
                                    if (commonData.success) {
                                        EventBus.getDefault().post(new TurnBackSuccessEvent());
                                        // After a successful cancel, the other screens are
                                        // notified and the results reload from page 1.
                                        OrderSearchFragment.this.refresh();
                                    } else {
                                        ToastUtil.showToast(commonData.message);
                                    }

                                }

                            });
                            addRequestToQueue(request);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }

            @Override
            public final void onComplete() {
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
        addRequestToQueue(request);
    }

    public void onEventMainThread(final TurnBackEvent event) {
        // Only a resumed fragment asks, so a paused instance (under the order detail that posted
        // the event) ignores it.
        if (!mResumed) {
            return;
        }
        // Empty content goes straight to the reason picker. Otherwise the content is first shown
        // in a non-cancelable confirm dialog, and its confirm button opens the picker only if the
        // fragment is still resumed.
        if (TextUtils.isEmpty(event.content)) {
            loadTurnBackReasons(event.orderSn);
        } else {
            // Closes any dialog still open from an earlier event so only one is shown.
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
            builder.message = "确定取消订单吗？";
            builder.cancelable = false;
            builder.content = event.content;
            builder.confirmText = "确认取消";
            builder.cancelText = "再想想";
            builder.confirmListener = new ConfirmDialog.Listener() {
                @Override
                public final void onClick() {
                    if (mResumed) {
                        loadTurnBackReasons(event.orderSn);
                    }
                    AnalyseManager.getInstance().trackClick(getActivity(), "订单列表页_取消订单红包弹窗_放弃红包点击", null);
                }
            };
            builder.cancelListener = new ConfirmDialog.Listener() {
                @Override
                public final void onClick() {
                    AnalyseManager.getInstance().trackClick(getActivity(), "订单列表页_取消订单红包弹窗_再想想点击", null);
                }
            };
            cancelDialog = builder.create();
            cancelDialog.show();

            HashMap<String, Object> data = new HashMap<>();
            data.put("e_name", "订单列表页_分享邀好友按钮_曝光");
            AnalyseManager.getInstance().trackEvent("float_start", data);
        }

    }

    /**
     * Stores the keyword at the front of the saved history, with no duplicates and at most 10
     * entries. For example, [a, b, c] with keyword b becomes [b, a, c], and an eleventh entry
     * falls off the end. An empty keyword is not stored but still triggers a search.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        this.searchKeyword = event.keyword.trim();
        Context context = getContext();
        //记录历史搜索数据
        if (!TextUtils.isEmpty(searchKeyword)) {
            String keyword = searchKeyword;
            List<String> history = (List<String>) JsonUtils.fromJson(PreferenceUtils.getString(context, OrderSearchKeys.orderSearchRecordKey()), new TypeToken<List<String>>() {
            }.getType());
            if (history == null) {
                history = new ArrayList<>();
            }
            if (history.contains(keyword)) {
                history.remove(keyword);
            }
            history.add(0, keyword);
            if (history.size() > 10) {
                history = history.subList(0, 10);
            }
            String historyJson = JsonUtils.toJson(history);
            PreferenceUtils.putString(context, OrderSearchKeys.orderSearchRecordKey(), historyJson);
        }
        /* 设置关键字. */
        OrderSearchTitle title = searchTitle;
        String newKeyword = event.keyword.trim();
        // The title text is rewritten only when it differs, so a keyword typed into the title is
        // not set back onto itself.
        if (title.searchKeyword.getText() == null
                || !newKeyword.equals(title.searchKeyword.getText().toString())) {
            title.suppressed = true;
            title.searchKeyword.setText(newKeyword);
        }
        /* 关键字变更，需要重新网络请求数据 */
        refresh();
    }

    /**
     * A delivery elsewhere reloads the results from page 1.
     */
    public void onEventMainThread(DeliverSuccessEvent event) {
        refresh();
    }

    public void onEventMainThread(TradeBarStateEvent event) {
        // 0 shows the bar with recent searches, 1 shows the bar without them, and 2 hides both;
        // other values change nothing.
        switch (event.state) {
            case 0:
                recentModule.setVisible(true);
                ViewHelper.setVisible(mTradeSearchTopBarContainer, true);
                break;
            case 1:
                recentModule.setVisible(false);
                ViewHelper.setVisible(mTradeSearchTopBarContainer, true);
                break;
            case 2:
                recentModule.setVisible(false);
                ViewHelper.setVisible(mTradeSearchTopBarContainer, false);
                break;
            default:
                break;
        }
    }

}
