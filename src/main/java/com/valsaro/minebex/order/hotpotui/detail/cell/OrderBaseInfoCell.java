/*
 * Base-info cell whose getters each read one string from the cell's fields on every call, with
 * nothing cached; rows 1 to 4 map to row1_text through row4_text.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 订单基本信息: up to four rows of text and the order number to copy.
 */
public class OrderBaseInfoCell extends ItemCell<Object> {

    public OrderBaseInfoCell(JsonObject data) {
        super(data);
    }

    public String getRow1Text() {
        return getStringValueFromFields("row1_text");
    }

    public String getRow2Text() {
        return getStringValueFromFields("row2_text");
    }

    public String getRow3Text() {
        return getStringValueFromFields("row3_text");
    }

    public String getRow4Text() {
        return getStringValueFromFields("row4_text");
    }

    /**
     * Read from oid_text, a key separate from the four row keys.
     */
    public String getOidText() {
        return getStringValueFromFields("oid_text");
    }
}
