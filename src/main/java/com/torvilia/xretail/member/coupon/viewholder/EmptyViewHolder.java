/*
 * Draws the full-size placeholder row that the coupon list shows in place of coupons. The bound
 * item's mTitle picks a no-coupon page, a server error message or a loading indicator. Taps on the
 * first two send the item itself to the shared subject.
 */
package com.torvilia.xretail.member.coupon.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.coupon.model.CouponItem;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import io.reactivex.subjects.PublishSubject;

public class EmptyViewHolder extends CouponViewHolderFactory.ViewHolder<CouponItem> {

    private EmptyView emptyView;

    public static EmptyViewHolder create(ViewGroup parent, PublishSubject<CouponItem> subject) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_coupon_empty_view, parent, false);
        return new EmptyViewHolder(itemView, subject);
    }

    private EmptyViewHolder(View itemView, PublishSubject subject) {
        super(itemView, subject);

        emptyView = itemView.findViewById(R.id.ev_empty);
        // Full width, with a fixed height of the screen height minus DensityUtils.dip2px(context,
        // 100).
        int defaultHei = DensityUtils.getScreenHeight(itemView.getContext()) - DensityUtils.dip2px(itemView.getContext(), 100);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultHei));
    }

    @Override
    public final void bind(final CouponItem item, int position) {
        // super.bind() is not called, so the row itself has no click; only the listeners handed to
        // EmptyViewUtil emit the item. The "no_data" and "error" titles match the values the
        // fragment passes to the adapter.
        if (TextUtils.equals(item.mTitle, "no_data")) {
            EmptyViewUtil.showEmptyWithImage(emptyView, R.drawable.empty_tickets, "暂时没有优惠券哦", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subject.onNext(item);
                }
            });
        } else if (TextUtils.equals(item.mTitle, "error")) {
            EmptyViewUtil.showEmpty(emptyView, "服务器出错，请稍候重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subject.onNext(item);
                }
            });
        } else if (TextUtils.equals(item.mTitle, "fetching")) {
            // A "fetching" title shows the loader with no click. A title that matches none of the
            // three leaves the view as it was last drawn.
            emptyView.showLoading();
        }
    }
}
