package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.ButtonData;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;

/**
 * A row with one button, such as clearing all invalid products.
 */
public class CartActionCell extends ItemCell<Object> {

    public ButtonData mBtnClearAllData;

    public CartActionCell(JsonObject root) {
        super(root);
        mBtnClearAllData = JsonHelper.fromJson(getJsonObjectFromFields("button"), ButtonData.class);
    }
}
