/*
 * Exposes one rich title, read from the rich_text entry nested under the title field of the cell's
 * JSON.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayPackageInfluenceInfoCell extends ItemCell<Object> {
    public PayPackageInfluenceInfoCell(JsonObject cell) {
        super(cell);
    }

    public String getTitle() {
        return getHtmlStringValueFromFields("title", "rich_text");
    }
}
