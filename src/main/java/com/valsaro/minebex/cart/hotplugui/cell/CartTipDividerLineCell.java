package com.valsaro.minebex.cart.hotplugui.cell;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * The thin line between two cart tips, added by the client.
 */
public class CartTipDividerLineCell extends ItemCell<Object> {

    public CartTipDividerLineCell() {
    }
}
