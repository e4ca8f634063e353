package com.valsaro.minebex.hbhotplugui.cell;

/**
 * The bar between two groups of cells, added by the client. mColorBg is its ARGB colour.
 */
public class BundleDividerLineCell extends ItemCell<Object> {

    /**
     * The page background grey used between groups.
     */
    public static final int DEFAULT_COLOR = 0xFFF2F2F2;

    public int mColorBg;

    public BundleDividerLineCell() {
        this(DEFAULT_COLOR);
    }

    public BundleDividerLineCell(int colorBg) {
        mColorBg = colorBg;
    }
}
