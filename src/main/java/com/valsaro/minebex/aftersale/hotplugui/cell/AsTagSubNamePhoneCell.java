/*
 * Recipient row: name and phone are read as strings from the fields of the same names, next to the
 * shared texts and colours.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 收件人和电话.
 */
public class AsTagSubNamePhoneCell extends AsItemCell {

    public AsTagSubNamePhoneCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getName() {
        return getStringValueFromFields("name");
    }

    public String getPhone() {
        return getStringValueFromFields("phone");
    }
}
