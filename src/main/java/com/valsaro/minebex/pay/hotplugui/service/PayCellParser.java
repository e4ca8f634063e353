package com.valsaro.minebex.pay.hotplugui.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valsaro.minebex.hbhotplugui.cell.BundleCell;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.pay.model.PayListModel;

/**
 * Turns the cells of a pay page answer into list cells. An entry of "cells" is one cell, or an
 * array of cells shown as one block: those share a BundleCell parent, know their place in it
 * (mSubPosition 1 first, 2 middle, 3 last, 4 only) and are followed by a divider.
 */
public final class PayCellParser {

    private PayCellParser() {
    }

    /** Never null; a model without cells gives an empty result. */
    public static HotPlugResult parse(PayListModel<?> model) {
        HotPlugResult result = new HotPlugResult();
        if (model == null || model.mCells == null) {
            return result;
        }
        for (JsonElement element : model.mCells) {
            if (element == null) {
                continue;
            }
            if (element.isJsonObject()) {
                ItemCell cell = PayCellFactory.createCell(element.getAsJsonObject());
                if (cell != null) {
                    result.cells.add(cell);
                }
            } else if (element.isJsonArray()) {
                parseGroup(element.getAsJsonArray(), result.cells);
            }
        }
        return result;
    }

    private static void parseGroup(JsonArray group, java.util.List<ItemCell> out) {
        BundleCell bundleCell = new BundleCell();
        int size = group.size();
        java.util.List<ItemCell> kept = new java.util.ArrayList<ItemCell>();
        for (int i = 0; i < size; i++) {
            JsonElement sub = group.get(i);
            if (sub == null || !sub.isJsonObject()) {
                continue;
            }
            ItemCell cell = PayCellFactory.createCell(sub.getAsJsonObject());
            if (cell == null) {
                continue;
            }
            cell.setParent(bundleCell);
            bundleCell.addCell(cell);
            kept.add(cell);
        }
        int count = kept.size();
        for (int i = 0; i < count; i++) {
            ItemCell cell = kept.get(i);
            if (i == 0 && i == count - 1) {
                cell.mSubPosition = 4;
            } else if (i == 0) {
                cell.mSubPosition = 1;
            } else if (i == count - 1) {
                cell.mSubPosition = 3;
            } else {
                cell.mSubPosition = 2;
            }
            out.add(cell);
        }
        out.add(new BundleDividerLineCell());
    }
}
