/*
 * Base for the price-type rows held by a ForwardPriceSettingItem; it stores the row view, the
 * bound price item, an enabled flag and the host row.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price;

import android.view.View;

import butterknife.ButterKnife;

import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.viewbinder.item.ForwardPriceSettingItem;

public abstract class BasePriceTypeItem {
    protected View view;
    protected boolean enabled;
    ForwardSettingBean.PriceItem priceItem;
    protected ForwardPriceSettingItem host;

    public BasePriceTypeItem(View view, ForwardPriceSettingItem item) {
        this.view = view;
        // view is assigned first because ButterKnife binds the subclass's annotated views found
        // under it.
        ButterKnife.bind(this, this.view);
        host = item;
    }
    public abstract void setEnabled(boolean enabled);

    public void setPriceItem(ForwardSettingBean.PriceItem priceItem) {
        this.priceItem = priceItem;
    }

    public final View getView() {
        return view;
    }
}
