/*
 * Shows the empty-list placeholder that the adapter uses for viewType -1, such as
 * CouponItem.EMPTY_ONE. It inflates a fixed layout and has no view fields to bind.
 */
package com.torvilia.xretail.brand.coupon.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.coupon.module.CouponItem;

import io.reactivex.subjects.PublishSubject;

public class EmptyViewHolder extends CouponViewHolderFactory.ViewHolder<CouponItem> {


    private EmptyViewHolder(View itemView, PublishSubject<CouponItem> subject) {
        super(itemView, subject);
    }

    public static EmptyViewHolder create(ViewGroup parent, PublishSubject<CouponItem> subject) {
        Context context = parent.getContext();
        // The view is inflated unattached, as in the other holders, because RecyclerView attaches
        // item views itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.brand_detail_get_coupon_empty, parent, false);
        return new EmptyViewHolder(itemView, subject);
    }

    // Nothing to bind; the empty placeholder also gets no click listener.
    @Override
    public final void bind(CouponItem item, int position) {
    }

}
