package com.torvilia.xretail.brand.api;

import androidx.annotation.Keep;

import com.valsaro.minebex.core.AbstractAction;

/**
 * Keep stops shrinking from removing it; action returns the sku dialog, which UrlRouter fills
 * with its arguments and shows.
 */
@Keep
public class BrandDetailSkuFragmentAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return new com.torvilia.xretail.sdk.dialog.sku.ProductSkuDialog();
    }

    /** The sku URL carries query parameters (iid, eventId), so the router calls this form. */
    @Override
    public Object action(Void param) {
        return action();
    }
}
