package com.valsaro.minebex.event;

import com.valsaro.minebex.aftersale.model.RefundFooterButton;

/**
 * Events posted by the after-sale views. Their classes extend those of
 * com.valsaro.minebex.events.AfterSaleEvents, so the detail page that subscribes to those gets
 * them too (EventBus delivers to the subscribers of the super classes).
 */
public final class AfterSaleEvents {
    private AfterSaleEvents() {
    }

    /** An after-sale request was cancelled; the detail reloads. */
    public static class CancelSuccessEvent extends com.valsaro.minebex.events.AfterSaleEvents.RefreshEvent {
    }

    /** A footer button of the after-sale detail was tapped. */
    public static class ActionEvent extends com.valsaro.minebex.events.AfterSaleEvents.ActionEvent {
        public ActionEvent(RefundFooterButton data) {
            super(data);
        }
    }
}
