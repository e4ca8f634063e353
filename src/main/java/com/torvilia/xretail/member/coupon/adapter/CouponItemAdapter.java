/*
 * Recycler adapter for one coupon list page, where each CouponItem's mViewType picks its row: 0
 * and 1 are label rows, 2 is a hint row for states such as fetching, no_data or error, and 3 is a
 * coupon. All view holders publish clicks into one PublishSubject that the constructor subscribes
 * to, so click handling lives here. A no_data hint opens its target and an error hint reloads its
 * CouponItemFragment. A coupon with mStatus 0 opens its target, or home when the target is empty,
 * and then closes the swipe-back activity.
 */
package com.torvilia.xretail.member.coupon.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.member.coupon.fragment.CouponItemFragment;
import com.torvilia.xretail.member.coupon.model.CouponItem;
import com.torvilia.xretail.member.coupon.viewholder.CouponViewHolder;
import com.torvilia.xretail.member.coupon.viewholder.CouponViewHolderFactory;
import com.torvilia.xretail.member.coupon.viewholder.EmptyViewHolder;
import com.torvilia.xretail.member.coupon.viewholder.LabelViewHolder;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.utils.ads.AdRegistry;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;

public class CouponItemAdapter extends PageRecyclerViewAdapter<CouponItem> {

    /**
     * One click stream shared by every view holder; it is created in the constructor before any
     * holder can be made.
     */
    private PublishSubject<CouponItem> clickSubject;

    @SuppressLint("CheckResult")
    public CouponItemAdapter(Fragment fragment, List<CouponItem> list) {
        super(fragment, list);
        // The list starts with a fetching hint row; addItem appends to items, so this row lands
        // after any items passed in.
        addTitleItem("fetching");
        clickSubject = PublishSubject.create();
        clickSubject.subscribe(new Consumer<CouponItem>() {
            @Override
            public void accept(CouponItem item) throws Exception {

                switch (item.mViewType) {
                    // 空数据、出错等提示行
                    case 2: {
                        // Only no_data and error hints react to a click; a fetching hint does
                        // nothing.
                        if (TextUtils.equals(item.mTitle, "no_data")) {
                            HashMap<String, String> ev = new HashMap<>();
                            AnalyseManager.getInstance().trackEvent(null, "空白页按钮-点击", ev);

                            Ads ads = new Ads();
                            ads.target = item.mTarget;
                            AdRegistry.open(ads, fragment.getActivity());
                        } else if (TextUtils.equals(item.mTitle, "error")) {
                            if (fragment instanceof CouponItemFragment) {
                                ((CouponItemFragment) fragment).reload();
                            }
                        }
                        break;
                    }
                    // 优惠券行
                    case 3: {
                        // Only coupons with mStatus 0 react; this is the last case, so nothing
                        // follows the missing break.
                        if (item.mStatus == 0) {
                            // A null or empty target falls back to the xr/home route under
                            // HBRouter's scheme.
                            if (item.mTarget == null || item.mTarget.equals("")) {
                                UrlRouter.open(HBRouter.URL_SCHEME + "://xr/home", context);
                            } else {
                                Ads ads = new Ads();
                                ads.target = item.mTarget;
                                AdRegistry.open(ads, fragment.getActivity());
                            }
                            // After navigating, the hosting screen is closed through
                            // scrollToFinishActivity when it is a BaseSwipeBackActivity.
                            if (hostFragment.getActivity() instanceof BaseSwipeBackActivity) {
                                ((BaseSwipeBackActivity) hostFragment.getActivity()).scrollToFinishActivity();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getDataItemType(int position) {
        // The stored mViewType is the row type that onCreateItemViewHolder switches on.
        return items.get(position).mViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share the label holder; an unknown type gets null.
        switch (viewType) {
            case 0:
            case 1:
                return LabelViewHolder.create(parent, clickSubject);
            case 2:
                return EmptyViewHolder.create(parent, clickSubject);
            case 3:
                return CouponViewHolder.create(parent, this, clickSubject);
            default:
                return null;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that do not implement CouponViewHolderFactory.ViewHolder are left unbound.
        if (!(holder instanceof CouponViewHolderFactory.ViewHolder)) {
            return;
        }
        CouponItem item = items.get(position);
        ((CouponViewHolderFactory.ViewHolder) holder).bind(item, position);
    }

    /**
     * Adds a hint row with an empty target; unlike showStatus, it does not refresh the list.
     */
    public void addTitleItem(String title) {
        addItem(title, "");
    }

    /** Shows the hint row of tag (EmptyViewHolder: "no_data") with its button's target. */
    public void showEmpty(String tag, String target) {
        // Appends without removing any row already in items, then redraws the whole list.
        addItem(tag, target);
        notifyDataSetChanged();
    }

    /** Shows the hint row of a status tag ("error", "fetching"). */
    public void showStatus(String tag) {
        addTitleItem(tag);
        notifyDataSetChanged();
    }

    public void addItem(String title, String target) {
        CouponItem item = new CouponItem();
        item.mTitle = title;
        item.mTarget = target;
        // Type 2 sends this row to EmptyViewHolder and to the hint branch of the click handler.
        item.mViewType = 2;
        items.add(item);
    }
}
