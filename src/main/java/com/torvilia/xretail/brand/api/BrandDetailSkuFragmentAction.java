package com.torvilia.xretail.brand.api;

import androidx.annotation.Keep;

import com.valsaro.minebex.core.AbstractAction;

/**
 * Keep stops shrinking from removing it; action returns null, not a class.
 */
@Keep
public class BrandDetailSkuFragmentAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return null;
    }
}
