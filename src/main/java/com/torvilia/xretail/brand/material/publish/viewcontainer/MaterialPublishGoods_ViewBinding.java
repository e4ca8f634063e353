/*
 * Fills the six view fields of MaterialPublishGoods from views found by id in the given root, and
 * sets them back to null on unbind.
 */
package com.torvilia.xretail.brand.material.publish.viewcontainer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class MaterialPublishGoods_ViewBinding implements Unbinder {
    private MaterialPublishGoods target;

    /**
     * Runs on the UI thread as marked; a missing id or a wrong view type makes its lookup fail,
     * and the quoted field name appears in that message.
     */
    @UiThread
    public MaterialPublishGoods_ViewBinding(MaterialPublishGoods target, View source) {
        this.target = target;

        target.imgGoodsPic = Utils.findRequiredViewAsType(source, R.id.img_goods_pic, "field 'imgGoodsPic'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPricePrefix = Utils.findRequiredViewAsType(source, R.id.tv_price_prefix, "field 'tvPricePrefix'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // The exchange view must be an AdvancedTextView, not just a TextView, or this typed lookup
        // fails.
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", AdvancedTextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialPublishGoods target = this.target;
        // Clearing target right after this check makes a second unbind throw instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgGoodsPic = null;
        target.tvTitle = null;
        target.tvPricePrefix = null;
        target.tvPrice = null;
        target.tvExchange = null;
        target.tvDelete = null;
    }
}
