/*
 * Connects a NormalAllPicPriceVH to its price layout. The constructor finds nineteen views under
 * source by resource ID and stores them in the holder's fields, and unbind clears the same
 * nineteen fields. Binding must finish on the UI thread before bindContent, updateStock or the
 * countdown refresh touch these fields; after unbind those methods would find nulls.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.CountDownView;

public class NormalAllPicPriceVH_ViewBinding implements Unbinder {
    private NormalAllPicPriceVH target;

    @UiThread
    public NormalAllPicPriceVH_ViewBinding(NormalAllPicPriceVH target, View source) {
        // Stores target first so that unbind can later find it and clear it.
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException naming the quoted field if
        // the ID is missing from source, and the class argument checks the view type, so renaming
        // or retyping an ID in the layout must be matched here.
        target.mImgPricePrefix = Utils.findRequiredViewAsType(source, R.id.item_price_cms_prefix_icon, "field 'mImgPricePrefix'", ImageView.class);
        target.mTvPriceName = Utils.findRequiredViewAsType(source, R.id.item_price_cms_prefix, "field 'mTvPriceName'", TextView.class);
        target.mPtvPricePrefix = Utils.findRequiredViewAsType(source, R.id.item_price_prefix, "field 'mPtvPricePrefix'", TextView.class);
        target.mPtvPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mPtvPrice'", TextView.class);
        target.mPtvPriceSuffix = Utils.findRequiredViewAsType(source, R.id.item_price_suffix, "field 'mPtvPriceSuffix'", TextView.class);
        target.mEarnMoneyContainer = Utils.findRequiredViewAsType(source, R.id.earn_money_container, "field 'mEarnMoneyContainer'", LinearLayout.class);
        target.mEarnMoney = Utils.findRequiredViewAsType(source, R.id.earn_money, "field 'mEarnMoney'", TextView.class);
        // mLlNewOnePrice, topRootView and mTakePriceContainer use findRequiredView, so only their
        // presence is checked, not their type.
        target.mLlNewOnePrice = Utils.findRequiredView(source, R.id.ll_new_one_price, "field 'mLlNewOnePrice'");
        target.mTvNewOnePriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_new_one_price_info, "field 'mTvNewOnePriceInfo'", TextView.class);
        target.mTvNewOnePricePrefix = Utils.findRequiredViewAsType(source, R.id.tv_new_one_price_prefix, "field 'mTvNewOnePricePrefix'", TextView.class);
        target.mTvNewOnePricePrice = Utils.findRequiredViewAsType(source, R.id.tv_new_one_price_price, "field 'mTvNewOnePricePrice'", TextView.class);
        target.topRootView = Utils.findRequiredView(source, R.id.top_root_view, "field 'topRootView'");
        target.leftTimeDesc = Utils.findRequiredViewAsType(source, R.id.left_time_desc, "field 'leftTimeDesc'", TextView.class);
        // countingDownTime must be a CountDownView, because the holder calls setTimeInMill, stop
        // and setOnCountingTimerListener on it.
        target.countingDownTime = Utils.findRequiredViewAsType(source, R.id.counting_down_time, "field 'countingDownTime'", CountDownView.class);
        target.mTakePriceContainer = Utils.findRequiredView(source, R.id.take_price_container, "field 'mTakePriceContainer'");
        target.mTakePricePrefix = Utils.findRequiredViewAsType(source, R.id.take_price_prefix, "field 'mTakePricePrefix'", TextView.class);
        target.mTakePrice = Utils.findRequiredViewAsType(source, R.id.take_price, "field 'mTakePrice'", TextView.class);
        target.mTakePriceArrow = Utils.findRequiredViewAsType(source, R.id.take_price_arrow, "field 'mTakePriceArrow'", ImageView.class);
        target.mTakePriceSuffix = Utils.findRequiredViewAsType(source, R.id.take_price_suffix, "field 'mTakePriceSuffix'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalAllPicPriceVH target = this.target;
        // A second unbind throws; target is nulled before the fields, so this check trips on any
        // later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgPricePrefix = null;
        target.mTvPriceName = null;
        target.mPtvPricePrefix = null;
        target.mPtvPrice = null;
        target.mPtvPriceSuffix = null;
        target.mEarnMoneyContainer = null;
        target.mEarnMoney = null;
        target.mLlNewOnePrice = null;
        target.mTvNewOnePriceInfo = null;
        target.mTvNewOnePricePrefix = null;
        target.mTvNewOnePricePrice = null;
        target.topRootView = null;
        target.leftTimeDesc = null;
        target.countingDownTime = null;
        target.mTakePriceContainer = null;
        target.mTakePricePrefix = null;
        target.mTakePrice = null;
        target.mTakePriceArrow = null;
        target.mTakePriceSuffix = null;
    }
}
