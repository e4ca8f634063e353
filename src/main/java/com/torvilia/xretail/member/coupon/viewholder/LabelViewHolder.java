/*
 * Draws the single-line text header that the fragment inserts between status groups on the
 * status-0 tab.
 */
package com.torvilia.xretail.member.coupon.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.coupon.model.CouponItem;

import io.reactivex.subjects.PublishSubject;

public class LabelViewHolder extends CouponViewHolderFactory.ViewHolder<CouponItem> {

    private TextView textView;

    public static LabelViewHolder create(ViewGroup parent, PublishSubject<CouponItem> subject) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_coupon_label_text, parent, false);
        return new LabelViewHolder(itemView, subject);
    }

    private LabelViewHolder(View itemView, PublishSubject subject) {
        super(itemView, subject);
        textView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public final void bind(CouponItem item, int position) {
        // View type 0, which the fragment sets on the status-1 header, reads 已使用; any other value,
        // including the 1 set for status 2, reads 已过期. super.bind() is not called, so the header
        // has no click.
        textView.setText(item.mViewType == 0 ? "已使用" : "已过期");
    }
}
