/*
 * Wraps the split-order overlay notice. Its only value is a title, read by the inherited HTML
 * lookup with the keys title and rich_text.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 订单拆单浮层信息提示
 */
public class OrderDetailPackageInfluenceInfoCell extends ItemCell<Object> {
    public OrderDetailPackageInfluenceInfoCell(JsonObject rootObj) {
        super(rootObj);
    }

    public String getTitle() {
        return getHtmlStringValueFromFields("title","rich_text");
    }
}
