/*
 * Wraps one assistance-section cell of an order, reading its left and right titles, empty-state
 * text and item list from the cell's fields each time a getter is called rather than caching them.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.order.model.OrderAssistanceItem;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAssistanceCell extends ItemCell<Object> {

    public OrderAssistanceCell(JsonObject data) {
        super(data);
    }

    /**
     * 左标题
     */
    public String getLeftTitle() {
        return getStringValueFromFields("left_title");
    }

    /**
     * 右标题
     */
    public String getRightTitle() {
        return getStringValueFromFields("right_title");
    }

    /**
     * 空状态文案
     */
    public String getItemEmptyText() {
        return getStringValueFromFields("item_empty_text");
    }

    /**
     * 列表
     */
    public List<OrderAssistanceItem> getAssistanceList() {
        // Builds a new list on every call: each element of the items array is turned back into
        // JSON text and parsed by JsonUtils into an OrderAssistanceItem, keeping array order; a
        // missing items array yields an empty list, never null.
        JsonArray jsonArray = getJsonArrayFromFields("items");
        List<OrderAssistanceItem> itemList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                itemList.add(JsonUtils.fromJson(jsonArray.get(i).toString(), OrderAssistanceItem.class));
            }
        }
        return itemList;
    }
}
