package com.valsaro.minebex.hbhotplugui.cell;

/**
 * A blank gap between two cells, added by the client. mBackgroundColor, when set, colours it.
 */
public class ItemDividerLineWithBlankCell extends ItemCell<Object> {

    public ItemDividerLineWithBlankCell() {
    }
}
