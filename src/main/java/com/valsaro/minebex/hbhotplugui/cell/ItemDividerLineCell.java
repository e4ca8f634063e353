package com.valsaro.minebex.hbhotplugui.cell;

/**
 * A thin line between two cells, added by the client.
 */
public class ItemDividerLineCell extends ItemCell<Object> {

    public ItemDividerLineCell() {
    }
}
