/*
 * Holds a failed-payment header: remainTime is copied once from gmt_create in the constructor, and
 * the top title, bottom title and left icon are read from the fields on each call.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayFailHeaderCell extends ItemCell<Object> {
    public String remainTime;

    public PayFailHeaderCell(JsonObject cell) {
        super(cell);
        remainTime = getStringValueFromFields("gmt_create");
    }

    public String getTopTitleText() {
        return getStringValueFromFields("top_right_title");
    }

    public String getBottomTitleText() {
        return getStringValueFromFields("bottom_title");
    }

    public String getLeftIcon() {
        return getStringValueFromFields("top_left_icon");
    }
}
