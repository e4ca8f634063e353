/*
 * Exposes an exchange row's icon, read from the icon field, and its title, read from the rich_text
 * entry nested under title.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayExchangeInfoCell extends ItemCell<Object> {
    public PayExchangeInfoCell(JsonObject cell) {
        super(cell);
    }

    public String getLeftIcon() {
        return getStringValueFromFields("icon");
    }

    public String getTitle() {
        return getHtmlStringValueFromFields("title", "rich_text");
    }
}
