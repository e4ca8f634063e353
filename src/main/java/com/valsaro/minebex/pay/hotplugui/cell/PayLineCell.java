package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Divider line: height in dp (key "high"), side margins in dp, line and background colours.
 */
public class PayLineCell extends ItemCell<Object> {

    public PayLineCell(JsonObject cell) {
        super(cell);
    }

    public int getHeight() {
        return getIntValueFromFields("high");
    }

    public int getLeftMargin() {
        return getIntValueFromFields("margin_left");
    }

    public int getRightMargin() {
        return getIntValueFromFields("margin_right");
    }

    public String getBackgroundColor() {
        return getStringValueFromFields("bg_color");
    }

    public String getLineColor() {
        return getStringValueFromFields("color");
    }
}
