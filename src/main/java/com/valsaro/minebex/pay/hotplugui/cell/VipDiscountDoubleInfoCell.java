/*
 * Exposes a VIP discount toggle row: top icon and text as strings, switch_selected as true only
 * when it equals exactly 1, and can_use read directly as a boolean field.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class VipDiscountDoubleInfoCell extends ItemCell<Object> {
    public VipDiscountDoubleInfoCell(JsonObject cell) {
        super(cell);
    }

    public String getTopIcon() {
        return getStringValueFromFields("top_icon");
    }

    public String getText() {
        return getStringValueFromFields("text");
    }

    public boolean getSwitchSelected() {
        return getIntValueFromFields("switch_selected") == 1;
    }

    public boolean getCanUse() {
        return getBooleanValueFromFields("can_use");
    }
}
