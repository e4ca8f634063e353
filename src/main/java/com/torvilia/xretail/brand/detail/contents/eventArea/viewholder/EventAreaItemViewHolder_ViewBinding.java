/*
 * Connects the four view fields of EventAreaItemViewHolder to their views by id and can later
 * release them. The constructor looks up each id in the source view as a required view of the
 * expected type. unbind drops the holder reference and nulls every field, and it may be called
 * only once.
 */
package com.torvilia.xretail.brand.detail.contents.eventArea.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.valsaro.minebex.views.PriceTextView;

public class EventAreaItemViewHolder_ViewBinding implements Unbinder {
    private EventAreaItemViewHolder target;

    @UiThread
    public EventAreaItemViewHolder_ViewBinding(EventAreaItemViewHolder target, View source) {
        // The holder reference is kept so unbind can clear its fields.
        this.target = target;
        target.mImgItem = Utils.findRequiredViewAsType(source, R.id.img_product_item, "field 'mImgItem'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_product_item, "field 'mTvName'", TextView.class);
        target.tvProductDiscount = Utils.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
        target.ptvProductPrice = Utils.findRequiredViewAsType(source, R.id.ptv_product_price, "field 'ptvProductPrice'", PriceTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventAreaItemViewHolder target = this.target;
        // A second unbind finds target already null and fails here with an IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mImgItem = null;
        target.mTvName = null;
        target.tvProductDiscount = null;
        target.ptvProductPrice = null;
    }
}
