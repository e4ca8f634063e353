/*
 * Returns the MemberHomeFragment class itself, not an instance, so the caller decides how to
 * create it.
 */
package com.torvilia.xretail.member.api;

import com.torvilia.xretail.member.home.MemberHomeFragment;
import com.valsaro.minebex.core.AbstractAction;

public class MineFragmentAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return MemberHomeFragment.class;
    }
}
