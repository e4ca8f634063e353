/*
 * Action whose result is the HomeFragment class object itself, not an instance of it.
 */
package com.torvilia.xretail.home.api;

import com.torvilia.xretail.home.HomeFragment;
import com.valsaro.minebex.core.AbstractAction;

public class HomeFragmentAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return HomeFragment.class;
    }
}
