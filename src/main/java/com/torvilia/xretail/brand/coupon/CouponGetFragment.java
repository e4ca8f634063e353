/*
 * Bottom sheet that lists an event's coupons and promotions and lets the user receive or share a
 * coupon; it is the view side of CouponContract. onViewCreated reads eventId, iid and source from
 * the arguments, wires the pull-to-refresh list and click handling, logs an exposure event, then
 * creates a CouponPresenter with this view. setPresenter stores the presenter and loads coupons at
 * once, and results come back through showTitle, showCoupons, showPromotions and the refresh
 * methods. A CouponRefreshEvent repeats the presenter creation, and onDestroyView releases the
 * bindings, the click subscription and the event bus registration.
 */
package com.torvilia.xretail.brand.coupon;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.coupon.adapter.CouponItemAdapter;
import com.torvilia.xretail.brand.coupon.module.CouponData;
import com.torvilia.xretail.brand.coupon.module.CouponItem;
import com.torvilia.xretail.brand.coupon.presenter.CouponPresenter;
import com.torvilia.xretail.sdk.event.CouponRefreshEvent;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.XPtrLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.fragment.BaseDialogFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CouponGetFragment extends BaseDialogFragment implements CouponContract.CouponView {

    @BindView(R.id.coupon_container)
    LinearLayout mCouponContainer;
    @BindView(R.id.coupon_title)
    TextView mCouponTitle;
    @BindView(R.id.promotion_container)
    LinearLayout mPromotionContainer;
    @BindView(R.id.promotion_item_content)
    LinearLayout mPromotionItemContent;
    @BindView(R.id.promotion_title)
    TextView mPromotionTitle;
    @BindView(R.id.root_view)
    View mRootView;

    @BindView(R.id.img_empty)
    ImageView mEmptyView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private CouponItemAdapter adapter;
    private View contentView = null;
    private Unbinder unbinder;
    /**
     * Holds the adapter click subscription, which is disposed in onDestroyView.
     */
    private Disposable disposable;
    /**
     * Assigned only in setPresenter. The refresh listener and the click handler both call it, so
     * they rely on setPresenter having run first.
     */
    CouponContract.CouponPresenter presenter;

    String eventId;
    String iid;
    String source;

    /**
     * Each pair becomes a string argument, and a repeated key keeps its last value.
     * CouponGetActivity passes only eventId, so iid and source are read as "".
     */
    public static CouponGetFragment newInstance(List<Pair<String, String>> params) {
        CouponGetFragment fragment = new CouponGetFragment();
        Bundle bundle = new Bundle();
        for (Pair<String, String> p : params) {
            bundle.putString(p.first, p.second);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is already in place when the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.SDKNormallDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When there is no dialog or no window, the window setup below is skipped and the layout
        // is used as it is.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent background lets the layout's own background show; the window is pinned to
        // the bottom at full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.WindowDialogAnimation);
        //这样布局不会被键盘挡住
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.brand_detail_coupon_get_fragment, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Registration here is paired with the unregister in onDestroyView, so refresh events
        // reach only a fragment that has a live view.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化参数
        if (getArguments() != null) {
            // Each value defaults to "" when absent; without any arguments the fields stay null.
            eventId = getArguments().getString("eventId", "");
            iid = getArguments().getString("iid", "");
            source = getArguments().getString("source", "");
        }

        XPtrLoadingLayout xPtrLoadingLayout = new XPtrLoadingLayout(getActivity(), PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null);
        xPtrLoadingLayout.setBackgroundColor(0xFFFFFFFF);
        pullToRefresh.setHeaderLayout(xPtrLoadingLayout);

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pulling down reloads coupons for the same eventId.
                presenter.loadCoupons(eventId);
            }
        });

        RecyclerView rv = pullToRefresh.getRefreshableView();
        adapter = new CouponItemAdapter(this, null);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // Clicks are dispatched by viewType, which showCoupons copies from the item's status. Type
        // 0 receives the coupon. Type 3 dismisses the sheet and then shares. Any other type does
        // nothing; for example, an item with status 3 leads to shareCoupon.
        disposable = adapter.clicks.subscribe(item -> {
                    if (item.viewType == 0) {
                        // 埋点
                        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "专场详情页_领券"});
                        presenter.receiveCoupon(item.encodeActivityId);
                    } else if (item.viewType == 3) {
                        dismissAllowingStateLoss();

                        // 埋点
                        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "专场详情页_分享领券"});
                        presenter.shareCoupon(item.encodeActivityId, eventId, iid, source);
                    }
                }
        );
        // Tapping the root view outside the content dismisses the sheet.
        mRootView.setOnClickListener(v -> dismissAllowingStateLoss());

        // The exposure event uses eventId when present, otherwise iid. When both are empty,
        // nothing is logged.
        if (StringUtils.isNotEmpty(eventId)) {
            AnalyticsTracker.trackFloatStart("e_name",
                    source + "_优惠浮层曝光","event_id", eventId);
        } else if (StringUtils.isNotEmpty(iid)) {
            AnalyticsTracker.trackFloatStart("e_name",
                    source + "_优惠浮层曝光", "iid", iid);
        }

        // mvp
        new CouponPresenter(this);
    }

    @Override
    public final void setPresenter(CouponContract.CouponPresenter presenter) {
        this.presenter = presenter;
        // Setting a presenter also starts a load, so each presenter handed in here triggers a
        // fetch.
        this.presenter.loadCoupons(eventId);
    }

    @Override
    public final void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public final void clearCoupons() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showCoupons(CouponData.CouponSection couponSection) {

        ViewGroup.LayoutParams params = pullToRefresh.getLayoutParams();
        // Once coupons arrive, the list height is fixed at 285dp.
        params.height = DensityUtils.dp2px(285f);
        pullToRefresh.setLayoutParams(params);

        adapter.clear();
        // fromIterable runs synchronously, so every item has its viewType set before addAll.
        // couponSection and its items must be non-null, because fromIterable rejects a null
        // source.
        Observable.fromIterable(couponSection.items)
                .subscribe(item -> item.viewType = item.status);

        adapter.addAll(couponSection.items);
        adapter.notifyDataSetChanged();

        ViewHelper.setText(mCouponTitle, couponSection.title, View.GONE);

    }

    @Override
    public final void showPromotions(CouponData.Promotion promotion) {
        if (promotion == null || promotion.items == null || promotion.items.isEmpty()) {
            mPromotionContainer.setVisibility(View.GONE);
            return;
        }
        mPromotionContainer.setVisibility(View.VISIBLE);
        // Old rows are removed first, so a reload does not stack duplicate promotion rows.
        mPromotionItemContent.removeAllViews();
        ViewHelper.setText(mPromotionTitle, promotion.title, View.GONE);
        for (CouponData.Promotion.PromotionItem item : promotion.items) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.brand_detail_coupon_dialog_promotion_layout, mPromotionItemContent, false);
            ImageView icon = view.findViewById(R.id.promotion_icon);
            ImageLoader.with(getContext()).load(item.icon).into(icon);
            TextView promotionText = view.findViewById(R.id.promotion_text);
            TextView promotionValidity = view.findViewById(R.id.promotion_validity);
            //显示的时候最值变成一行
            StringBuilder sb = new StringBuilder();
            // The contents are joined with a full-width comma and the trailing one is dropped:
            // ["A","B"] gives "A，B", and an empty list gives "". item.contents must be non-null.
            for (String str : item.contents) {
                sb.append(str + "，");
            }
            ViewHelper.setText(promotionText, sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "", View.GONE);
            ViewHelper.setText(promotionValidity, item.validity, View.GONE);
            mPromotionItemContent.addView(view);
        }
    }


    @Override
    public final void finishRefresh() {
        // Ends the refresh animation and keeps pull-from-start enabled; resetRefresh below does
        // exactly the same.
        pullToRefresh.onRefreshComplete();
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public final void resetRefresh() {
        pullToRefresh.onRefreshComplete();
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @OnClick
    public void onClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * EventBus calls this on the main thread because of its method name. Building a new presenter
     * leads to setPresenter, which reloads the coupons.
     */
    public void onEventMainThread(CouponRefreshEvent event) {
        // mvp
        new CouponPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, stops click delivery and leaves the event bus, so no callback
        // touches views that are gone.
        unbinder.unbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
