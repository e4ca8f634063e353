/*
 * Connects CouponViewHolder's view fields to the views of an inflated row and later clears them.
 * The constructor looks each field up by id in source and assigns it to the holder's
 * package-private field, and unbind() sets the same fields back to null. The two are meant to run
 * once each, in that order, and a second unbind() throws.
 */
package com.torvilia.xretail.member.coupon.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;
import com.valsaro.minebex.views.PriceTextView;

public class CouponViewHolder_ViewBinding implements Unbinder {
    private CouponViewHolder target;

    @UiThread
    public CouponViewHolder_ViewBinding(CouponViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout and names the field in its
        // message; the AsType variants also cast the view to the given class.
        target.mViewCouponArea = Utils.findRequiredView(source, R.id.member_cash_coupon_item_view_coupon, "field 'mViewCouponArea'");
        target.mPtv = Utils.findRequiredViewAsType(source, R.id.member_cash_coupon_item_tv_price,
                "field 'mPtv'", PriceTextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.member_cash_coupon_item_tv_desc,
                "field 'mTvDesc'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.member_cash_coupon_item_tv_title,
                "field 'mTvTitle'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.member_cash_coupon_item_tv_subtitle,
                "field 'mSubTitle'", TextView.class);

        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.member_cash_coupon_item_tv_status,
                "field 'mIvStatus'", ImageView.class);

        target.mViewBtnArea = Utils.findRequiredView(source, R.id.member_cash_or_coupon_item_share_btn_are,
                "field 'mViewBtnArea'");

        target.mViewMore = Utils.findRequiredView(source, R.id.member_cash_coupon_item_view_more_block, "field 'mViewMore'");
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.member_cash_coupon_item_iv_spread,
                "field 'mIvArrow'", ImageView.class);
        target.mIvLine = Utils.findRequiredViewAsType(source, R.id.member_cash_coupon_item_iv_line,
                "field 'mIvLine'", ImageView.class);

        target.mViewSpreadAreaRoot = Utils.findRequiredView(source, R.id.member_cash_coupon_item_view_spread_root, "field 'mViewSpreadAreaRoot'");

        target.mViewSpreadContainer = Utils.findRequiredViewAsType(source, R.id.member_cash_coupon_item_view_spread_container,
                "field 'mViewSpreadContainer'", LinearLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a repeated call finds null and fails with
        // IllegalStateException instead of running twice.
        CouponViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field bound in the constructor goes back to null, so the holder no longer refers to
        // the row's views.
        target.mViewCouponArea = null;
        target.mPtv = null;
        target.mTvDesc = null;
        target.mTvTitle = null;
        target.mSubTitle = null;

        target.mIvStatus = null;

        target.mViewBtnArea = null;

        target.mViewMore = null;
        target.mIvArrow = null;
        target.mIvLine = null;

        target.mViewSpreadAreaRoot = null;
        target.mViewSpreadContainer = null;

    }
}
