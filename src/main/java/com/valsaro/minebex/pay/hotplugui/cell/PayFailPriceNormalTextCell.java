package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;

/**
 * Normal text row of the pay-fail prices, shown as a tip row.
 */
public class PayFailPriceNormalTextCell extends PayTipCell {

    public PayFailPriceNormalTextCell(JsonObject cell) {
        super(cell);
    }
}
