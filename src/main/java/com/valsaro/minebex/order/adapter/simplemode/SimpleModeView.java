package com.valsaro.minebex.order.adapter.simplemode;

/**
 * A row that hides amounts and extras while the order list's eye is on (simple mode).
 */
public interface SimpleModeView {

    void setSimpleMode(boolean isSimple);
}
