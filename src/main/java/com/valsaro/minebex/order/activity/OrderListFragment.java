/*
 * Shows one order-type tab as a pull-to-refresh list: a header with ad banners and an empty-state
 * tip, then order cells, then recommended goods, then a footer tip. OrderListPresenter fetches the
 * data and reports back through the OrderListView callbacks, which fill a RecommendCellAdapter
 * that wraps an OrderCellAdapter and a RecommendPairAdapter. onCreate builds the adapters and the
 * presenter, and onViewCreated attaches them to the list. onActivityCreated then starts the first
 * refresh, so it relies on views bound in onViewCreated. EventBus handlers are registered from
 * onCreateView to onDestroyView; most act only when this fragment's orderType is the selected tab,
 * and they usually reload the list. Cancelling an order goes through the static askTurnBack and
 * requestTurnBackReasons chain, which posts TradeChangedEvent when the cancel succeeds.
 */
package com.valsaro.minebex.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.common.share.ShareContent;
import com.torvilia.xretail.sdk.event.TradeChangedEvent;
import com.torvilia.xretail.sdk.event.TradeRefreshEvent;
import com.torvilia.xretail.sdk.model.FlagHolder;
import com.torvilia.xretail.sdk.share.ShareDispatcher;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.analyse.ListExposureTracker;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.analyse.annotation.Analyse;
import com.valsaro.minebex.analyse.superclass.ExposureDataProvider;
import com.valsaro.minebex.cart.exposure.VisibleRangeTracker;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.dialog.ConfirmDialog;
import com.valsaro.minebex.event.CloseWeexDialogEvent;
import com.valsaro.minebex.event.DeliverSuccessEvent;
import com.valsaro.minebex.event.OrderStatusEvent;
import com.valsaro.minebex.expensepay.event.ExpPayRefreshEvent;
import com.valsaro.minebex.expensepay.event.ExpPayResetEvent;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventData;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.model.TradeAdsModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.adapter.OrderCellAdapter;
import com.valsaro.minebex.order.adapter.CancelReasonAdapter;
import com.valsaro.minebex.order.adapter.RecommendCellAdapter;
import com.valsaro.minebex.order.event.CountDownFinishedEvent;
import com.valsaro.minebex.order.event.EarnShareEvent;
import com.valsaro.minebex.order.event.GoodsClickEvent;
import com.valsaro.minebex.order.event.H5ShareEvent;
import com.valsaro.minebex.order.event.OrderFilterEvent;
import com.valsaro.minebex.order.event.OrderRefreshEvent;
import com.valsaro.minebex.order.event.OrderTypeChangedEvent;
import com.valsaro.minebex.order.event.TurnBackEvent;
import com.valsaro.minebex.order.hotpotui.adapter.DividerInserter;
import com.valsaro.minebex.order.hotpotui.adapter.OrderListConverter;
import com.valsaro.minebex.order.hotpotui.adapter.OrderListHolderRegistrar;
import com.valsaro.minebex.order.model.BottomTipModel;
import com.valsaro.minebex.order.model.TurnBackReason;
import com.valsaro.minebex.order.model.TurnBackReasons;
import com.valsaro.minebex.order.request.GetTurnBackReasonRequest;
import com.valsaro.minebex.order.request.TurnBackTradeRequest;
import com.valsaro.minebex.order.share.CheckableListener;
import com.valsaro.minebex.order.share.OrderListAdapter;
import com.valsaro.minebex.recommend.adapter.RecommendPairAdapter;
import com.valsaro.minebex.recommend.model.RecData;
import com.valsaro.minebex.trade.CartItemView;
import com.valsaro.minebex.trade.views.TradeAutoLoadMoreListView;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.RequestCallback;
import com.valsaro.minebex.utils.TradeBuyMoreHelper;
import com.valsaro.minebex.utils.ads.AdRegistry;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 订单列表
 */
@Analyse
public class OrderListFragment extends BaseFragment implements OrderListPresenter.OrderListView {
    /**
     * Created in onCreate, used to share an order item on EarnShareEvent, and closed in onDetach.
     */
    private CheckableListener checkableListener;

    /**
     * 订单类型，决定空列表文案
     */
    private int orderType;
    /**
     * Read from the arguments in onCreate and passed unchanged to the presenter.
     */
    private boolean needStoreCode;
    private String scene;

    /**
     * Package-visible; starts from the arguments and is replaced on OrderTypeChangedEvent, which
     * also copies it into the presenter's storeId.
     */
    int goodsType;

    /**
     * The only adapter set on the ListView: its adapter field holds the order cells and
     * recommendAdapter the recommended goods; getMainCount is used as the order cell count.
     */
    private RecommendCellAdapter adapter;
    OrderListPresenter listPresenter;
    /**
     * Set only when the host context implements OrderTypeProvider; while it is null, isCurrentTab
     * is false, so most event handlers return without acting.
     */
    private OrderTypeProvider orderTypeProvider;
    /**
     * 主列表 footer 推荐相关
     */
    private TextView footerTipView;
    /**
     * Inflated in onCreateView and added as the list footer in onViewCreated; footerTipView inside
     * it is driven by updateFooter.
     */
    private View footerView;
    // 头部内容
    private LinearLayout headerLayout;
    // 头部广告
    private LinearLayout bannerLayout;
    /**
     * 主列表EmptyView
     */
    private EmptyView mainEmptyView;
    /**
     * Bound in onViewCreated and filled or hidden by showBottomTip.
     */
    private RelativeLayout bottomTipLayout;
    private ImageView bottomTipIcon;
    private TextView bottomTipText;
    private TextView bottomTipClickText;

    /**
     * Holds the last dialog returned by askTurnBack, so a new TurnBackEvent can dismiss a dialog
     * that is still showing before it opens another.
     */
    private ConfirmDialog cancelDialog;
    /**
     * Built once in onCreate and shared by the OrderCellAdapter and the presenter, so both convert
     * and render cells with the same converter, divider inserter and holder registrar.
     */
    private HotPlugManager hotPotRegistry;
    /**
     * Built in onCreate for the holder registrar and share helper, and released in onDestroyView.
     */
    private AutumnHost hotPotConfig;
    /**
     * Created in getPageListener; the exposureProvider set in onCreate reads this field only when
     * it is called, so the tracker must exist before recommended items are exposed.
     */
    private ListExposureTracker listExposureTracker;
    /**
     * The same map instance goes to RecommendPairAdapter in onCreate, and getPageListener later
     * puts the tab and event name into it, so the adapter sees those entries too.
     */
    private HashMap<String, String> trackParams = new HashMap<>();
    /**
     * Kept so that a message_confirm result does not open a second dialog while one is still
     * showing.
     */
    private CustomContentDialog alertDialog;
    private OrderListAdapter shareHelper;
    /**
     * True between onResume and onPause; the refund-apply toast and reload in the RequestResult
     * handler need it.
     */
    private boolean resumed;
    /**
     * Set by the string event and consumed in onResume, which refreshes once and clears it.
     */
    private boolean needRefresh = false;
    /**
     * Created once in getPageListener; showItems and appendItems set its range to cover the order
     * cells.
     */
    private VisibleRangeTracker cartExposureTracker;
    /**
     * Set by an unchecked cast in onCreate, so a host that is not an OrderListActivity throws
     * ClassCastException there.
     */
    private OrderListActivity orderActivity;
    protected ListView listView;
    /**
     * The pull-to-refresh wrapper; listView is the ListView inside it, taken in onViewCreated.
     */
    private TradeAutoLoadMoreListView refreshListView;
    // 存活周期可控的view集合,调用他们的pause、resume
    private Set<CartItemView> lifecycleItems = new HashSet<>();
    /**
     * 空布局
     */
    protected EmptyView emptyView;

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static OrderListFragment newInstance(int orderType, boolean needStoreCode, int goodsType, String scene) {
        OrderListFragment orderListFragment = new OrderListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        bundle.putBoolean("needStoreCode", needStoreCode);
        bundle.putInt("mGoodsType", goodsType);
        bundle.putString("scene", scene);

        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts leave orderTypeProvider null, which turns off the tab-gated event handlers.
        if (context instanceof OrderTypeProvider) {
            orderTypeProvider = (OrderTypeProvider) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // shareHelper and checkableListener are created in onCreate, so this relies on onCreate
        // having run.
        orderTypeProvider = null;
        shareHelper.cancelRequest();
        checkableListener.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null unless the fragment was given arguments, so the fragment has to
        // be created through newInstance.
        orderType = getArguments().getInt("order_type");
        needStoreCode = getArguments().getBoolean("needStoreCode");
        goodsType = getArguments().getInt("mGoodsType");
        // Falls back to "xiaodian" when the scene key is absent; putString with a null value still
        // stores the key, and getString then returns that null.
        scene = getArguments().getString("scene", "xiaodian");

        hotPotConfig = new AutumnHost.Builder().build(getActivity());

        // The registry is built only if the field is not already set.
        if (hotPotRegistry == null) {
            HotPlugManager.HotPluginUiBuilder builder = new HotPlugManager.HotPluginUiBuilder();
            builder.converter = new OrderListConverter();
            builder.dividerInserter = new DividerInserter();
            builder.holderRegistrar = new OrderListHolderRegistrar(hotPotConfig);
            hotPotRegistry = builder.build();
        }

        shareHelper = new OrderListAdapter(getActivity(), hotPotConfig);
        checkableListener = new CheckableListener(getActivity());
        orderActivity = (OrderListActivity) getActivity();

        // The cell adapter gets this fragment's lifecycleItems set, which the pause, resume and
        // destroy loops below walk.
        OrderCellAdapter shopAdapter = new OrderCellAdapter(getActivity(), hotPotRegistry);
        shopAdapter.lifecycleViews = lifecycleItems;
        if (getActivity() instanceof OrderListActivity) {
            OrderListActivity orderListActivity = (OrderListActivity) getActivity();
            // Starts from the activity's eye icon selection, or false when there is no icon;
            // OrderFilterEvent changes it later.
            shopAdapter.eyeSelected = orderListActivity.eyeIcon != null ?
                    orderListActivity.eyeIcon.isSelected() : false;
        }

        adapter = new RecommendCellAdapter(getActivity());
        adapter.adapter = shopAdapter;
        adapter.recommendAdapter = new RecommendPairAdapter(getActivity(), false, trackParams);
        // Recommended items are mapped through listExposureTracker for exposure reporting; the
        // tracker is read when provide is called, not here.
        adapter.recommendAdapter.exposureProvider = new ExposureDataProvider() {
            @Override
            public Object provide(Object obj) {
                return listExposureTracker.transformItem(obj);
            }
        };

        // The presenter gets this fragment as its view, so all its results come back through the
        // OrderListView methods below.
        listPresenter = new OrderListPresenter(OrderListFragment.this,
                orderType, hotPotRegistry, needStoreCode, goodsType, scene);

        // This empty view lives in the list header, apart from mainEmptyView in the layout, which
        // only shows the first loading state; it stays hidden until updateEmptyView or onListError
        // shows it.
        emptyView = new EmptyView(getActivity(), null, R.style.Theme_Minebex);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(lp);
        EmptyViewUtil.showEmptyWithStrings(emptyView, R.drawable.empty_common, emptyTextRes(), -1, R.string.trade_go_to_home, backHomeListener);
        emptyView.setPadding(0, DensityUtils.dp2px(20.0F), 0, DensityUtils.dp2px(20.0F));
        emptyView.setVisibility(View.GONE);

        // Header order is banner first, then the empty tip, so an empty order list shows its tip
        // under the banners while recommended goods still follow.
        headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        bannerLayout = new LinearLayout(getContext());
        headerLayout.addView(bannerLayout);
        headerLayout.addView(emptyView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before items pause so the RequestResult handler stops acting for a page that is
        // not in front.
        resumed = false;
        pauseLifecycleItems();
    }

    /**
     * 暂停生命周期受控的条目
     */
    private void pauseLifecycleItems() {
        // Empty set means nothing to pause; the same check guards resume and destroy.
        if (lifecycleItems != null && !lifecycleItems.isEmpty()) {
            for (CartItemView item : lifecycleItems) {
                item.pause();
            }
        }
    }

    /**
     * 恢复生命周期受控的条目
     */
    private void resumeLifecycleItems() {
        if (lifecycleItems != null && !lifecycleItems.isEmpty()) {
            for (CartItemView item : lifecycleItems) {
                item.resume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the fragment inside its activity does not go through onPause and
        // onResume, so the items are paused and resumed here as well.
        if (hidden) {
            pauseLifecycleItems();
        } else {
            resumeLifecycleItems();
        }
    }

    /**
     * Each call clears the banner row and rebuilds one full-width image per ad; a null or empty
     * list clears and hides the row.
     */
    private void showBanner(final List<Ads> bannerDatas) {
        if (bannerDatas != null && !bannerDatas.isEmpty()) {
            bannerLayout.removeAllViews();
            bannerLayout.setVisibility(View.VISIBLE);
            for (final Ads ads : bannerDatas) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                int screenWidth = DensityUtils.getScreenWidth(getContext());
                // Default 640:100 ratio, e.g. a 1080 px wide screen gives 1080*100/640 = 168 px
                // (integer division).
                int bannerHeight = screenWidth * 100 / 640;
                if (ads.width != 0 && ads.height != 0) {
                    // The ad's own aspect ratio wins when both sides are non-zero, e.g. 750x200 on
                    // 1080 px gives 1080*200/750 = 288 px; a zero side keeps the default and
                    // avoids dividing by zero.
                    bannerHeight = screenWidth * ads.height / ads.width;
                }
                iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
                ImageLoader.with(getActivity()).load(ads.img).into(iv);
                bannerLayout.addView(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its own ads element, so a tap opens that banner's
                        // ad.
                        AdRegistry.open(ads, getContext());
                    }
                });
            }
        } else {
            bannerLayout.removeAllViews();
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already run at this point, so mainEmptyView is bound before
        // showLoading is called on it.
        listPresenter.refresh();
        mainEmptyView.showLoading();
        if (orderActivity != null) {
            // Uses the ads the activity already holds; later updates arrive through the
            // TradeAdsModel event.
            showBanner(orderActivity.bannerAds);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        resumeLifecycleItems();
        // A refresh requested while the page was in the background runs once here, then the flag
        // is cleared.
        if (needRefresh) {
            listPresenter.refresh();
            needRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreate has created the presenter, so it does nothing until
        // then.
        if (listPresenter == null) {
            return;
        }
        if (!isVisibleToUser) {
            // Leaving the tab resets the presenter's recPage to 1.
            listPresenter.recPage = 1;
        }
        // Showing the tab after all order pages are loaded requests the recommended goods again.
        if (isVisibleToUser && !listPresenter.hasMore) {
            listPresenter.requestRecommend();
        }

    }

    /**
     * 收到刷新事件后，在 onResume 时刷新列表
     */
    public void onEventMainThread(String event) {
        // Only marks the list dirty; the refresh itself waits for onResume.
        if (TextUtils.equals("xuyujian_refresh_event", event)) {
            needRefresh = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so the fragment is never registered twice if the view is created again while
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        footerView = inflater.inflate(R.layout.recommend_footer, null, false);
        footerTipView = (TextView) footerView.findViewById(R.id.tv_tip);

        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops event handlers from touching views that are being torn down.
        EventBus.getDefault().unregister(this);
        if (hotPotConfig != null) {
            hotPotConfig.release();
        }

        if (lifecycleItems != null && !lifecycleItems.isEmpty()) {
            for (CartItemView item : lifecycleItems) {
                item.destroy();
            }
            // Destroyed items are dropped so a recreated view starts with an empty set.
            lifecycleItems.clear();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshListView = (TradeAutoLoadMoreListView) view.findViewById(R.id.order_list_lv);
        super.onViewCreated(view, savedInstanceState);

        mainEmptyView = (EmptyView) view.findViewById(R.id.order_list_empty_view);

        listView = refreshListView.getRefreshableView();
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh reloads the orders and also asks OrderListActivity to fetch the
                // ads again.
                listPresenter.refresh();
                if (orderActivity != null) {
                    OrderListActivity.requestAds();
                }
            }
        });

        refreshListView.setOnLoadMoreHelper(new TradeAutoLoadMoreListView.LoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                // Auto load-more depends entirely on the presenter's paging state.
                return listPresenter.canLoadMore();
            }

            @Override
            public void loadMore() {
                listPresenter.loadMore();
            }
        });

        bottomTipLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom_tip);
        bottomTipIcon = (ImageView) view.findViewById(R.id.iv_bottom_icon);
        bottomTipText = (TextView) view.findViewById(R.id.tv_bottom_tip);
        bottomTipClickText = (TextView) view.findViewById(R.id.tv_bottom_tip_click);
    }

    // 更新空列表View
    private void updateEmptyView() {
        // The tip shows only after the last page with no order cells; while pages remain, it stays
        // hidden even with zero cells.
        boolean isEmpty = !listPresenter.hasMore && adapter.getMainCount() == 0;
        if (isEmpty) {
            EmptyViewUtil.showEmptyWithStrings(emptyView, R.drawable.empty_common, emptyTextRes(), -1, R.string.trade_go_to_home, backHomeListener);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private final View.OnClickListener backHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HBRouter.open(orderActivity, HBRouter.URL_SCHEME + "://xr/home");
        }
    };

    // 更新footer
    private void updateFooter() {
        // Three cases: more pages left hides the tip; an adapter count of 0 hides it; otherwise it
        // shows, with the recommend text when recommendations exist and the end-of-list text when
        // they do not.
        if (listPresenter.canLoadMore()) {
            // 仅显示加载更多中
            footerTipView.setVisibility(View.GONE);
        } else {
            if (adapter.getCount() == 0) {
                // 没有主列表
                footerTipView.setVisibility(View.GONE);
            } else {
                footerTipView.setVisibility(View.VISIBLE);
                if (adapter.recommendAdapter.getCount() > 0) {
                    footerTipView.setText(R.string.recommend_footer_text);
                } else {
                    footerTipView.setText("已经到底了");
                }
            }
        }
    }

    @Override
    public final void onSendRequest(BaseApiRequest request) {
        // Requests from the presenter are queued through BaseFragment's addRequestToQueue.
        addRequestToQueue(request);
    }

    @Override
    public final void showBottomTip(final BottomTipModel model) {
        // A null model hides the whole bottom tip bar.
        if (model == null) {
            bottomTipLayout.setVisibility(View.GONE);
        } else {
            bottomTipLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).load(model.mTipIcon).into(bottomTipIcon);
            bottomTipText.setText(model.mTipText);
            bottomTipClickText.setText(model.mTipClickCms);
            bottomTipClickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip target is wrapped in an Ads object so it opens through the same
                    // AdRegistry navigation as the banners.
                    Ads tipAds = new Ads();
                    tipAds.target = model.mTipTarget;
                    AdRegistry.open(tipAds, getContext());
                }
            });
        }
    }

    @Override
    public final boolean shouldSkipEmptyTip(boolean isEmpty) {
        // When the result is empty, a check is posted for after layout: if every list row is on
        // screen (count equals child count), nothing can trigger scrolling, so the next page is
        // loaded directly; the method returns what post returns.
        if (isEmpty) {
            return listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView.getCount() == listView.getChildCount()) {
                        listPresenter.loadMore();
                    }
                }
            });
        }
        return false;
    }

    @Override
    public final void onEmptyResult() {
        // Posted so that loadMore runs after the current UI work finishes instead of inside the
        // presenter's callback.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listPresenter.loadMore();
            }
        });
    }

    @Override
    public final void showItems(List<ItemCell> dataList) {
        // Ends the pull spinner, the first-load view and any loading dialog from reloadList before
        // applying data.
        refreshListView.onRefreshComplete();
        mainEmptyView.setVisibility(View.GONE);
        dismissLoadingDialog();

        if (dataList != null) {
            // This local shadows the field and refers to the inner order cell adapter.
            BaseAdapter adapter = this.adapter.adapter;
            if (adapter instanceof OrderCellAdapter) {
                ((OrderCellAdapter) adapter).setData(dataList);
                this.adapter.notifyDataSetChanged();
                if (cartExposureTracker != null) {
                    // The exposure range covers the order cells, e.g. 10 cells gives 0..9; an
                    // empty list gives 0..-1.
                    cartExposureTracker.setRange(0, dataList.size() - 1);
                }
            }
        }

        // A new result replaces the recommendations with an empty RecData, so old ones are
        // dropped.
        adapter.setRecData(new RecData());
        updateEmptyView();
        updateFooter();
    }

    @Override
    public final void onListError(Exception exception) {
        refreshListView.onRefreshComplete();
        mainEmptyView.setVisibility(View.GONE);
        dismissLoadingDialog();
        handleException(exception);
        // The header empty view switches to a retry action that shows loading and refreshes again.
        EmptyViewUtil.showEmptyWithAction(emptyView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                listPresenter.refresh();
            }
        });

        // Recommendations are cleared after an error as well.
        adapter.setRecData(new RecData());
    }

    @Override
    public final void appendItems(List<ItemCell> data) {
        refreshListView.onLoadMoreCompleted();
        BaseAdapter adapter = this.adapter.adapter;
        if (adapter instanceof OrderCellAdapter) {
            OrderCellAdapter cellAdapter = (OrderCellAdapter) adapter;
            if (data != null && data.size() > 0) {
                // New cells are appended to the adapter's list itself; a null or empty page only
                // updates the outer adapter.
                cellAdapter.dataList.addAll(data);
                cellAdapter.notifyDataSetChanged();
            }
            this.adapter.notifyDataSetChanged();
            if (cartExposureTracker != null) {
                // The exposure range grows to the new total, e.g. 10 + 5 cells gives 0..14.
                cartExposureTracker.setRange(0, cellAdapter.dataList.size() - 1);
            }
        }

        updateEmptyView();
        updateFooter();
    }

    @Override
    public final void onLoadMoreError(Exception e) {
        handleException(e);
        // Puts the auto load-more list into its failed state.
        refreshListView.onLoadMoreFailed();
    }

    @Override
    public final void showFirstRecommend(RecData recommendData) {
        refreshListView.onLoadMoreCompleted();
        // true marks the first recommend page for the exposure tracker, and appendRecommend passes
        // false for later pages.
        listExposureTracker.setPageData(true, recommendData.getPageTrackData(), recommendData.mItemModels);
        adapter.setRecData(recommendData);
        updateFooter();
    }

    @Override
    public final void appendRecommend(RecData data) {
        refreshListView.onLoadMoreCompleted();
        listExposureTracker.setPageData(false, data.getPageTrackData(), data.mItemModels);
        adapter.addRecData(data);
        updateFooter();
    }

    @Override
    public final void onLoadMoreStart() {
        refreshListView.onLoadMoreFailed();
    }

    private int emptyTextRes() {
        // Only types 0, 1, 3 and 5 have their own text; any other type, such as 2 or 4, gets the
        // general empty text.
        switch (orderType) {
            case 0:
                return R.string.order_empty;
            case 1:
                return R.string.order_unpaid_empty;
            case 3:
                return R.string.order_waiting_for_receiving_empty;
            case 5:
                return R.string.order_waiting_for_done;
            default:
                return R.string.order_empty;
        }
    }

    // 切换商品类型
    public void onEventMainThread(OrderTypeChangedEvent event) {
        // The new goods type is also stored as the presenter's storeId before refreshing.
        goodsType = event.goodsType;
        if (listPresenter != null) {
            listPresenter.storeId = goodsType;
            listPresenter.refresh();
        }
    }

    public void onEventMainThread(HotPlugEvents.RequestResult event) {
        // With no provider there is no way to know the selected tab, so the result is ignored.
        if (orderTypeProvider == null) {
            return;
        }
        if (!isCurrentTab()) {
            // 非当前页签：与当前页签类型相邻时刷新
            if (Math.abs(orderTypeProvider.getOrderType() - orderType) == 1) {
                listPresenter.refresh();
            }
            return;
        }
        if (event.networkSuccess) {
            // A failed business result shows its message and stops.
            if (!event.result.success) {
                ToastUtil.showToast(event.result.message);
                return;
            }

            if (event.clickEvent == null) {
                return;
            }

            // The refund-apply reply is checked separately from the type switch below, and only on
            // a resumed page; it toasts the server message or a default text and reloads.
            if ("minebex.order.refund.apply".equals(event.clickEvent.getParam("method")) && resumed) {
                String msg = event.result.message;
                ToastUtil.showToast(getContext(), TextUtils.isEmpty(msg) ? "全额退款成功" : msg);
                reloadList();
            }

            // The click event's type picks the follow-up action; an empty type ends handling.
            String method = event.clickEvent.type;
            if (TextUtils.isEmpty(method)) {
                return;
            } else if (method.equals("trade_delete")) {
                reloadList();
            } else if (method.equals("trade_cancel")) {
                ToastUtil.showToast("取消成功");
                reloadList();
                postCancelEvent();
            } else if (method.equals("trade_confirm")) {
                ToastUtil.showToast("确认收货成功");
                reloadList();
            } else if (TextUtils.equals("trade_buy_more", method)) {
                TradeBuyMoreHelper.handleBuyMore(getActivity(), event);
            } else if (TextUtils.equals("message_confirm", method)) {
                String message = event.result.message;
                // No new dialog while one is showing, and none for an empty message; confirming
                // closes it and reloads.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    if (!TextUtils.isEmpty(message)) {
                        alertDialog = new CustomContentDialog.Builder(orderActivity)
                                .addStyledMessage(14f, 0xff333333, 20f, message, 3, false)
                                .setRightButton("确认", new CustomContentDialog.ButtonClickListener() {
                                    @Override
                                    public void onClicked(Dialog dialog, View view) {
                                        dialog.dismiss();
                                        reloadList();
                                    }
                                })
                                .setContentPaddingBottom(20)
                                .build();
                        alertDialog.show();
                    }
                }
            }
        } else {
            // networkSuccess false shows the generic network error toast.
            ToastUtil.showToast("网络错误，请稍候重试");
        }
    }

    final void reloadList() {
        // The loading dialog is dismissed again in showItems or onListError when the refresh
        // answers.
        showLoadingDialog();
        listPresenter.refresh();
    }

    // 更新订单条目的显示状态
    public void onEventMainThread(OrderFilterEvent event) {
        if (event != null && adapter != null) {
            // Only the order cell adapter has the eye flag; changing it redraws the list without
            // fetching data.
            if (adapter.adapter instanceof OrderCellAdapter) {
                ((OrderCellAdapter) adapter.adapter).eyeSelected = event.selected;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(TurnBackEvent event) {
        // Only the selected tab answers, so a cancel event does not open a dialog on every tab.
        if (!isCurrentTab()) {
            return;
        }
        // The returned dialog is stored so the next event can close it; a successful cancel
        // refreshes this list.
        cancelDialog = askTurnBack(this, cancelDialog, event, new Runnable() {
            @Override
            public void run() {
                listPresenter.refresh();
            }
        });
    }

    /**
     * Cancels the event's order from the page of fragment (this list, the order detail): the
     * confirm dialog, the reasons dialog and minebex.trade.cancel, then onCancelled shows the
     * change. Only a resumed page asks, so a page under another one that posted the event does
     * not. Answers the confirm dialog shown, else cancelDialog (an earlier one, closed first).
     */
    static ConfirmDialog askTurnBack(final BaseFragment fragment, ConfirmDialog cancelDialog,
                                     final TurnBackEvent event, final Runnable onCancelled) {
        if (!fragment.isResumed()) {
            return cancelDialog;
        }
        // With no tip text, no confirm dialog is shown and cancel reasons are requested directly.
        if (TextUtils.isEmpty(event.tipText)) {
            // 弹窗文案为空，跳过直接取消
            requestTurnBackReasons(fragment, event.tradeId, onCancelled);
        } else {
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }

            final ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(fragment.getActivity());
            dialogBuilder.title = "确定取消订单吗？";
            // Not cancelable, so the dialog closes only through its two buttons.
            dialogBuilder.cancelable = false;
            dialogBuilder.content = event.tipText;
            dialogBuilder.positiveText = "确认取消";
            dialogBuilder.negativeText = "再想想";
            dialogBuilder.positiveListener = new ConfirmDialog.Listener() {
                @Override
                public void onClick() {
                    // The page is checked again when the button is clicked, because the fragment
                    // may have paused while the dialog was open.
                    if (fragment.isResumed()) {
                        requestTurnBackReasons(fragment, event.tradeId, onCancelled);
                    }
                    AnalyseManager.getInstance().onClickEvent(fragment.getActivity(), "订单列表页_取消订单红包弹窗_放弃红包点击", null);
                }
            };
            dialogBuilder.negativeListener = new ConfirmDialog.Listener() {

                @Override
                public void onClick() {
                    AnalyseManager.getInstance().onClickEvent(fragment.getActivity(), "订单列表页_取消订单红包弹窗_再想想点击", null);
                }
            };
            cancelDialog = dialogBuilder.build();
            cancelDialog.show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("e_name", "订单列表页_分享邀好友按钮_曝光");
            AnalyseManager.getInstance().onEvent("float_start", map);
        }
        return cancelDialog;
    }

    public void onEventMainThread(GoodsClickEvent event) {
        // Events without click data and events for other tabs are ignored; the item id comes from
        // the iid parameter.
        if (event.clickEvent == null) {
            return;
        }
        if (!isCurrentTab()) {
            return;
        }
        shareHelper.requestShareData(event.clickEvent.getParam("iid"));
    }

    public void onEventMainThread(EarnShareEvent event) {
        if (event.clickEvent == null) {
            return;
        }
        if (!isCurrentTab()) {
            return;
        }
        String code = event.clickEvent.getParam("code");
        // e_name defaults to an empty string when the click has no extras or no such key.
        String eName = event.clickEvent.extras != null && event.clickEvent.extras.has("e_name") ? event.clickEvent.extras.get("e_name").getAsString() : "";
        String tid = event.clickEvent.getParam("tid");
        checkableListener.shareOrderItem(code, eName, tid);
    }

    public void onEventMainThread(OrderStatusEvent event) {
        // The check uses the selected tab from the provider, not this fragment's type, so every
        // attached instance reloads while tab 0 or 5 is selected.
        if (orderTypeProvider != null && (orderTypeProvider.getOrderType() == 5
                || orderTypeProvider.getOrderType() == 0)) {
            reloadList();
        }
    }

    public void onEventMainThread(CountDownFinishedEvent event) {
        // Uses this fragment's own type and ignores which tab is selected, so tabs 0 and 1 both
        // reload.
        if (orderType == 0
                || orderType == 1) {
            reloadList();
        }
    }

    public void onEventMainThread(OrderRefreshEvent event) {
        // Refreshes without the loading dialog and tells other pages through TradeChangedEvent.
        listPresenter.refresh();
        postCancelEvent();
    }

    public void onEventMainThread(H5ShareEvent event) {
        // A missing click event only shows the share-failed toast.
        if (event == null || event.clickEvent == null) {
            ToastUtil.showToast("分享失败");
            return;
        }

        ClickEventData data = event.clickEvent;
        ShareContent shareContent = new ShareContent();
        shareContent.title = data.getParam("title");
        shareContent.target = data.getParam("target");
        shareContent.imageUrl = data.getParam("img");
        shareContent.desc = data.getParam("desc");

        ShareDispatcher dispacher = new ShareDispatcher();
        dispacher.shareParams = shareContent;
        // Sends the share content to the "weixin" channel from the host activity.
        dispacher.share(orderActivity, "weixin", 0, null);
    }

    // 头部运营数据
    public void onEventMainThread(TradeAdsModel model) {

        showBanner(model.mOrderListBannerAds);

        // Banner exposure is reported only by the fragment visible to the user, when the activity
        // is present.
        if (getUserVisibleHint() && orderActivity != null) {
            orderActivity.trackBannerShow();
        }
    }

    public void onEventMainThread(TradeRefreshEvent event) {
        // This reload and the following ones are limited to the selected tab.
        if (!isCurrentTab()) {
            return;
        }
        reloadList();
    }

    public void onEventMainThread(ExpPayRefreshEvent event) {
        if (!isCurrentTab()) {
            return;
        }
        reloadList();
    }

    public void onEventMainThread(FlagHolder holder) {
        if (!isCurrentTab()) {
            return;
        }
        if (holder != null && holder.enabled) {
            reloadList();
        }
    }

    public void onEventMainThread(CloseWeexDialogEvent event) {
        if (!isCurrentTab()) {
            return;
        }

        // Reloads only when the closed dialog's name is XRIdentifyEditUpdate.
        if (event != null && TextUtils.equals(event.data.optString("name"), "XRIdentifyEditUpdate")) {
            reloadList();
        }
    }

    public void onEventMainThread(ExpPayResetEvent event) {
        if (!isCurrentTab()) {
            return;
        }
        reloadList();
    }

    public void onEventMainThread(DeliverSuccessEvent event) {
        // Not limited by tab: every attached instance reloads after a delivery.
        reloadList();
    }

    private static void requestTurnBackReasons(final BaseFragment fragment, final String tradeId, final Runnable onCancelled) {
        // Cancel step one: fetch reasons, then show a dialog to pick one, then send
        // TurnBackTradeRequest with the chosen reason id.
        GetTurnBackReasonRequest request = new GetTurnBackReasonRequest().setTradeId(tradeId);
        request.setRequestListener(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                final TurnBackReasons reasons = (TurnBackReasons) data;
                // Nothing is shown when the activity is gone or the reasons are null; onComplete
                // still closes the loading dialog.
                if (fragment.getActivity() == null || reasons == null) {
                    return;
                }
                List<String> reasonsList = new ArrayList<>();
                // The descriptions keep the order of reasonList, so the adapter's selected
                // position indexes straight back into it for the id.
                for (TurnBackReason reason : reasons.reasonList) {
                    reasonsList.add(reason.desc);
                }

                LinearLayout layout = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.trade_cancel_layout, null);
                final Dialog dialog = new Dialog(fragment.getActivity(), R.style.AftersaleNoContentDialogTheme);
                dialog.getWindow().setContentView(layout);
                ((TextView) layout.findViewById(R.id.tips)).setText(reasons.tips);
                TextView tvTip = (TextView) layout.findViewById(R.id.tv_cancel_trade_tip);
                if (!TextUtils.isEmpty(reasons.cancelTip)) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(reasons.cancelTip);
                } else {
                    tvTip.setVisibility(View.GONE);
                }
                layout.findViewById(R.id.moment_btn_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final ListView listView = (ListView) layout.findViewById(R.id.trade_select_list);
                final CancelReasonAdapter adapter = new CancelReasonAdapter(fragment.getActivity(), reasonsList);
                listView.setAdapter(adapter);

                layout.findViewById(R.id.moment_btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int cancelIndex = adapter.selectedPosition;
                        // With an index outside reasonList (no valid selection), no request is
                        // sent and the dialog just closes.
                        if (cancelIndex >= 0 && cancelIndex < reasons.reasonList.size()) {
                            final int reasonId = reasons.reasonList.get(cancelIndex).id;
                            TurnBackTradeRequest request = new TurnBackTradeRequest();
                            request.setTradeId(tradeId);
                            request.setReasonId(reasonId);
                            request.setRequestListener(new RequestCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    CommonData result = (CommonData) data;
                                    if (!result.success) {
                                        ToastUtil.showToast(result.message);
                                        return;
                                    }
                                    // The caller's refresh runs first, then every listener gets
                                    // TradeChangedEvent.
                                    onCancelled.run();
                                    postCancelEvent();
                                }
                            });
                            fragment.addRequestToQueue(request);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }

            @Override
            public void onComplete() {
                fragment.dismissLoadingDialog();
            }
        });
        // The loading dialog shown here is closed by onComplete.
        fragment.showLoadingDialog();
        fragment.addRequestToQueue(request);
    }

    /**
     * Static so the static cancel chain and this fragment's handlers can both post it.
     */
    static void postCancelEvent() {
        // 通知订单状态已变化
        EventBus.getDefault().post(new TradeChangedEvent());
    }

    /**
     * 是否为当前选中的订单类型页签
     */
    private boolean isCurrentTab() {
        // A missing provider counts as not the current tab.
        return orderTypeProvider != null && orderTypeProvider.getOrderType() == orderType;
    }

    @Override
    public List<PageListener> getPageListener() {
        // The cart exposure tracker is created once and reused on later calls, while a new
        // listExposureTracker is built on every call.
        List<PageListener> list = new ArrayList<>();
        if (cartExposureTracker == null) {
            cartExposureTracker = new VisibleRangeTracker(refreshListView, "1");
            Map map = new HashMap<>();
            map.put("e_name", "订单列表页_分享邀好友按钮_曝光");
            cartExposureTracker.extraParams = map;
        }
        list.add(cartExposureTracker);
        listExposureTracker = new ListExposureTracker(refreshListView);
        // Filled into the map already held by the recommend adapter, tagging its exposures with
        // the tab name.
        trackParams.put("tab", ViewPagerAnalyzer.currentTabName);
        trackParams.put("e_name", "推荐商品_曝光");
        listExposureTracker.eventParams = (Map) trackParams;
        list.add(this.listExposureTracker);
        return list;
    }

    /**
     * The host activity implements this to report the selected order type, which the tab checks
     * compare against orderType.
     */
    public interface OrderTypeProvider {

        int getOrderType();

    }
}
