package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.model.ActionData;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;

/**
 * A product that can no longer be bought, with its two buttons (move to favourites, find
 * similar).
 */
public class CartProductInvalidCell extends CartProductBaseCell {

    public ActionData mInvalidLeftActionData;
    public ActionData mInvalidRightActionData;

    public CartProductInvalidCell(JsonObject root) {
        super(root);
        mInvalidLeftActionData = JsonHelper.fromJson(getJsonObjectFromFields("left_button"), ActionData.class);
        mInvalidRightActionData = JsonHelper.fromJson(getJsonObjectFromFields("right_button"), ActionData.class);
    }
}
