package com.valsaro.minebex.trade.event;

import com.valsaro.minebex.trade.model.BankType;

/**
 * EventBus events of the trade screens.
 */
public final class TradeEvents {

    private TradeEvents() {
    }

    /** A bank was picked in the bank list. */
    public static final class BankTypeSelectedEvent {
        public final BankType bankType;

        public BankTypeSelectedEvent(BankType bankType) {
            this.bankType = bankType;
        }
    }
}
