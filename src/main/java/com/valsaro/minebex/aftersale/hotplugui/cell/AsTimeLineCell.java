/*
 * Progress timeline row whose nodes come from the cell's fields.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 进度: nodes of {"title", "time"}, newest first.
 */
public class AsTimeLineCell extends AsItemCell {

    public AsTimeLineCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Returns the "nodes" array, or a new empty array when the field is missing, so an empty
     * timeline needs no null check.
     */
    public JsonArray getNodes() {
        JsonArray array = getJsonArrayFromFields("nodes");
        return array != null ? array : new JsonArray();
    }
}
