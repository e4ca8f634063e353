/*
 * Action that returns the BrandDetailHomeFragment class itself, not an instance, so the caller
 * must instantiate it.
 */
package com.torvilia.xretail.brand.api;

import com.torvilia.xretail.brand.home.fragment.BrandDetailHomeFragment;
import com.valsaro.minebex.core.AbstractAction;

public class BrandFragmentAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return BrandDetailHomeFragment.class;
    }
}
