/*
 * Countdown finish listener that hides the given HomePromotionTipModule when its CountDownView
 * finishes, taking the same hide path as the close click.
 */
package com.torvilia.xretail.home.module;

import com.torvilia.xretail.sdk.view.CountDownView;

public final class HomePromotionTipFinishListener implements CountDownView.OnFinishListener {
    private HomePromotionTipModule module;

    public HomePromotionTipFinishListener(HomePromotionTipModule module) {
        this.module = module;
    }

    @Override
    public final void onFinish(CountDownView countDownView) {
        module.hide();
    }
}
