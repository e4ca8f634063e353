/*
 * Shows the shopping cart screen: a pull-to-refresh list whose attached adapter chains the
 * presenter's cart cells with a recommendation grid after them, plus ad images, collapsible tip
 * bars, a footer bar and login, loading and empty states. Loading lives in CartPresenter; this
 * fragment asks for it through loadData with an action code, and the presenter answers through
 * showCart, showRecommend, showLoading, onLoadComplete and showError. EventBus events (cell
 * actions, account changes, refresh titles, ad results, coupon taps) trigger reloads or UI
 * updates. Setup order matters: onCreate builds the presenter and adapters, onCreateView inflates,
 * onViewCreated wires list headers and listeners, and onActivityCreated draws ads and starts the
 * first load. Cart item views in lifecycleListeners are paused, resumed and destroyed with the
 * fragment, and three exposure trackers get item ranges after each load.
 */
package com.valsaro.minebex.cart.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbview.dialog.Alert;
import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.sdk.badge.BadgeHelper;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.event.TitleEvent;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountEvent;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.ad.AdsEvent;
import com.valsaro.minebex.ad.MineBexAdsManager;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.analyse.superclass.ExposureDataProvider;
import com.valsaro.minebex.cart.adapter.CartListAdapter;
import com.valsaro.minebex.cart.exposure.CachedRangeTracker;
import com.valsaro.minebex.cart.exposure.PositionRangeTracker;
import com.valsaro.minebex.cart.exposure.VisibleRangeTracker;
import com.valsaro.minebex.cart.hotplugui.builder.CartCellFilter;
import com.valsaro.minebex.cart.hotplugui.builder.CartModelMapper;
import com.valsaro.minebex.cart.hotplugui.builder.CartViewHolderRegistry;
import com.valsaro.minebex.cart.hotplugui.cell.CartFooterCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartTipCell;
import com.valsaro.minebex.cart.model.CartModel;
import com.valsaro.minebex.cart.params.CartItemKey;
import com.valsaro.minebex.cart.topbar.TopBarHolder;
import com.valsaro.minebex.cart.utils.CartEvents;
import com.valsaro.minebex.cart.utils.EditMode;
import com.valsaro.minebex.cart.utils.CartFragmentRegistry;
import com.valsaro.minebex.cart.view.CartFooterBarView;
import com.valsaro.minebex.cart.view.CartFooterBarView$1;
import com.valsaro.minebex.cart.view.CartTipsView;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.model.CollectionProduct;
import com.valsaro.minebex.order.adapter.RecommendCellAdapter;
import com.valsaro.minebex.recommend.adapter.RecommendPairAdapter;
import com.valsaro.minebex.recommend.model.RecData;
import com.valsaro.minebex.trade.CartItemView;
import com.valsaro.minebex.trade.views.TradeAutoLoadMoreListView;
import com.valsaro.minebex.utils.TradeConfig;
import com.valsaro.minebex.utils.CollectionHelper;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ads.AdRegistry;
import com.valsaro.minebex.views.CustomImageView;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@PageTrack(enabled = true, name = "购物车")
public class CartFragment extends BaseFragment implements CartPresenter.CartView {

    /**
     * Placeholder added as a list header when the cart has nothing to show; onLoadComplete removes
     * it on every load and re-adds it only when needed, so it is never in the list twice.
     */
    protected EmptyView emptyView;
    /**
     * In-list copy of the tips, scrolling with the cart; tipsContainer is a pinned copy of the
     * same tips, shown only once the list has scrolled. Both get the same cells in
     * refreshTipsViews.
     */
    CartTipsView headerTipsView;
    CartTipsView tipsContainer;
    /**
     * Pinned copy of the ad images, shown and hidden together with tipsContainer; headerContainer
     * holds the in-list copy.
     */
    LinearLayout adsContainer;
    /**
     * Price-drop banner, shown by showCart for the toast's duration in seconds and then hidden by
     * a delayed post.
     */
    View priceReductToastContainer;
    View vipToastContainer;
    private TextView priceReductToastText;
    /**
     * Armed by the kCartRefreshPage title event and consumed by the next showCart that carries
     * club tips, so the VIP banner appears at most once per such event.
     */
    private boolean showVipToast = false;
    /** 上次购物车数量 */
    private int lastCartCount = -1;

    /**
     * Cart cells adapter; receives presenter.cells at construction and new lists through setCells.
     */
    private CartListAdapter cartAdapter;
    /**
     * The adapter actually attached to the ListView: it wraps cartAdapter and puts pairAdapter
     * after it, so notifyDataSetChanged on this one is what redraws both cart and recommendations.
     */
    private RecommendCellAdapter listAdapter;
    private RecommendPairAdapter pairAdapter;
    CartPresenter presenter;
    private TradeAutoLoadMoreListView loadMoreListView;
    private ListView cartListView;
    private TopBarHolder topBarPresenter;
    private CartFooterBarView footerBarView;
    private EmptyView loginEmptyView;
    private AutumnHost autumnManager;
    /**
     * The same set object is handed to cartAdapter as activeHolders in onCreate; this fragment
     * never adds to it, only iterates it to pause, resume or destroy the views and clears it in
     * onDestroy.
     */
    private HashSet<CartItemView> lifecycleListeners = new HashSet<>();
    /**
     * In-list holder of the ad images, placed as the second list header; refreshAds rebuilds it
     * together with adsContainer.
     */
    private LinearLayout headerContainer;
    /**
     * Set by the kCartCountRefreshPage title event instead of loading at once; the next
     * resumeCartListeners runs loadData(4) and clears it.
     */
    private boolean pendingCountRefresh = false;

    /**
     * Shared by both empty-view variants; records the click, then opens the home route only if the
     * fragment still has an activity.
     */
    private View.OnClickListener goHomeClickListener = v -> {
        AnalyseManager.getInstance().trackClick(null, "cart_martshow", null);
        if (null != getActivity()) {
            HBRouter.open(getActivity(), HBRouter.URL_SCHEME + "://xr/home");
        }
    };
    /** 商品滑动可见曝光统计 */
    private VisibleRangeTracker productExposureTracker;
    /** 店铺多件优惠可见曝光统计 */
    private CachedRangeTracker storeTracker;
    /** 推荐商品的曝光统计 */
    private PositionRangeTracker recommendExposureTracker;
    private View footerView;
    private View tipView;
    /**
     * One map shared by reference: pairAdapter receives it in onCreate and
     * recommendExposureTracker in getPageListener, which also puts the e_name entry into it, so
     * both see the same event parameters.
     */
    private Map<String, String> trackParams = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Because of that, the
        // onEventMainThread handlers below keep receiving events while the fragment is paused or
        // hidden.
        EventBus.getDefault().register(this);
        // Resets this fragment's entry in the shared registry that onResume later asks through
        // isRefreshed; onDestroy unregisters it.
        CartFragmentRegistry.Holder.getInstance().resetFragment(this);
        // Built first because CartViewHolderRegistry needs it; released in onDestroy.
        autumnManager = new AutumnHost.Builder()
                .build(getActivity());
        HotPlugManager.HotPluginUiBuilder builder = new HotPlugManager.HotPluginUiBuilder();
        builder.modelMapper = new CartModelMapper();
        builder.cellFilter = new CartCellFilter();
        builder.viewHolderRegistry = new CartViewHolderRegistry(autumnManager);
        HotPlugManager hotPlugManager = builder.build();
        // The presenter and cartAdapter share one HotPlugManager, and cartAdapter starts on the
        // presenter's cells list, so both work on the same cell data.
        presenter = new CartPresenter(this, hotPlugManager);

        if (getArguments() != null) {
            // Passes the "pushIId" argument to the presenter; without arguments pushIid is left as
            // the presenter has it.
            presenter.pushIid = getArguments().getString("pushIId");
        }
        cartAdapter = new CartListAdapter(hotPlugManager, presenter.cells);
        cartAdapter.activeHolders = lifecycleListeners;
        listAdapter = new RecommendCellAdapter(getActivity());
        listAdapter.adapter = cartAdapter;
        // Chained assignment: the new pair adapter is both stored in pairAdapter and set as the
        // tail after the cart cells.
        listAdapter.tailAdapter = pairAdapter = new RecommendPairAdapter(getActivity(), true, trackParams);
        // Reads recommendExposureTracker when provide is called, not now; that field is only
        // created in getPageListener, so provide depends on getPageListener having run before
        // recommendation items are bound.
        pairAdapter.exposureProvider = new ExposureDataProvider(){
            @Override
            public Object provide(Object t) {
                return recommendExposureTracker.getExposureData(t);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent because it is attached later as the list footer; tipView
        // inside it is the end-of-list tip toggled by showLoading and showError.
        footerView = inflater
                .inflate(R.layout.recommend_footer, null, false);
        tipView = footerView.findViewById(R.id.tv_tip);

        // Built in code rather than inflated, then its button restyled through the same helper
        // used for loginEmptyView.
        emptyView = new LimitedEmptyView(getActivity(), null, R.style.Theme_Minebex);
        CartFragment.styleEmptyButton(emptyView);

        // Stored in mFragmentView before the lookups below; showCart also reads the VIP toast text
        // from this view later.
        mFragmentView = inflater.inflate(R.layout.fragment_cart, container, false);
        tipsContainer = (CartTipsView) findViewById(R.id.ll_tips_container);
        adsContainer = (LinearLayout) findViewById(R.id.ll_ads_container);
        loadMoreListView = (TradeAutoLoadMoreListView) findViewById(R.id.cart_list_view);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBarPresenter = new TopBarHolder(view.findViewById(R.id.topbar_container));
        // Edit toggle maps to EDIT_ALL when switching on and NORMAL when switching off;
        // setEditMode pushes the mode to the presenter and footer bar.
        topBarPresenter.listener = new TopBarHolder.TopBarListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }

            @Override
            public void onEditToggle(boolean desiredEdit) {
                if (desiredEdit) {
                    setEditMode(EditMode.EDIT_ALL);
                } else {
                    setEditMode(EditMode.NORMAL);
                }
            }
        };
        //当购物车页面为购物车tab这个页面时隐藏toolbar的返回按钮
        if (getActivity() instanceof CartActivity) {
            topBarPresenter.setBackVisible(true);
        } else {
            topBarPresenter.setBackVisible(false);
        }
        footerBarView = (CartFooterBarView) view.findViewById(R.id.cart_footer_bar);

        // Starts in the loading state and stays there until the first load reports back through
        // showLoading, onLoadComplete or showError.
        loginEmptyView = (EmptyView) view.findViewById(R.id.cart_empty_view);
        styleEmptyButton(loginEmptyView);
        loginEmptyView.showLoading();

        priceReductToastContainer = view.findViewById(R.id.price_reduct_toast_container);
        priceReductToastText = (TextView) view.findViewById(R.id.price_reduct_toast_text);
        vipToastContainer = view.findViewById(R.id.cart_vip_toast_container);
        // Paging only continues while the presenter reports more recommendations;
        // loadRecommendations results come back through showRecommend with isRefresh false.
        loadMoreListView.setOnLoadMoreHelper(new TradeAutoLoadMoreListView.LoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return presenter.hasMoreRec;
            }

            @Override
            public void onLoadMore() {
                presenter.loadRecommendations();
            }
        });
        // Pull-to-refresh uses action 2, which loadData treats with neither the full-screen
        // loading state nor the loading dialog.
        loadMoreListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(2);
            }
        });
        loadMoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // do nothing
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                // Position 0 is the blank first header, so any first visible position above 0
                // means the list has scrolled and the pinned ads and tips appear. Example: at the
                // top firstVisibleItem is 0, pinned copies hidden; once the ad header reaches the
                // top it is 1 and they show.
                if (firstVisibleItem > 0) {
                    tipsContainer.setVisibility(View.VISIBLE);
                    adsContainer.setVisibility(View.VISIBLE);
                } else {
                    tipsContainer.setVisibility(View.GONE);
                    adsContainer.setVisibility(View.GONE);
                }
            }
        });
        cartListView = loadMoreListView.getRefreshableView();
        cartListView.setDividerHeight(0);

        headerContainer = new LinearLayout(getActivity());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerTipsView = new CartTipsView(getActivity());
        // Header order sets the layout: a blank view, then ads, then tips, then the cart cells;
        // all three are added before setAdapter, which older Android versions require.
        cartListView.addHeaderView(new View(getActivity()));
        cartListView.addHeaderView(headerContainer);
        cartListView.addHeaderView(headerTipsView);
        cartListView.addFooterView(footerView);
        cartListView.setAdapter(listAdapter);
        // Each tips view toggles the other on collapse, keeping the in-list and pinned copies in
        // the same expanded state.
        headerTipsView.setCollapseListener(new CartTipsView.CollapseListener() {
            @Override
            public void onCollapse() {
                tipsContainer.toggleExpanded();
            }
        });
        tipsContainer.setCollapseListener(new CartTipsView.CollapseListener() {
            @Override
            public void onCollapse() {
                headerTipsView.toggleExpanded();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Draws whatever ads the presenter already has; an AdsEvent for cart ads later rebuilds
        // them. Then loadData(1) starts the first full load.
        refreshAds();
        loadData(1);
    }

    /**
     * Any exception while styling, such as a null returned from findView when the button is
     * absent, is caught and printed so view creation continues.
     */
    private static void styleEmptyButton(View emptyView) {
        try {
            View emptyBtn = DensityUtils.findView(emptyView, R.id.btn_empty);
            emptyBtn.setBackgroundResource(R.drawable.trade_empty_btn_bg);
            emptyBtn.setMinimumHeight(DensityUtils.dp2px(36.0f));
            if (emptyBtn instanceof Button) {
                Button e = (Button) emptyBtn;
                e.setTextColor(AppContext.getApplication().getResources().getColor(R.color
                        .trade_main_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshTipsViews() {
        // Guards against running after detach, since EventBus handlers that call this stay
        // registered until onDestroy.
        if (getActivity() == null) {
            return;
        }
        List<ItemCell> headCells = presenter.headCells;
        List<ItemCell> footCells = presenter.footCells;
        tipsContainer.updateTips(footCells, headCells, true);
        headerTipsView.updateTips(footCells, headCells, true);
    }

    /**
     * 刷新广告
     */
    private void refreshAds() {
        // Both containers are emptied first so that repeated calls, one per successful cart
        // AdsEvent, do not stack duplicate images.
        headerContainer.removeAllViews();
        adsContainer.removeAllViews();
        List<Ads> adsList = presenter.getCartAds();
        if (adsList != null && !adsList.isEmpty()) {
            // Each ad gets two image views sharing one LayoutParams: one in the in-list header and
            // one in the pinned container.
            for (final Ads ads : adsList) {
                ImageView imgV = new CustomImageView(getActivity());
                final int width = DensityUtils.getScreenWidth(getActivity());
                int height;
                // Height keeps the ad's aspect ratio at full screen width; multiply before divide
                // keeps integer precision. Example at width 1080: a 750x300 ad gives 1080*300/750
                // = 432; an ad with a zero side falls back to 1080*100/640 = 168 (168.75
                // truncated).
                if(ads.width == 0 || ads.height == 0) {
                    height = width * 100 / 640;
                } else {
                    height = width * ads.height / ads.width;
                }
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                      height);
                imgV.setLayoutParams(layoutParams);
                imgV.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.with(getActivity()).load(ads.img).into(imgV);
                // The ad is stored as the tag so the click handler reads it from the clicked view.
                imgV.setTag(ads);
                imgV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdRegistry.handleClick((Ads) v.getTag(), getActivity());
                    }
                });
                headerContainer.addView(imgV);
                //广告
                ImageView headerIv = new CustomImageView(getActivity());
                headerIv.setLayoutParams(layoutParams);
                headerIv.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.with(getActivity()).load(ads.img).into(headerIv);
                headerIv.setTag(ads);
                headerIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdRegistry.handleClick((Ads) v.getTag(), getActivity());
                    }
                });
                adsContainer.addView(headerIv);
            }
        }
    }

    /**
     * action 为 1 时重置为加载状态，为 3、4 时显示加载框
     */
    private void loadData(int action) {
        // Logged out: clears the cart cells, disables pull-to-refresh and shows a login prompt
        // instead of loading; the presenter is not called. Action codes seen here: 1 full reload
        // with the loading state, 2 pull refresh, 3 and 4 loading dialog, 5 no loading UI at all.
        if (!AccountHelper.isLogin()) {
            setCartItems(null);
            loadMoreListView.setMode(PullToRefreshBase.Mode.DISABLED);
            styleLoginButton();
            ConfigManager.getInstance();
            loginEmptyView.showEmpty(-4, null,
                    ConfigManager.getService(TradeConfig.class).getLoginTip(), "立即登录", new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HBRouter.open(getActivity(),
                                            HBRouter.URL_SCHEME + "://bb/user/login");
                                }
                            });
            footerBarView.setVisibility(View.GONE);
            return;
        }
        // Example: a quantity change reloads with action 5, so neither branch runs and only the
        // mode reset and loadCart happen. The dialog for 3 or 4 needs the fragment attached, hence
        // isAdded.
        if (action == 1) {
            loginEmptyView.showLoading();
            footerBarView.setVisibility(View.GONE);
        } else if ((action == 3 || action == 4) && isAdded()) {
            showLoadingDialog();
        }
        // Re-enables pulling, which the logged-out path turns off.
        loadMoreListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        presenter.loadCart(action);
    }

    /**
     * Null clears the cart cells on logout; notifying listAdapter, the attached adapter, redraws
     * both cart and recommendation rows.
     */
    private void setCartItems(List<ItemCell> cartItems) {
        cartAdapter.setCells(cartItems);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the mode on the presenter and the footer bar, then rebinds the footer so its controls
     * reflect the new mode.
     */
    protected final void setEditMode(EditMode editMode) {
        presenter.editMode = editMode;
        footerBarView.setEditMode(editMode);
        footerBarView.bind();
    }

    /**
     * 购物车为空时的页面
     */
    private void showEmptyView(boolean isExpanded) {
        // Expanded variant: sizes the placeholder to the list's real height once layout has
        // happened, using a one-shot layout listener that removes itself first; 300dp is used when
        // the height is still 0.
        if (isExpanded) {
            loadMoreListView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeGlobalOnLayoutListener is the only removal method before Jelly
                            // Bean; newer versions use removeOnGlobalLayoutListener.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                loadMoreListView.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            } else {
                                loadMoreListView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                            int listViewHeight = loadMoreListView.getHeight();
                            if (listViewHeight <= 0) {
                                listViewHeight = DensityUtils.dp2px(300.0f);
                            }
                            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView
                                    .LayoutParams.MATCH_PARENT, listViewHeight);
                            emptyView.setLayoutParams(lp);
                        }
                    });
            if (emptyView.getChildCount() > 0) {
                emptyView.getChildAt(0).setBackgroundColor(0xfff2f4f6);
            }
            emptyView.setBackgroundColor(0xfff2f4f6);
            emptyView.showEmpty(-4, "当前购物车为空", null, "去首页逛逛", goHomeClickListener);
            cartListView.addHeaderView(emptyView);
        } else {
            // Compact variant: fixed 280dp, white background and the string resources for the
            // empty-cart text and go-home button.
            int listViewHeight = DensityUtils.dp2px(280.0f);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView
                    .LayoutParams.MATCH_PARENT, listViewHeight);
            emptyView.setLayoutParams(lp);
            if (emptyView.getChildCount() > 0) {
                emptyView.getChildAt(0).setBackgroundColor(Color.WHITE);
            }
            EmptyViewUtil.showEmptyWithStrings(emptyView, R.drawable.empty_cart, R.string
                            .trade_empty_cart_text, -1, R.string.trade_text_go_home_look,
                    goHomeClickListener);
            cartListView.addHeaderView(emptyView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCartListeners();
        String currentCartUserId = AccountHelper.getUid();
        // CartPresenter.pageName is a static field used here to remember the uid the cart was last
        // shown for. Example: user A was shown and user B is now logged in, so the uids differ and
        // a full reload runs; with the same uid the registry decides whether a reload is due.
        boolean isSame = TextUtils.equals(CartPresenter.pageName, currentCartUserId);
        CartPresenter.pageName = currentCartUserId;
        if (!isSame) {
            loadData(1);
        } else {
            CartFragmentRegistry registry = CartFragmentRegistry.Holder.getInstance();
            if (registry.isRefreshed(this)) {
                loadData(1);
                // After reloading, the fragment registers itself again with the registry consulted
                // by isRefreshed.
                registry.register(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cart item views are paused both here and when the fragment is hidden, as when switching
        // tabs.
        pauseCartListeners();
    }

    private void pauseCartListeners() {
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (CartItemView listener : lifecycleListeners) {
                listener.pause();
            }
        }
    }

    /**
     * resume cart 的 listeners
     */
    private void resumeCartListeners() {
        // Runs the deferred count refresh as a dialog reload (action 4) the first time the
        // fragment becomes visible again, whether by resume or unhide.
        if (pendingCountRefresh) {
            loadData(4);
            pendingCountRefresh = false;
        }
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (CartItemView listener : lifecycleListeners) {
                listener.resume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseCartListeners();
        } else {
            resumeCartListeners();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the presenter's reference to this view once the fragment leaves its activity.
        presenter.view = null;
    }

    @Override
    public void onDestroy() {
        // Item views are destroyed and the set cleared before unregistering, then the autumn host
        // is released; super.onDestroy runs last.
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (CartItemView listener : lifecycleListeners) {
                listener.destroy();
            }
            lifecycleListeners.clear();
        }
        EventBus.getDefault().unregister(this);
        CartFragmentRegistry.Holder.getInstance().unregister(this);
        if (autumnManager != null) {
            autumnManager.release();
        }
        super.onDestroy();
    }

    public void onEventMainThread(AdsEvent event) {
        // Only successful results for the cart ad slot rebuild the ad images; other ad types are
        // ignored.
        if (event.success && event.adsType == MineBexAdsManager.AdsType.Cart) {
            refreshAds();
        }
    }

    public void onEventMainThread(CartEvents.ListRefreshEvent event) {
        // Redraws from current data without a reload.
        listAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(CartEvents.TipsToggleEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (presenter.headCells != null) {
            // Starts at index 1, so the first head cell is never changed. Each tip cell after it
            // gets mIsCollapsed = !expanded, e.g. expanded true leaves them uncollapsed, and both
            // tips views are then rebuilt.
            for (int i = 1, size = presenter.headCells.size(); i < size; i++) {
                ItemCell cell = presenter.headCells.get(i);
                if (cell instanceof CartTipCell) {
                    ((CartTipCell) cell).mIsCollapsed = !event.expanded;
                }
            }
            refreshTipsViews();
        }
    }

    public void onEventMainThread(AccountEvent event) {
        // Any account event triggers a full reload; loadData itself decides between loading and
        // the login prompt.
        loadData(1);
    }

    public void onEventMainThread(HotPlugEvents.ActionEvent event) {
        // event.success is checked first; when it is false, fixed error toasts are chosen by
        // action type. When it is true, event.result.success decides between the server's message
        // toast and a reload whose action code sets the loading UI.
        if (event.success) {

            String cartAction = event.action.type;

            // Selection changes reload with the loading dialog (4); deletes and clearing invalid
            // items also use the dialog (3).
            if ("toggle_selection".equals(cartAction) || "cart_toggle_selection_all".equals
                    (cartAction)) {
                if (!event.result.success) {
                    ToastUtil.showToast(event.result.message);
                } else {
                    loadData(4);
                }
            } else if ("cart_delete".equals(cartAction) || "cart_del_after_fav".equals(cartAction)) {
                if (!event.result.success) {
                    ToastUtil.showToast(event.result.message);
                } else {
                    loadData(3);
                }
            } else if ("cart_product_num_update".equals(cartAction)) {
                // Quantity updates reload silently (5) even when the server reports a problem, and
                // show its message whenever one is present.
                if (!TextUtils.isEmpty(event.result.message)) {
                    ToastUtil.showToast(event.result.message);
                }
                loadData(5);
            } else if ("cart_move_to_fav".equals(cartAction)) {
                if (!event.result.success) {
                    // An "out_of_limit" result gets a dialog with only a cancel button; any other
                    // failure is a toast.
                    if (TextUtils.equals("out_of_limit", event.result.data)) {
                        new Alert.Builder(getActivity())
                                .setTitle(R.string.dialog_title_notice)
                                .setMessage(event.result.message)
                                .setNegativeButton(R.string.dialog_btn_cancel, null).show();
                    } else {
                        ToastUtil.showToast(event.result.message);
                    }
                } else {
                    // The iids parameter is comma-separated; each part is parsed as an int and
                    // added to the local collection. Example "12,ab,34" adds 12 and 34, and the
                    // NumberFormatException for "ab" is printed and skipped.
                    String[] iidarr = event.action.getParam("iids").split(",");
                    for (String iid : iidarr) {
                        CollectionProduct product = new CollectionProduct();
                        try {
                            product.productId = Integer.parseInt(iid);
                            CollectionHelper.addCollection(getActivity(), product);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if ("cart_clear_invalid_cart_items".equals(cartAction)) {
                if (!event.result.success) {
                    ToastUtil.showToast(event.result.message);
                } else {
                    loadData(3);
                }
            } else if ("cart_update_sku".equals(cartAction)) {
                if (!event.result.success) {
                    ToastUtil.showToast(event.result.message);
                } else {
                    loadData(5);
                }
            } else if ("cart_product_remark_update".equals(cartAction)) {
                if (!event.result.success) {
                    ToastUtil.showToast(event.result.message);
                } else {
                    loadData(5);
                }
            }
        } else {
            String cartAction = event.action.type;
            if ("cart_delete".equals(cartAction)) {
                ToastUtil.showToast(R.string.del_cart_failed);
            } else if ("cart_move_to_fav".equals(cartAction) || "cart_del_after_fav".equals
                    (cartAction)) {
                ToastUtil.showToast(R.string.error_timeout);
            } else if ("toggle_selection".equals(cartAction) || "cart_toggle_selection_all"
                    .equals(cartAction)) {
                ToastUtil.showToast(R.string.error_no_net);
            }
        }
    }

    public void onEventMainThread(CartItemKey cartItemKey) {

        // Builds the coupon route with each query value URL-encoded; the ids are turned into
        // strings by concatenation with "".
        String CART_ROUTER = "beibeiaction://minebex/coupon_get?" +
                "seller_id=" +
                URLEncoder.encode("" + cartItemKey.userId) +
                "&brand_id=" +
                URLEncoder.encode("" + cartItemKey.brandId) +
                "&router=" +
                URLEncoder.encode("bb/trade/cart") +
                "&coupon_scene=" +
                URLEncoder.encode("coupon_layer_cart");

        // The resolved route is cast to a DialogFragment and shown under the tag "c2c_coupon_get";
        // since androidx getActivity returns a FragmentActivity, the check only excludes a null
        // activity.
        DialogFragment fragment = (DialogFragment) Router2.resolve(CART_ROUTER);
        if (getActivity() instanceof FragmentActivity) {
            fragment.show(getActivity().getSupportFragmentManager(),
                    "c2c_coupon_get");
        }
    }

    public void onEventMainThread(TitleEvent event) {
        // kCartCountRefreshPage defers a reload to the next resume; kCartRefreshPage reloads with
        // a dialog and arms the VIP banner; kCartPullRefreshPage reloads like a pull. Other titles
        // are ignored.
        if (TextUtils.equals(event.title, "kCartCountRefreshPage")) {
            pendingCountRefresh = true;
        } else if (TextUtils.equals(event.title, "kCartRefreshPage")) {
            loadData(4);
            showVipToast = true;
        } else if (TextUtils.equals(event.title, "kCartPullRefreshPage")) {
            loadData(2);
        }
    }

    @Override
    public final void showCart(List<ItemCell> cartItems, List<ItemCell> invalidItems, CartModel
            cartModel) {
        // The trackers exist only after getPageListener, hence the null checks. The range covers
        // every cart cell, so an empty list gives (0, -1); cartItems must not be null here.
        if (productExposureTracker != null) {
            productExposureTracker.setRange(0, cartItems.size() - 1);
        }
        if (storeTracker != null) {
            storeTracker.setRange(0, cartItems.size() - 1);
        }

        refreshTipsViews();

        // The edit button and footer bar are both shown only when the presenter has valid items.
        if (presenter.hasValidItems()) {
            topBarPresenter.setEditVisible(true);
        } else {
            topBarPresenter.setEditVisible(false);
        }

        if (presenter.hasValidItems()) {
            footerBarView.setVisibility(View.VISIBLE);
            if (invalidItems != null && !invalidItems.isEmpty()) {
                // The footer cell, if any, is the first invalid item; its tip decides the tip bar,
                // with the left icon shown only when its URL is non-empty.
                ItemCell footerCell = invalidItems.get(0);
                if (footerCell instanceof CartFooterCell) {
                    footerBarView.cartFooterCell = (CartFooterCell) footerCell;
                    footerBarView.bind();
                    if (footerBarView.cartFooterCell != null) {
                        if (footerBarView.cartFooterCell.mCartFooterTip != null) {
                            footerBarView.tipBar.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(footerBarView.cartFooterCell.mCartFooterTip.leftIcon)) {
                                footerBarView.tipLeftIcon.setVisibility(View.VISIBLE);
                                ImageLoader.with(footerBarView.getContext())
                                        .load(footerBarView.cartFooterCell.mCartFooterTip.leftIcon)
                                        .into(footerBarView.tipLeftIcon);
                            } else {
                                footerBarView.tipLeftIcon.setVisibility(View.GONE);
                            }
                            ViewHelper.setText(footerBarView.tipRightText,
                                    footerBarView.cartFooterCell.mCartFooterTip.rightText);
                            ViewHelper.setText(footerBarView.tipLeftText,
                                    footerBarView.cartFooterCell.mCartFooterTip.leftText);
                            // The tip bar's click listener is constructed with the footer bar
                            // itself.
                            footerBarView.tipBar.setOnClickListener(
                                    new CartFooterBarView$1(footerBarView));
                        } else {
                            footerBarView.tipBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            footerBarView.setVisibility(View.GONE);
        }

        // -1 means no count has been seen yet, so the first load never refreshes the badge.
        // Example: last count 3, now 5, so the badge refreshes; the stored count then becomes 5.
        if (lastCartCount != -1) {
            if (lastCartCount != presenter.getTotalCount()) {
                BadgeHelper.refresh();
            }
        }
        lastCartCount = presenter.getTotalCount();

        // The cell list is handed to the adapter after the top bar, footer and trackers have been
        // updated.
        setCartItems(cartItems);

        // Price-drop banner: shown for duration seconds, e.g. 3 becomes 3000 ms; the
        // multiplication by 1000L is done in long. A float_start event is tracked each time it
        // appears.
        if (presenter.cartModel != null && presenter.cartModel.toast != null && !TextUtils
                .isEmpty(presenter.cartModel.toast.title)) {
            priceReductToastText.setText(presenter.cartModel.toast.title);
            priceReductToastContainer.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    priceReductToastContainer.setVisibility(View.GONE);
                }
            }, presenter.cartModel.toast.duration * 1000L);

            HashMap<String, Object> map = new HashMap<>();
            map.put("router", "bb/trade/cart");
            map.put("e_name", "降价通知toast");
            map.put("sale_ids", presenter.cartModel.toast.sale_ids);
            Analytics.getInstance().trackEvent("float_start", map);
        }

        // VIP banner shows only when armed and the model has club tips; the flag is cleared so the
        // next load hides it again. A tap hides it early.
        if (showVipToast && cartModel != null && !TextUtils.isEmpty(cartModel
                .mConfirmClubCartTips)) {
            showVipToast = false;
            vipToastContainer.setVisibility(View.VISIBLE);
            TextView vipToastText = (TextView) mFragmentView.findViewById(R.id
                    .cart_vip_toast_text);
            vipToastText.setText(cartModel.mConfirmClubCartTips);
            vipToastContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vipToastContainer.setVisibility(View.GONE);
                }
            });
            Map<String, Object> map = new HashMap<>();
            map.put("router", "bb/trade/cart");
            map.put("e_name", "购买试用会员卡_引导结算浮层");
            Analytics.getInstance().trackEvent("float_start", map);
        } else {
            vipToastContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showRecommend(RecData recNewData, boolean isRefresh) {
        // A refresh replaces the recommendation data and an append adds to it; the tracker hears
        // about the page before the adapter changes.
        if (isRefresh) {
            recommendExposureTracker.onPageLoaded(true, recNewData.pageTrackData,
                    recNewData.mItemModels);
            pairAdapter.setData(recNewData); listAdapter.notifyDataSetChanged();
        } else {
            recommendExposureTracker.onPageLoaded(false, recNewData.pageTrackData,
                    recNewData.mItemModels);
            pairAdapter.appendData(recNewData); listAdapter.notifyDataSetChanged();
        }

        /* 推荐商品排在购物车 cell 之后 */
        int marqueeCount = presenter.cells == null ? 0 : presenter.cells.size();
        // Recommendation rows follow the cart cells. Example: 4 cart cells and a pair count of 10
        // give positions 4 to 14 for tracking.
        if (recommendExposureTracker != null) {
            int delta = pairAdapter.getCount();
            int total = marqueeCount + delta;
            recommendExposureTracker.minPosition = marqueeCount;
            recommendExposureTracker.maxPosition = total;
        }
    }

    @Override
    public final void showLoading(boolean refreshView) {
        // With refreshView the content is ready, so the loading overlay goes. Otherwise a
        // load-more page ended, and the end tip shows only when nothing more is coming and at
        // least one recommendation exists.
        if (refreshView) {
            loginEmptyView.setVisibility(View.GONE);
        } else {
            loadMoreListView.onLoadMoreCompleted();
            if (presenter.hasMoreRec || pairAdapter.getCount() == 0) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onLoadComplete() {
        // Ends the dialog and the pull animation, then takes the placeholder out before deciding
        // whether to put it back, so it never stacks.
        dismissLoadingDialog();
        loadMoreListView.onRefreshComplete();
        cartListView.removeHeaderView(emptyView);
        // Both conditions give the same compact empty header; a cart with a nonzero total but no
        // valid items is treated as empty.
        if (presenter.getTotalCount() == 0) {
            showEmptyView(false);
        } else if (!presenter.hasValidItems()) {
            showEmptyView(false);
        }
    }

    @Override
    public final void showError(boolean fatal) {
        // Fatal errors replace the screen with an error state whose retry is a full reload; other
        // errors keep the current list and only hide the end tip and the overlay.
        loadMoreListView.onLoadMoreFailed();
        if (fatal) {
            footerBarView.setVisibility(View.GONE);
            loginEmptyView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(1);
                }
            });
        } else {
            /* 刷新请求出了非fatal错误，隐去list footer view*/
            tipView.setVisibility(View.GONE);
            loginEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void scrollToPosition(final int position) {
        // After the smooth scroll starts, setSelection 300 ms later puts the list exactly at the
        // position in case the animation has not reached it.
        cartListView.smoothScrollToPosition(position);
        cartListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                cartListView.setSelection(position);
            }
        }, 300L);
    }

    @Override
    public List<PageListener> getPageListener() {
        // Each tracker is created once and reused, so every call returns the same three instances;
        // creating them here is what fills the fields that showCart, showRecommend and the
        // exposure provider use.
        List<PageListener> listeners = new ArrayList<>();
        /* 购物车商品 */
        if (productExposureTracker == null) {
            productExposureTracker = new VisibleRangeTracker(loadMoreListView, "1");
            final Map param = new HashMap<>();
            param.put("e_name", "购物车_商品_曝光");
            productExposureTracker.setEventParams(param);
        }
        listeners.add(productExposureTracker);
        /* 店铺信息 */
        if (storeTracker == null) {
            storeTracker = new CachedRangeTracker(loadMoreListView, "3");
            final Map param = new HashMap<>();
            param.put("e_name", "店铺多件优惠");
            storeTracker.setEventParams(param);
        }
        listeners.add(storeTracker);
        /* 推荐商品 */
        if (recommendExposureTracker == null) {
            // Gets trackParams, the same map pairAdapter holds, so the e_name put here is visible
            // to both.
            recommendExposureTracker = new PositionRangeTracker(loadMoreListView, "2");
            trackParams.put("e_name", "推荐商品_曝光");
            recommendExposureTracker.setEventParams(trackParams);
        }
        listeners.add(recommendExposureTracker);

        return listeners;
    }

    private void styleLoginButton() {
        // Restyles the prompt button to 122x36 dp with white 15sp text when the button exists; it
        // relies on the button already having layout params.
        Button btn_empty = (Button) loginEmptyView.findViewById(R.id.btn_empty);
        if (btn_empty != null) {
            btn_empty.setBackgroundResource(R.drawable.cart_btn_login);
            ViewGroup.LayoutParams params = btn_empty.getLayoutParams();
            params.width = DensityUtils.dp2px(122.0f);
            params.height = DensityUtils.dp2px(36.0f);
            btn_empty.setLayoutParams(params);
            btn_empty.setTextSize(15.0f);
            btn_empty.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
