package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;

/**
 * Header text row of the pay-fail prices, shown as a tip row.
 */
public class PayFailPriceHeaderCell extends PayTipCell {

    public PayFailPriceHeaderCell(JsonObject cell) {
        super(cell);
    }
}
