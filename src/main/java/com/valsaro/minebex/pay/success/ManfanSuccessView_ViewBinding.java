/*
 * ButterKnife binding for ManfanSuccessView that assigns its seven view fields from the source
 * view by id and sets all of them to null on unbind.
 */
package com.valsaro.minebex.pay.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class ManfanSuccessView_ViewBinding implements Unbinder {
    private ManfanSuccessView target;

    @UiThread
    public ManfanSuccessView_ViewBinding(ManfanSuccessView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the source or the view is not of the given
        // class. The message names the field, for example field 'mBgImage'.
        target.mBgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'mBgImage'", ImageView.class);
        target.mCouponPricePrefix = Utils.findRequiredViewAsType(source, R.id.coupon_price_prefix, "field 'mCouponPricePrefix'", TextView.class);
        target.mCouponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'mCouponPrice'", TextView.class);
        target.mCouponPriceDesc = Utils.findRequiredViewAsType(source, R.id.coupon_price_desc, "field 'mCouponPriceDesc'", TextView.class);
        target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'mTitleIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local and setting this.target to null first means a second unbind
        // throws IllegalStateException instead of clearing the fields twice.
        ManfanSuccessView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the target's references to the card's views.
        target.mBgImage = null;
        target.mCouponPricePrefix = null;
        target.mCouponPrice = null;
        target.mCouponPriceDesc = null;
        target.mTitleIcon = null;
        target.mTitle = null;
        target.mDesc = null;
    }
}
