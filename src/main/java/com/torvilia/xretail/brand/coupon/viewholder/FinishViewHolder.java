/*
 * Renders a coupon row for viewType 2 from the finish layout. The base class binds the four
 * annotated views and wires the click, and bind fills price, condition, tag and validity from the
 * item. Unlike the holder for types 0 and 3 it has no status label, so the row's text depends on
 * the item alone.
 */
package com.torvilia.xretail.brand.coupon.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.R2;
import com.torvilia.xretail.brand.coupon.module.CouponItem;
import com.valsaro.minebex.views.PriceTextView;

import io.reactivex.subjects.PublishSubject;

public class FinishViewHolder extends CouponViewHolderFactory.ViewHolder<CouponItem> {


    @BindView(R2.id.brand_coupon_item_tv_price_normal)
    PriceTextView brandCouponItemTvPriceNormal;
    @BindView(R2.id.brand_coupon_item_tag_normal)
    TextView brandCouponItemTagNormal;
    @BindView(R2.id.brand_coupon_item_condition_normal)
    TextView brandCouponItemConditionNormal;
    @BindView(R2.id.brand_coupon_item_time_normal)
    TextView brandCouponItemTimeNormal;

    /**
     * The constructor is private, so construction goes through create with the finish layout.
     */
    private FinishViewHolder(View itemView, PublishSubject<CouponItem> subject) {
        super(itemView, subject);
    }

    public static FinishViewHolder create(ViewGroup parent, PublishSubject<CouponItem> subject) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.brand_detail_get_coupon_finish, parent, false);
        return new FinishViewHolder(itemView, subject);
    }

    @Override
    public final void bind(CouponItem item, int position) {
        // The base bind must run first to attach the click listener that emits this item.
        super.bind(item, position);

        brandCouponItemTvPriceNormal.setPrice(item.price);
        brandCouponItemConditionNormal.setText(item.condition);
        brandCouponItemTagNormal.setText(item.typeName);
        brandCouponItemTimeNormal.setText(item.validity);
    }
}
