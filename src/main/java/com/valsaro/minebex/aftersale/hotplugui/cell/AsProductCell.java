/*
 * Reads the after-sale product row: item_img_url, title, price and target are each read as a
 * string from the cell's fields.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 售后商品: image, title, price, and a target to open.
 */
public class AsProductCell extends AsItemCell {

    public AsProductCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getItemImgUrl() {
        return getStringValueFromFields("item_img_url");
    }

    /**
     * Reads "title" just as AsItemCell.getTitle does, so both give the same value.
     */
    public String getTitle() {
        return getStringValueFromFields("title");
    }

    public String getPrice() {
        return getStringValueFromFields("price");
    }

    public String getTarget() {
        return getStringValueFromFields("target");
    }
}
