package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * The pay methods section; its view is the third-party method view of the pay page.
 */
public class PayTypesSectionCell extends ItemCell<Object> {

    public PayTypesSectionCell(JsonObject cell) {
        super(cell);
    }
}
