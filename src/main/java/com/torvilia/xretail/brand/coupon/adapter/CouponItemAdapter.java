/*
 * Supplies a page-aware RecyclerView adapter with coupon items and turns each item's viewType into
 * one of four holder kinds. Taps on any holder go into one shared subject that the host can
 * subscribe to. Both the type lookup and the bind step read the base adapter's mData by position,
 * so a position's type and its content always come from the same item.
 */
package com.torvilia.xretail.brand.coupon.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.coupon.module.CouponItem;
import com.torvilia.xretail.brand.coupon.viewholder.CouponViewHolder;
import com.torvilia.xretail.brand.coupon.viewholder.CouponViewHolderFactory;
import com.torvilia.xretail.brand.coupon.viewholder.EmptyViewHolder;
import com.torvilia.xretail.brand.coupon.viewholder.FinishViewHolder;
import com.torvilia.xretail.brand.coupon.viewholder.HasViewHolder;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * 品牌优惠券列表适配器
 */

public class CouponItemAdapter extends PageRecyclerViewAdapter<CouponItem> {

    /**
     * Each holder built by this adapter pushes the tapped CouponItem here, so subscribing to this
     * subject is how a host reacts to row clicks.
     */
    public PublishSubject<CouponItem> clicks = PublishSubject.create();

    @SuppressLint("CheckResult")
    public CouponItemAdapter(Fragment fragment, List<CouponItem> items) {
        super(fragment, items);
    }

    @Override
    public final int getDataItemType(int position) {
        CouponItem item = mData.get(position);
        return item.viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Holders keep the subject they get at creation, so reassigning clicks later would not
        // reach holders that already exist.
        PublishSubject<CouponItem> snapshots = clicks;
        // Types 0 and 3 share one holder, which tells them apart only by its status label. Any
        // type outside -1 to 3 reaches the null return, so every viewType put on an item must be
        // one of these five cases.
        switch (viewType) {
            case -1:
                return EmptyViewHolder.create(parent, snapshots);
            case 0:
            case 3:
                return CouponViewHolder.create(parent, snapshots);
            case 1:
                return HasViewHolder.create(parent, snapshots);
            case 2:
                return FinishViewHolder.create(parent, snapshots);
        }
        return null;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders built on the shared base class can bind, and any other holder is left
        // untouched.
        if (!(holder instanceof CouponViewHolderFactory.ViewHolder)) {
            return;
        }
        CouponItem item = mData.get(position);
        CouponViewHolderFactory.ViewHolder vh = (CouponViewHolderFactory.ViewHolder)holder;
        vh.bind(item, position);
    }

}
