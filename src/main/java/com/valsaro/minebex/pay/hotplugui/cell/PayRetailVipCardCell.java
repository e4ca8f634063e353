/*
 * Copies a VIP card row's icon and description as plain strings, and its title through
 * getValueByStringOrObjectField with rich_text, all once in the constructor.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayRetailVipCardCell extends ItemCell<Object> {
    public String mIcon;
    public String mTitle;
    public String mDesc;

    public PayRetailVipCardCell(JsonObject cell) {
        super(cell);
        mIcon = getStringValueFromFields("icon");
        mTitle = getValueByStringOrObjectField("title", "rich_text");
        mDesc = getStringValueFromFields("desc");
    }
}
