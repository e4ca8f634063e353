/*
 * Holds a logistics row's icon and title, read once from the left_icon and title fields when the
 * cell is constructed.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 物流行ItemCell
 */
public class OrderLogisticsCell extends ItemCell<Object> {

    public String mIcon;
    public String mTitle;

    public OrderLogisticsCell(JsonObject data) {
        super(data);
        mIcon = getStringValueFromFields("left_icon");
        mTitle = getStringValueFromFields("title");
    }
}
