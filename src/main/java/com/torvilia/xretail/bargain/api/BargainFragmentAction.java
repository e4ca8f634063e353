/*
 * Returns the bargain home fragment's class object from action(), not an instance of it.
 */
package com.torvilia.xretail.bargain.api;

import com.torvilia.xretail.bargain.home.BargainHomeFragment;
import com.valsaro.minebex.core.AbstractAction;

/**
 * 砍价首页
 */
public class BargainFragmentAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return BargainHomeFragment.class;
    }
}
