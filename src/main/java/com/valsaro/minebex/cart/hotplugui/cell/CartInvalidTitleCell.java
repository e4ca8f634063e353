/*
 * Builds the title row for invalid products from a title and an optional button object that
 * supplies a right-side label and action.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 失效商品title
 */
public class CartInvalidTitleCell extends ItemCell<Object> {

    public String mTitle;
    public String mRightBtn;
    public JsonObject mRightAction;

    public CartInvalidTitleCell(JsonObject root) {
        super(root);
        mTitle = getValueByStringOrObjectField("title", "text");
        JsonObject buttonObj = getJsonObjectFromFields("button");
        // A missing button, a non-primitive text or a non-object action leaves the matching field
        // null.
        if (buttonObj != null) {
            if (buttonObj.has("text") && buttonObj.get("text").isJsonPrimitive()) {
                mRightBtn = buttonObj.get("text").getAsString();
            }
            if (buttonObj.has("action") && buttonObj.get("action").isJsonObject()) {
                mRightAction = buttonObj.get("action").getAsJsonObject();
            }
        }
    }
}
