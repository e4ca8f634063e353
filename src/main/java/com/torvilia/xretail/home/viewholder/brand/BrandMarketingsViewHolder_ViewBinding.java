/*
 * ButterKnife view binding for BrandMarketingsViewHolder that fills its background FrameLayout and
 * nested RecyclerView after the base binding has set the fade image. Both views are required, so a
 * layout missing either id fails at bind time. unbind clears both fields and then calls the base
 * unbind; a second call throws IllegalStateException.
 */
package com.torvilia.xretail.home.viewholder.brand;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandMarketingsViewHolder_ViewBinding extends BrandViewHolderFactory$ViewHolder_ViewBinding {
    private BrandMarketingsViewHolder target;

    @UiThread
    public BrandMarketingsViewHolder_ViewBinding(BrandMarketingsViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.flMarketings = Utils.findRequiredViewAsType(source, R.id.fl_marketings, "field 'flMarketings'", FrameLayout.class);
        target.rvMainMarketings = Utils.findRequiredViewAsType(source, R.id.rv_main_marketings, "field 'rvMainMarketings'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BrandMarketingsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flMarketings = null;
        target.rvMainMarketings = null;

        super.unbind();
    }
}
