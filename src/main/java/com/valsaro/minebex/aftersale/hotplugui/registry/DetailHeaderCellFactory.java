package com.valsaro.minebex.aftersale.hotplugui.registry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsCellFactory;
import com.valsaro.minebex.aftersale.model.RefundDetail;
import com.valsaro.minebex.hbhotplugui.cell.CellGroup;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;

/**
 * Turns a refund detail answer into cells: the header cell goes to topCells, the footer cell to
 * bottomCells, and the cells of the body to listCells. A body entry may be a cell or an array of
 * cells that form one group.
 */
public final class DetailHeaderCellFactory implements RefreshCellType<RefundDetail, HotPlugResult> {

    public static HotPlugResult convert(RefundDetail detail) {
        HotPlugResult result = new HotPlugResult();
        if (detail == null) {
            return result;
        }
        addCell(result.topCells, detail.header, null);
        addCell(result.bottomCells, detail.footer, null);
        if (detail.cells != null) {
            for (JsonElement element : detail.cells) {
                if (element.isJsonObject()) {
                    addCell(result.listCells, element.getAsJsonObject(), null);
                } else if (element.isJsonArray()) {
                    CellGroup group = new CellGroup();
                    for (JsonElement child : element.getAsJsonArray()) {
                        if (child.isJsonObject()) {
                            addCell(result.listCells, child.getAsJsonObject(), group);
                        }
                    }
                }
            }
        }
        return result;
    }

    private static void addCell(java.util.List<ItemCell> list, JsonObject json, CellGroup group) {
        if (json == null || !json.has("cell_type")) {
            return;
        }
        ItemCell cell = AsCellFactory.createCell(json);
        if (cell == null) {
            return;
        }
        if (group != null) {
            cell.setParent(group);
            group.add(cell);
        }
        list.add(cell);
    }
}
