/*
 * Holds the divider shown with invalid products; its title is read with the text key, not
 * rich_text.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class CartInvalidDividerCell extends ItemCell<Object> {
    public String mTitle;

    public CartInvalidDividerCell(JsonObject root) {
        super(root);
        mTitle = getValueByStringOrObjectField("title", "text");
    }
}
