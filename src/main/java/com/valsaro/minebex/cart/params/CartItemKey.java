/*
 * Reads the click event's integer fields uid and brand_id into userId and brandId.
 */
package com.valsaro.minebex.cart.params;

import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventData;

public final class CartItemKey {
    public int brandId;
    public int userId;

    public CartItemKey(ClickEventData reader) {
        this.userId = reader.getInt("uid");
        this.brandId = reader.getInt("brand_id");
    }
}
