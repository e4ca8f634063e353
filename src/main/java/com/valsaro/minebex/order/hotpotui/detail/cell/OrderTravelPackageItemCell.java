/*
 * One package entry: getLeftImg reads the image value from left_img, getTitleText reads the title
 * from title_text and getBottomText reads the description from bottom_text, each looked up again
 * per call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 旅游套餐项: image, title and description.
 */
public class OrderTravelPackageItemCell extends ItemCell<Object> {

    public OrderTravelPackageItemCell(JsonObject data) {
        super(data);
    }

    public String getLeftImg() {
        return getStringValueFromFields("left_img");
    }

    public String getTitleText() {
        return getStringValueFromFields("title_text");
    }

    public String getBottomText() {
        return getStringValueFromFields("bottom_text");
    }
}
