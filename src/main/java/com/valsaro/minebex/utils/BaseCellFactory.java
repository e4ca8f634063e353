package com.valsaro.minebex.utils;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Base of the pages' cell factories: a cell type that a page does not know becomes a plain
 * ItemCell that keeps its JSON.
 */
public class BaseCellFactory {

    @SuppressWarnings("rawtypes")
    protected static ItemCell createDefaultCell(JsonObject json) {
        return json == null ? null : new ItemCell<Object>(json);
    }
}
