/*
 * Exposes a discount row's left icon and title as plain string fields, and its rich label from the
 * rich_text entry nested under label_rich.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayDiscountInfoCell extends ItemCell<Object> {
    public PayDiscountInfoCell(JsonObject cell) {
        super(cell);
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    public String getTitle() {
        return getStringValueFromFields("title_label");
    }

    public String getRichLabel() {
        return getHtmlStringValueFromFields("label_rich", "rich_text");
    }
}
