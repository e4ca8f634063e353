/*
 * Renders a claimable coupon row for view types 0 and 3. The static create method inflates the
 * normal coupon layout without attaching it, and the base constructor binds the annotated views.
 * bind first lets the base class wire the click that emits the item, then sets a status label
 * chosen by viewType and fills price, condition, tag and validity from the item.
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
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.views.PriceTextView;

import io.reactivex.subjects.PublishSubject;

public class CouponViewHolder extends CouponViewHolderFactory.ViewHolder<CouponItem> {


    @BindView(R2.id.brand_coupon_item_tv_price_normal)
    PriceTextView brandCouponItemTvPriceNormal;
    @BindView(R2.id.brand_coupon_item_tag_normal)
    TextView brandCouponItemTagNormal;
    @BindView(R2.id.brand_coupon_item_condition_normal)
    TextView brandCouponItemConditionNormal;
    @BindView(R2.id.brand_coupon_item_time_normal)
    TextView brandCouponItemTimeNormal;
    /**
     * 使用状态
     */
    @BindView(R2.id.tv_coupon_status)
    TextView tvCouponStatus;

    /**
     * The constructor is private, so holders are built only through create, which supplies the
     * matching layout.
     */
    private CouponViewHolder(View itemView, PublishSubject<CouponItem> subject) {
        super(itemView, subject);
    }

    public static CouponViewHolder create(ViewGroup parent, PublishSubject<CouponItem> subject) {
        Context context = parent.getContext();
        // Passing false for attach leaves adding the view to RecyclerView, which needs an item
        // view that has no parent yet.
        View itemView = LayoutInflater.from(context).inflate(R.layout.brand_detail_get_coupon_normal, parent, false);
        return new CouponViewHolder(itemView, subject);
    }


    @Override
    public final void bind(CouponItem item, int position) {
        super.bind(item, position);

        // Type 0 and type 3 each get their own label text, and any other type gets an empty text.
        switch (item.viewType) {
            case 0:
                ViewHelper.setText(tvCouponStatus, "立即领取", View.GONE);
                break;
            case 3:
                ViewHelper.setText(tvCouponStatus, "分享领取", View.GONE);
                break;
            default:
                ViewHelper.setText(tvCouponStatus, "", View.GONE);
        }

        brandCouponItemTvPriceNormal.setPrice(item.price);
        brandCouponItemConditionNormal.setText(item.condition);
        brandCouponItemTagNormal.setText(item.typeName);
        brandCouponItemTimeNormal.setText(item.validity);
    }
}
