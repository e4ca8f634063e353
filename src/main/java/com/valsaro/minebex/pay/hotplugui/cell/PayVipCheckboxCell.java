/*
 * Wraps the VIP opt-in cell: the four text values go through the rich-text lookup, while the icon
 * and the checked flag are read as plain strings.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * VIP opt-in row: title, description, price, promotion text, icon and "1" when checked.
 */
public class PayVipCheckboxCell extends ItemCell<Object> {

    public PayVipCheckboxCell(JsonObject cell) {
        super(cell);
    }

    public String getTitle() {
        return getValueByStringOrObjectField("title", "rich_text");
    }

    public String getDesc() {
        return getValueByStringOrObjectField("desc", "rich_text");
    }

    public String getPrice() {
        return getValueByStringOrObjectField("price", "rich_text");
    }

    public String getPromotion() {
        return getValueByStringOrObjectField("promotion", "rich_text");
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    /**
     * Kept as the raw string rather than a boolean, so the test against "1" is left to whoever
     * reads it.
     */
    public String getChecked() {
        return getStringValueFromFields("checked");
    }
}
