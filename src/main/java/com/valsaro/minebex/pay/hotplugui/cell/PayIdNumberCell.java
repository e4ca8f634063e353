package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Input row for the ID card number of the named consignee.
 */
public class PayIdNumberCell extends ItemCell<Object> {

    public PayIdNumberCell(JsonObject cell) {
        super(cell);
    }

    public String getName() {
        return getStringValueFromFields("name");
    }
}
