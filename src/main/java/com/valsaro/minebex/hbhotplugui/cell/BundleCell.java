package com.valsaro.minebex.hbhotplugui.cell;

/**
 * A group of cells shown as one block (a shop with its products in the cart).
 */
public class BundleCell extends CellGroup {

    public void addCell(ItemCell cell) {
        add(cell);
    }
}
