/*
 * Shows the post-payment screen: a list header holding a payment tip, credential prompt,
 * trade-activity text, banner ads and either the regular order/home buttons or a Beiji share
 * packet, above a paged recommendation list. onCreateView builds the header and list from fragment
 * arguments or saved state. onActivityCreated then fills cached ads, requests ad slot 348 and
 * loads recommendation page 0. hasMore and pageIndex are shared by the load-more helper and the
 * request callbacks. EventBus handlers registered in onCreateView update ads, the tip and the
 * credential panel until onDestroyView unregisters them.
 */
package com.valsaro.minebex.pay;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.AppEnvironment;
import com.valsaro.minebex.ad.AdEvent;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.ad.AdsRequester;
import com.valsaro.minebex.ad.AdsUpdateEvent;
import com.valsaro.minebex.ad.MineBexAdsManager;
import com.valsaro.minebex.analyse.ListExposureTracker;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.annotations.PageTag;
import com.valsaro.minebex.analyse.superclass.TrackDataConverter;
import com.valsaro.minebex.automation.ViewBindHelper;
import com.valsaro.minebex.beibeiapp.R;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.model.CardSuggestion;
import com.valsaro.minebex.model.CertificateNotify;
import com.valsaro.minebex.model.TradeActivityInfo;
import com.valsaro.minebex.model.net.request.SimpleListener;
import com.valsaro.minebex.order.adapter.RecommendListAdapter;
import com.valsaro.minebex.recommend.adapter.RecommendItemProvider;
import com.valsaro.minebex.recommend.model.RecommendData;
import com.valsaro.minebex.recommend.model.RecommendResult;
import com.valsaro.minebex.recommend.request.GetRecommendRequest;
import com.valsaro.minebex.share.ShareHelper;
import com.valsaro.minebex.trade.model.PayResult;
import com.valsaro.minebex.trade.navigation.TradeNavigator;
import com.valsaro.minebex.utils.HtmlUtils;
import com.valsaro.minebex.utils.IntentUtils;
import com.valsaro.minebex.utils.ScreenUtils;
import com.valsaro.minebex.utils.ads.AdsJumpHelper;
import com.valsaro.minebex.views.CustomImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

@PageTag("支付成功页")
public class PaySuccessNewFragment extends BaseFragment {
    private AutoLoadMoreListView listView;
    private AutoLoadMoreListView.LoadMoreListView loadMoreListView;
    private View tipView;
    private RecommendListAdapter adapter;
    /**
     * True while the last recommendation response reported more results; the load-more helper
     * reads it, and onComplete shows the end-of-list tip when it is false.
     */
    private boolean hasMore;
    /**
     * pageIndex is the next page to request: it starts at 0, becomes request.page + 1 after a
     * success and falls back to request.page on error. tradeId comes from the "tid" key and is
     * passed to every recommendation request.
     */
    private int pageIndex = 0, tradeId;
    /**
     * Holds the last value seen by onHiddenChanged so that onPause can tell whether the fragment
     * is currently shown.
     */
    private boolean hidden = false;
    private LinearLayout adsContainer;
    private TextView payTipView;
    private CardSuggestion cardSuggestion;
    private LinearLayout certificatePanel;
    /**
     * The cast in onCreate throws ClassCastException if the host is not a PayNewActivity; routing,
     * the share helper and the top-share toggle all go through this reference.
     */
    private PayNewActivity activity;
    /**
     * Assigned only in getPageListener; the adapter's track-data converter and the onSuccess
     * callback both dereference it.
     */
    private ListExposureTracker pageTracker;
    private PayResult payResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = (PayNewActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Header and footer are inflated without a parent because they are attached to the list
        // later through addHeaderView and addFooterView.
        View headerView = inflater.inflate(R.layout.layout_pay_success_recom_header, null, false);
        View view = inflater.inflate(R.layout.layout_pay_success_recom_list, container, false);
        View footerView = inflater.inflate(R.layout.recommend_footer, null, false);
        RelativeLayout packet_container = (RelativeLayout) headerView.findViewById(R.id.beiji_packet_container);
        RelativeLayout mRlButtons = (RelativeLayout)headerView.findViewById(R.id.rl_paysucess_button);
        payTipView = (TextView) headerView.findViewById(R.id.pay_success_tip);

        TextView tvToOrderList = (TextView) headerView.findViewById(R.id.tv_go_to_order_list);
        tvToOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderList();
            }
        });

        tipView = footerView.findViewById(R.id.tv_tip);
        tipView.setVisibility(View.GONE);
        listView = (AutoLoadMoreListView) view.findViewById(R.id.listview);
        // Pull-to-refresh is disabled, so further pages come only from the inner list's load-more
        // helper set up below.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadMoreListView = listView.getRefreshableView();
        // canLoadMore reports hasMore and onLoadMore requests pageIndex, so each auto-load fetches
        // the page after the last successful one.
        loadMoreListView.setOnLoadMoreHelper(new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loadRecommend(pageIndex);
            }
        });

        adapter = new RecommendListAdapter(getActivity());
        adapter.itemProvider = new RecommendItemProvider(getActivity());
        // Track data for each recommended item is taken from pageTracker at conversion time, so
        // pageTracker has to be set by getPageListener before items are bound.
        adapter.itemProvider.setTrackDataConverter(new TrackDataConverter() {
            @Override
            public Object convert(Object item) {
                return pageTracker.getTrackData(item);
            }
        });

        loadMoreListView.addHeaderView(headerView);
        loadMoreListView.addFooterView(footerView);
        loadMoreListView.setAdapter(adapter);
        adsContainer = (LinearLayout) headerView.findViewById(R.id.ll_ads_container);
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers run
        // only while the header views they touch exist.
        EventBus.getDefault().register(this);
        // A fresh fragment reads tid, card_suggestion and pay_result from its arguments. After
        // recreation, the same keys come from the saved bundle, which onSaveInstanceState fills by
        // copying the arguments. A card_suggestion of any other type is ignored and leaves
        // cardSuggestion null.
        if (savedInstanceState == null) {
            tradeId = getArguments().getInt("tid");
            if (getArguments().get("card_suggestion") instanceof CardSuggestion){
                cardSuggestion = (CardSuggestion) getArguments().get("card_suggestion");
            }
            payResult = getArguments().getParcelable("pay_result");
        } else {
            tradeId = savedInstanceState.getInt("tid");
            if (savedInstanceState.get("card_suggestion") instanceof CardSuggestion){
                cardSuggestion = (CardSuggestion) savedInstanceState.get("card_suggestion");
            }
            payResult = (PayResult)savedInstanceState.get("pay_result");
        }

        certificatePanel = (LinearLayout)headerView.findViewById(R.id.ll_certificate_panel);
        // The credential prompt shows unless there is no suggestion or its status is 1. The button
        // formats the suggestion's cid into the route, e.g. cid 42 gives edit_credential?cid=42.
        if (cardSuggestion != null && cardSuggestion.mStatus != 1) {
            certificatePanel.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.btn_idcard).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HBRouter.open(activity, String.format("minebex://bb/user/edit_credential?cid=%d", cardSuggestion.mCid));
                }
            });
        } else {
            certificatePanel.setVisibility(View.GONE);
        }

        // setupCoupon hides this layout when buildActivityText yields an empty string.
        View couponLayout = headerView.findViewById(R.id.ll_get_coupon);
        setupCoupon(couponLayout);

        TextView tvToHome = (TextView) headerView.findViewById(R.id.tv_go_to_home);
        // With video info, the home button takes the video button title and opens the video detail
        // URL through the ad jump helper, wrapped in a new Ads whose only field set is target.
        // Without it, the button runs goHome.
        if(payResult != null && payResult.mVideoInfo != null){
            tvToHome.setText(payResult.mVideoInfo.mVideoBtnTitle);
            tvToHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ads ad = new Ads();
                    ad.target = payResult.mVideoInfo.mVideoDetailUrl;
                    AdsJumpHelper.jump(ad, getActivity());
                }
            });
        } else {
            tvToHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goHome();
                }
            });
        }

        // The Beiji packet and the regular button row are shown one at a time. setupBeijiPacket
        // runs only in the packet branch because it dereferences mBeiJiInfoModel throughout.
        if (payResult != null && payResult.mBeiJiInfoModel != null) {
            packet_container.setVisibility(View.VISIBLE);
            mRlButtons.setVisibility(View.GONE);
            setupBeijiPacket(packet_container);
        } else {
            packet_container.setVisibility(View.GONE);
            mRlButtons.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 初始化 贝集尾包
     * @param packet_container
     */
    private void setupBeijiPacket(RelativeLayout packet_container) {
        // params starts with status and tuan_id for the share helper. The share-info branch, the
        // share click and the scroll listener later put typecode and e_name into this same map
        // object.
        final ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.init();
        final Map params = new HashMap<>();
        params.put("status", payResult.mBeiJiInfoModel.mStatus);
        params.put("tuan_id", payResult.mBeiJiInfoModel.mTid);
        shareHelper.setExtraParams(params);

        packet_container.findViewById(R.id.beiji_check_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderList();
            }
        });
        packet_container.findViewById(R.id.beiji_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        TextView earn_tip_text = (TextView) packet_container.findViewById(R.id.earn_tip_text);
        TextView beiji_title = (TextView) packet_container.findViewById(R.id.beiji_title);
        TextView price_title = (TextView) packet_container.findViewById(R.id.price_title);
        TextView beiji_share = (TextView) packet_container.findViewById(R.id.beiji_share);
        setTextOrHide(earn_tip_text, payResult.mBeiJiInfoModel.mCmsDesc);
        setTextOrHide(beiji_title, payResult.mBeiJiInfoModel.mTitleHtmlText);
        setTextOrHide(price_title, payResult.mBeiJiInfoModel.mPriceHtmlText);
        setTextOrHide(beiji_share, payResult.mBeiJiInfoModel.mButtonText);

        // Without share info, the share text can still appear through setTextOrHide but gets no
        // click handler and no view tag.
        if (payResult.mBeiJiInfoModel.mShareInfo != null) {
            params.put("typecode", payResult.mBeiJiInfoModel.mShareInfo.mMiniProgramTemplateTypeCode);
            beiji_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.put("e_name", "支付结果页_分享领取按钮_点击");

                    shareHelper.share(payResult.mBeiJiInfoModel.mShareInfo);
                }
            });
            ViewBindHelper.setViewTag(beiji_share, "支付结果页_分享领取按钮");
        }
        // The activity receives the share helper here, and receives the top-share visibility from
        // the scroll listener below.
        activity.setShareHelper(shareHelper);
        // Sets a scroll listener that re-checks, on every scroll callback, whether the packet is
        // still on screen.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean showTopShare = false;
                /*判断贝集尾包区域是否可见*/
                Rect localRect = new Rect();
                listView.getHitRect(localRect);
                // getLocalVisibleRect overwrites the rect filled by getHitRect and returns false
                // when no part of the packet is on screen. A first visible item above 0 also turns
                // the top share on.
                if (!packet_container.getLocalVisibleRect(localRect) || firstVisibleItem > 0) {
                    /*不完全可见则显示顶部悬浮还是贝集*/
                    showTopShare = true;
                }
                // e_name is set to the top-share click name on each scroll callback, replacing
                // whatever the packet share button last put there.
                params.put("e_name", "支付结果页_顶部分享领取按钮_点击");
                activity.setTopShareVisible(showTopShare);
            }
        });
    }

    /**
     * Renders the value as HTML through HtmlUtils and shows the view; null or empty text hides the
     * view instead.
     */
    private void setTextOrHide(TextView textView, String html) {
        if (!TextUtils.isEmpty(html)) {
            textView.setText(HtmlUtils.fromHtml(html, 0));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void openOrderList() {
        // Opens the order list route and then finishes the hosting payment activity; the null
        // check covers a fragment that is already detached.
        HBRouter.open(getActivity(), "minebex://bb/trade/order_list");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void goHome() {
        // A flag extra of 1 on the activity's intent sends the user back to the source screen. Any
        // other value starts the home screen with from_pay true and tab 0.
        if (activity.getIntent().getIntExtra("flag", 0) == 1) {
            TradeNavigator.backToSource(getActivity());
        } else {
            Intent intent = TradeNavigator.getHomeIntent(getActivity());
            intent.putExtra("from_pay", true);
            intent.putExtra("tab", 0);
            IntentUtils.startActivity(getActivity(), intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached pay-success ads are shown at once. The ad slot 348 request answers through the
        // AdEvent handler, and recommendation loading starts at page 0.
        loadAds();
        new AdsRequester().setAdsId(348).load();
        loadRecommend(0);
    }

    private String buildActivityText() {
        // Reads the pay result through the activity's pay controller rather than the payResult
        // field. A null at any step of that chain yields an empty string.
        StringBuilder activitySb = new StringBuilder("");// 活动信息拼接
        PayNewActivity activity = (PayNewActivity) getActivity();
        if (activity != null && activity.payController != null && activity.payController.payModel != null) {
            PayResult payResult = activity.payController.payModel.payResult;
            if (payResult != null && payResult.mTradeActivityInfos != null && payResult.mTradeActivityInfos.size() > 0) {
                TradeActivityInfo info;
                // Descriptions are joined with newlines, and the separator is added even after an
                // empty description, so "A", "", "B" give "A\n\nB".
                for (int i = 0; i < payResult.mTradeActivityInfos.size(); i++) {
                    info = payResult.mTradeActivityInfos.get(i);
                    if (!TextUtils.isEmpty(info.mDesc))
                        activitySb.append(info.mDesc);
                    if (i != payResult.mTradeActivityInfos.size() - 1)
                        activitySb.append("\n");
                }
            }
        }
        return activitySb.toString();
    }

    private void setupCoupon(View layout) {
        String mText = buildActivityText();
        if (TextUtils.isEmpty(mText)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            ((TextView)layout.findViewById(R.id.tv_main)).setText(mText);
            layout.findViewById(R.id.ll_get_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first trade activity's jump URL is opened, however many
                    // descriptions were joined into the text.
                    PayResult res = ((PayNewActivity) getActivity()).payController.payModel.payResult;
                    if (res != null && res.mTradeActivityInfos != null && res.mTradeActivityInfos.size() > 0) {
                        HBRouter.open(activity, res.mTradeActivityInfos.get(0).mJumpUrl);
                    }
                }
            });
        }
    }

    private void loadRecommend(int page) {
        // The request is built for this trade, its API method is set to the pintuan recommendation
        // list, and it is queued through the fragment's request queue.
        final GetRecommendRequest request = GetRecommendRequest.newInstance(tradeId);
        request.setApiMethod("minebex.module.pintuan.recom.list.get");
        request.setPage(page);
        request.setRequestListener(new SimpleListener<RecommendResult>() {
            @Override
            public void onComplete() {
                // Ends the load state and shows the footer tip only when no more pages are
                // expected.
                loadMoreListView.onRefreshComplete();
                if (hasMore) {
                    tipView.setVisibility(View.GONE);
                } else {
                    tipView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(RecommendResult result) {
                // pageTracker receives whether this response is page 0, along with the response's
                // track data and items.
                pageTracker.onPageLoaded(request.page == 0, result.pageTrackData, result.mRecList);

                RecommendData data = new RecommendData();
                data.setResult(result);
                // pageIndex still holds its value from before this response, so 0 means no page
                // has loaded yet and the adapter's data is replaced; later pages are appended. For
                // example, page 0 succeeds and pageIndex becomes 1; the next load-more appends
                // page 1 and sets pageIndex to 2.
                if (pageIndex == 0) {
                    adapter.setData(data);
                } else {
                    adapter.appendData(data);
                }

                loadMoreListView.onLoadMoreCompleted();
                hasMore = result.hasMore;
                pageIndex = request.page + 1;
            }

            @Override
            public void onError(Exception e) {
                loadMoreListView.onLoadMoreFailed();
                // An error stops auto-loading and leaves pageIndex on the failed page, so a later
                // load requests that same page again.
                hasMore = false;
                pageIndex = request.page;
            }
        });
        addRequestToQueue(request);
    }

    private void loadAds() {
        // Ads come from the manager's PaySuccessAds list; a null or empty list hides the
        // container.
        List<Ads> adses = MineBexAdsManager.getInstance().getAds(MineBexAdsManager.AdsType.PaySuccessAds);
        if (adses == null || adses.isEmpty()) {
            adsContainer.setVisibility(View.GONE);
        } else {
            adsContainer.setVisibility(View.VISIBLE);
            // Existing banners are removed first because an AdsUpdateEvent runs this method again.
            adsContainer.removeAllViews();
            int screenWidth = ScreenUtils.getScreenWidth(AppEnvironment.getContext());
            // Banners span the full screen width with a 750:200 width-to-height ratio, e.g. 1080
            // px wide gives 1080 * 200 / 750 = 288 px high.
            int height = screenWidth * 200 / 750;
            // Each ad is captured as final, so each banner's click opens that banner's own target
            // through the ad jump helper.
            for (final Ads ads : adses) {
                ImageView iv = new CustomImageView(getActivity());
                iv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
                ImageLoader.with(this).load(ads.img).into(iv);
                adsContainer.addView(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdsJumpHelper.jump(ads, getActivity());
                    }
                });
            }
        }
    }

    @Deprecated
    private void reportExposure() {
    }


    @Override
    public List<PageListener> getPageListener() {
        ArrayList<PageListener> list = new ArrayList<PageListener>();
        // Each call creates a new exposure tracker over the list and stores it in pageTracker,
        // with page, router and e_name event parameters attached.
        pageTracker = new ListExposureTracker(listView);
        list.add(pageTracker);

        Map<String, String> event = new HashMap<String, String>();
        event.put("page", "支付成功页");
        event.put("router", "bb/trade/pay_success");
        event.put("e_name", "支付成功页_推荐商品_曝光");

        pageTracker.setEventParams(event);

        return list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.hidden = false;
        } else {
            reportExposure();
            this.hidden = true;
        }
    }

    @Override
    public void onPause() {
        if (!hidden) {
            reportExposure();
        }
        super.onPause();
    }

    public void onEventMainThread(AdEvent event) {
        List<Ads> adses = event.adsList;
        // The payment tip is shown only for the ad slot 348 response whose first ad has a
        // non-empty title; any other case leaves the tip as it was.
        if (event.adsId == 348 && adses != null && !adses.isEmpty() && adses.get(0) != null && !TextUtils.isEmpty(adses.get(0).title)) {
            payTipView.setVisibility(View.VISIBLE);
            payTipView.setText(adses.get(0).title);
        }
    }

    public void onEventMainThread(AdsUpdateEvent event) {
        // Reloads banners only after a successful update of the pay-success ad type.
        if (event.success && MineBexAdsManager.AdsType.PaySuccessAds == event.adsType) {
            loadAds();
        }
    }

    public void onEventMainThread(CertificateNotify event) {
        // A successful certificate notice hides the credential prompt; an unsuccessful one leaves
        // it showing.
        if (event.success) {
                certificatePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copying all arguments keeps card_suggestion and pay_result for the restore branch of
        // onCreateView; tid is then written from the field.
        if (getArguments() != null) {
            outState.putAll(getArguments());
        }
        outState.putInt("tid", tradeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
