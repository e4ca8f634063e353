/*
 * Builds the screen shown after a payment: a header of pay-result panels and a recommendation
 * title above a two-column grid of recommended items that loads page by page. onCreateView wires
 * the views and adapter, picks either the coupon panel (when the "pay_result" argument carries
 * coupon info) or an ad banner, starts a warning-message request and asks for the first page. The
 * page, hasMore and hasRecItems fields are shared between loadRecommend's callback, which updates
 * them, and the adapter's load-more and footer hooks, which read them. onSuccess uses pageTracker,
 * which only getPageListener assigns, so that must have run before the first result arrives.
 */
package com.valsaro.minebex.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.biz.itemdecorations.Row2ItemDecoration;
import com.torvilia.xretail.biz.model.base.PlaceAware;
import com.torvilia.xretail.sdk.ads.AdsDispatcher;
import com.torvilia.xretail.sdk.ads.XRAdsRequest;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.loopholder.LoopHolder;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.analyse.AnalyseListener;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.FooterViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.pay.adapter.PaySuccessAdapter;
import com.valsaro.minebex.pay.model.RetailAdsModel;
import com.valsaro.minebex.pay.module.PaySuccessRecTitleModule;
import com.valsaro.minebex.pay.module.PaySuccessRetailHeader;
import com.valsaro.minebex.pay.module.HomeClickListener;
import com.valsaro.minebex.pay.module.OrderListClickListener;
import com.valsaro.minebex.pay.module.WarningMessageCallback;
import com.valsaro.minebex.pay.success.ManfanSuccessView;
import com.valsaro.minebex.recommend.model.RecResult;
import com.valsaro.minebex.recommend.request.GetRecRequest;
import com.valsaro.minebex.trade.model.PayResult;
import com.valsaro.minebex.trade.request.GetWarningMessageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付成功页
 */
@PageTrack(value = "支付成功页")
public class PaySuccessRetailFragment extends BaseFragment {

    /**
     * Only the inner RecyclerView of this view is used; its pull gestures are turned off in
     * onCreateView.
     */
    @BindView(R.id.recommend_recycler)
    PullToRefreshRecyclerView mPullToRefresh;

    /**
     * Created anew on each getPageListener call; onSuccess calls it with no null check.
     */
    private AnalyseListener pageTracker;

    /**
     * One map instance goes both to the adapter and to the page tracker, so the "e_name" entry
     * added in getPageListener shows up in both.
     */
    private Map<String, String> trackParams = new HashMap<>();
    /**
     * The last request started; loadRecommend checks it to skip a load while one is still pending.
     */
    private GetRecRequest recRequest;

    private RecyclerView recyclerView;
    private PayResult payResult;
    private PaySuccessRetailHeader headerModule;
    private PaySuccessRecTitleModule recTitleModule;

    private LinearLayout container;
    private PaySuccessAdapter adapter;

    /**
     * Next page to ask for, taken from the response: a reply for page 1 sets it to 2. The value 1
     * selects the replace branch in onSuccess.
     */
    private int page = 1;
    /**
     * Read by the adapter's canLoadMore and copied from each response.
     */
    private boolean hasMore = true;
    /**
     * Decides whether the footer shows: a first page sets it by whether it has items, and any
     * later page sets it to true.
     */
    private boolean hasRecItems = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments payResult stays null, so the banner branch is taken below.
        if (getArguments() != null) {
            payResult = getArguments().getParcelable("pay_result");
        }
        mFragmentView = inflater.inflate(R.layout.trade_fragment_retail_success, container, false);
        ButterKnife.bind(this, mFragmentView);

        // Refresh gestures are off; further pages come only through the adapter's load-more hook.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = mPullToRefresh.getRefreshableView();

        // Both header modules go into one vertical container so the adapter can show them as its
        // single header view.
        this.container = new LinearLayout(getActivity());
        this.container.setOrientation(LinearLayout.VERTICAL);

        headerModule = new PaySuccessRetailHeader(getActivity(), this.container);
        this.container.addView(headerModule.headerView);
        recTitleModule = new PaySuccessRecTitleModule(getActivity(), this.container);
        this.container.addView(recTitleModule.contentView);

        adapter = new PaySuccessAdapter(getActivity(), trackParams);
        adapter.headerView = this.container;

        // The adapter calls this when the list nears its end; loadRecommend itself ignores calls
        // while a request is still pending.
        adapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loadRecommend();
            }
        };
        // The footer provider reads hasRecItems each time it is asked, so the footer follows later
        // loads.
        final PaySuccessRetailFragment fragment =  this;
        adapter.setFooterListener(new FooterViewHelper.FooterProvider() {
            @Override
            public boolean showFooter() {
                return fragment.hasRecItems;
            }

            @Override
            public View createFooterView(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.recommend_footer, parent, false);
            }
        });
        // Two columns; the decoration adds the spacing between cells and rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new Row2ItemDecoration(12f, 12f, 8f, 8f));
        recyclerView.setAdapter(adapter);

        headerModule.goHomeView.setOnClickListener(new HomeClickListener(headerModule));
        headerModule.goOrderView.setOnClickListener(new OrderListClickListener(headerModule));
        Activity activity = headerModule.activity;
        LinearLayout manfanContainer = headerModule.extraContainer;
        View manfanLayout = headerModule.extraPanel;
        // Hidden by default and shown only when a coupon is present.
        manfanLayout.setVisibility(View.GONE);
        // Show the manfan coupon when there is one, otherwise the ads banner
        if (payResult != null && payResult.mManfanCouponInfo != null) {
            manfanLayout.setVisibility(View.VISIBLE);
            new ManfanSuccessView(activity).bindCoupon(manfanContainer, payResult.mManfanCouponInfo);
        } else {
            // The banner holder is created only in this branch, so it stays null when a coupon is
            // shown; onResume checks for that.
            headerModule.bannerHolder = LoopHolder.create(headerModule.activity, headerModule.bannerContainer);
            ViewGroup loopLayout = headerModule.bannerHolder.loopLayout;
            loopLayout.setPadding(loopLayout.getPaddingLeft(), DensityUtils.dp2px(10f), loopLayout.getPaddingRight(), 0);
            headerModule.bannerContainer.addView(headerModule.bannerHolder.rootView);
            XRAdsRequest adsRequest = new XRAdsRequest();
            adsRequest.addAdId(38);
            new AdsDispatcher().dispatch(adsRequest, RetailAdsModel.class);
        }
        // Starts a new warning request only when none exists or the last one has finished, so two
        // never run at once for the same header.
        if (headerModule.warningRequest == null || headerModule.warningRequest.isFinish()) {
            headerModule.warningRequest = new GetWarningMessageRequest();
            headerModule.warningRequest.setRequestListener(new WarningMessageCallback(headerModule));
            RequestDispatcher.add(headerModule.warningRequest);
        }
        loadRecommend();
        return mFragmentView;
    }

    private void loadRecommend() {
        // Returns early while the previous request is unfinished, so a second load-more during a
        // load does nothing.
        if (recRequest != null && !recRequest.isFinish()) return;
        recRequest = new GetRecRequest()
                .setScene("xretail_guesslike_pay")
                .setPage(page).setPageSize(20);
        recRequest.source = "bb/trade/pay_success";
        recRequest.setRequestListener(new RequestListener<RecResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RecResult result) {
                // A null result changes nothing and does not end the adapter's load-more state.
                if(result != null){
                    if(result.recData != null && result.recData.mItemModels != null) {
                        // Page 1 replaces the list and sets the title; any other page is appended.
                        if (page == 1) {
                            hasRecItems = !result.recData.mItemModels.isEmpty();
                            if (!result.recData.mItemModels.isEmpty()) {
                                PaySuccessRecTitleModule module = recTitleModule;
                                String headIcon = result.recData.mHeadIcon;
                                String headContent = result.recData.mHeadContent;
                                // The title row is shown only with non-empty content; otherwise it
                                // is hidden.
                                if (!TextUtils.isEmpty(headContent)) {
                                    module.contentView.setVisibility(View.VISIBLE);
                                    ImageLoader.with(module.context).load(headIcon).into(module.mIvImage);
                                    ViewHelper.setText(module.mTvTitle, headContent, View.GONE);
                                } else {
                                    module.contentView.setVisibility(View.GONE);
                                }
                            }

                            // Place data is synced before the items reach the adapter; for later
                            // pages the sync is also given the items already held.
                            PlaceAware.syncShowPlaces(result.recData.mItemModels);
                            adapter.replaceData(result.recData);

                            pageTracker.onDataLoaded(true, result.recData.getPageTrackData(), result.recData.mItemModels);
                        } else {
                            hasRecItems = true;

                            PlaceAware.syncShowPlacesWithExtra(result.recData.mItemModels, adapter.getData());
                            adapter.appendData(result.recData);
                            pageTracker.onDataLoaded(false, result.recData.getPageTrackData(), result.recData.mItemModels);
                        }
                        // The next page comes from the response's own page number, not a local
                        // counter.
                        page = result.recData.page + 1;
                        hasMore = result.recData.hasMore;
                    }
                    // Called even when recData is null, so the load-more state ends in both cases.
                    adapter.loadMoreCompleted();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed first page is silent; a failed later page marks the load-more as
                // failed.
                if (page != 1) adapter.loadMoreFailed();
            }

        });
        RequestExecutor.execute(recRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // headerModule is only set in onCreateView, so it is null-checked here.
        if(headerModule != null){
            headerModule.pauseLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerHolder is null when the coupon branch ran, so auto-scroll is resumed only for a
        // banner.
        if(headerModule !=  null && headerModule.bannerHolder != null){
            headerModule.bannerHolder.enableAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(headerModule !=  null){
            // Stops the default event bus from delivering events to the header module once its
            // views are gone.
            de.greenrobot.event.EventBus.getDefault().unregister(headerModule);
        }
    }

    @Override
    public List<PageListener> getPageListener(){
        List<PageListener> listeners = new ArrayList<>();
        // Replaces any earlier tracker, so later results go to the newest one.
        pageTracker = new AnalyseListener(mPullToRefresh);
        trackParams.put("e_name", "推荐商品_曝光");
        pageTracker.setExtraParams(trackParams);
        listeners.add(pageTracker);
        return listeners;
    }

}
