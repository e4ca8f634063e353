/*
 * Connects a ForwardSettingPriceContentViewBinder to its layout by looking up seven views by id
 * and storing them in the target's fields. unbind clears the same fields and the target reference.
 * Every lookup is required, so the layout must contain all seven ids with the listed view types.
 * Because unbind is marked CallSuper, a subclass overriding it has to call through.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.view.NestedRadioGroup;
import com.torvilia.xretail.share.R;

public class ForwardSettingPriceContentViewBinder_ViewBinding implements Unbinder {
    private ForwardSettingPriceContentViewBinder target;

    @UiThread
    public ForwardSettingPriceContentViewBinder_ViewBinding(ForwardSettingPriceContentViewBinder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mForwardPriceContent = Utils.findRequiredViewAsType(source, R.id.forward_price_content, "field 'mForwardPriceContent'", TextView.class);
        target.mDividerMoneyIndex = Utils.findRequiredViewAsType(source, R.id.divider_money_index, "field 'mDividerMoneyIndex'", ImageView.class);
        target.mImgMoneyIndex = Utils.findRequiredViewAsType(source, R.id.img_money_index, "field 'mImgMoneyIndex'", ImageView.class);
        // Field names do not all match their ids: forward_price_container fills
        // mLlForwardPriceContainer.
        target.mLlForwardPriceContainer = Utils.findRequiredViewAsType(source, R.id.forward_price_container, "field 'mLlForwardPriceContainer'", ViewGroup.class);
        target.mLlStoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_store_info, "field 'mLlStoreInfo'", ViewGroup.class);
        // Likewise, increase_price_container fills mRadioGroup, and the view there must be a
        // NestedRadioGroup or the lookup throws.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.increase_price_container, "field 'mRadioGroup'", NestedRadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardSettingPriceContentViewBinder target = this.target;
        // Calling unbind twice throws IllegalStateException; after the first call the binding
        // holds no target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so adding a binding also means
        // adding its null assignment.
        target.mTitle = null;
        target.mForwardPriceContent = null;
        target.mDividerMoneyIndex = null;
        target.mImgMoneyIndex = null;
        target.mLlForwardPriceContainer = null;
        target.mLlStoreInfo = null;
        target.mRadioGroup = null;
    }
}
