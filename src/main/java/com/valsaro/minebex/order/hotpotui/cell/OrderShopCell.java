/*
 * Reads a shop row's name, order status text, shop icon, shop_meng_icon value and label tags from
 * the cell's fields on demand; the name and the status come from the left_title and right_title
 * keys.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.trade.model.TitleTags;
import com.valsaro.minebex.utils.JsonUtils;

/**
 * 商铺入口
 */
public class OrderShopCell extends ItemCell<Object> {

    public OrderShopCell(JsonObject data) {
        super(data);
    }

    public String getShopName() {
        return getStringValueFromFields("left_title");
    }

    public String getOrderStatus() {
        return getStringValueFromFields("right_title");
    }

    public String getShopIconUrl() {
        return getStringValueFromFields("left_icon");
    }

    public String getMengIcon() {
        return getStringValueFromFields("shop_meng_icon");
    }

    /**
     * Converts the label_tags object into a TitleTags through JsonUtils each time it is called.
     */
    public TitleTags getLabels() {
        JsonObject tags = getJsonObjectFromFields("label_tags");

        return JsonUtils.fromJson(tags, TitleTags.class);
    }
}
