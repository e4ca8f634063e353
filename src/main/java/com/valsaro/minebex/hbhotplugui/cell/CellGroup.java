package com.valsaro.minebex.hbhotplugui.cell;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells that came in one JSON array; each of them has this group as its parent.
 */
public class CellGroup {

    public final List<ItemCell> cells = new ArrayList<>();

    public void add(ItemCell cell) {
        cells.add(cell);
    }

    public List<ItemCell> getCells() {
        return cells;
    }
}
