package com.valsaro.minebex.aftersale.hotplugui.registry;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineWithBlankCell;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;

import java.util.ArrayList;
import java.util.List;

/**
 * Ends the refund detail list with a blank gap, so its last row is not hidden under the footer
 * bar.
 */
public final class FooterCellFactory implements CartCellService {

    public static List<ItemCell> convert(List<ItemCell> cells) {
        List<ItemCell> list = cells != null ? new ArrayList<>(cells) : new ArrayList<ItemCell>();
        if (!list.isEmpty()) {
            list.add(new ItemDividerLineWithBlankCell());
        }
        return list;
    }
}
