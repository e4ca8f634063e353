/*
 * Wraps the order product summary row. The left icon comes back as a raw JSON object, and the
 * content goes through the inherited HTML lookup with the keys content and rich_text.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 订单商品摘要信息
 */

public class OrderDetailHeaderInfoCell extends ItemCell<Object> {
    public OrderDetailHeaderInfoCell(JsonObject rootObj) {
        super(rootObj);
    }
    public JsonObject getIcon(){
        return getJsonObjectFromFields("left_icon");
    }

    public String getContent() {
        return getHtmlStringValueFromFields("content","rich_text");
    }
}
