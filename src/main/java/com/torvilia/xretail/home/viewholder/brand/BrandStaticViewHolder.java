/*
 * Holder whose binding adds nothing beyond the base behaviour, built with no view and no subject
 * through its protected constructor.
 */
package com.torvilia.xretail.home.viewholder.brand;

import com.torvilia.xretail.home.model.maininfo.BaseMainModle;

public class BrandStaticViewHolder extends BrandViewHolderFactory.ViewHolder<BaseMainModle> {

    @Override
    public final void bindData(BaseMainModle model, int position) {
        super.bindData(model, position);

    }

    protected BrandStaticViewHolder() {
        super(null, null);
    }
}
