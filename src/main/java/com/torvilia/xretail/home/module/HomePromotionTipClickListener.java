/*
 * Click listener that hides the given HomePromotionTipModule, which makes its root view gone, sets
 * dismissState to 0 and cancels a pending hideRunnable.
 */
package com.torvilia.xretail.home.module;

import android.view.View;

public final class HomePromotionTipClickListener implements View.OnClickListener {
    private HomePromotionTipModule module;

    public HomePromotionTipClickListener(HomePromotionTipModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        module.hide();
    }
}
