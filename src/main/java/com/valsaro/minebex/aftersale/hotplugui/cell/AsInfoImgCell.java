/*
 * Reads the image list of a proof row from the cell's fields.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 图片凭证: up to five images.
 */
public class AsInfoImgCell extends AsItemCell {

    public AsInfoImgCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Returns the "imgs" array, or a new empty array when it is absent, so callers can iterate
     * without a null check.
     */
    public JsonArray getImages() {
        JsonArray array = getJsonArrayFromFields("imgs");
        return array != null ? array : new JsonArray();
    }
}
