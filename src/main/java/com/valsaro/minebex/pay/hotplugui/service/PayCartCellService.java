package com.valsaro.minebex.pay.hotplugui.service;

import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell post-processor of the pay pages: block dividers only go between blocks, so none opens
 * or ends the list and none follows another.
 */
public class PayCartCellService implements CartCellService {

    /** A new list; the input is left as it is. Null in gives null. */
    public static List<ItemCell> processCartCells(List<ItemCell> cells) {
        if (cells == null) {
            return null;
        }
        List<ItemCell> result = new ArrayList<>();
        for (ItemCell cell : cells) {
            if (cell instanceof BundleDividerLineCell
                    && (result.isEmpty() || result.get(result.size() - 1) instanceof BundleDividerLineCell)) {
                continue;
            }
            result.add(cell);
        }
        while (!result.isEmpty() && result.get(result.size() - 1) instanceof BundleDividerLineCell) {
            result.remove(result.size() - 1);
        }
        return result;
    }
}
