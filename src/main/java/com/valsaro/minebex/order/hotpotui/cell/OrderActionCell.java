/*
 * Wraps one action-bar cell's JSON: the constructor hands the object to ItemCell, and the getters
 * read the title and build OrderButtonData objects from the buttons array again on every call,
 * keeping nothing between calls.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.order.model.OrderButtonData;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单操作按钮栏: a left title and the order's buttons (fields.buttons).
 */
public class OrderActionCell extends ItemCell<Object> {

    public OrderActionCell(JsonObject data) {
        super(data);
    }

    public String getLeftTitle() {
        // The title goes through the base cell's string-or-object lookup with left_title and
        // rich_text, not the plain string getter the other cells use.
        return getValueByStringOrObjectField("left_title", "rich_text");
    }

    /**
     * Returns null when there is no buttons array, but an empty list when the array exists and no
     * entry converts; entries for which JsonUtils.fromJson gives null are skipped, so [ok, bad,
     * ok] yields two buttons.
     */
    public List<OrderButtonData> getBtnList() {
        JsonArray array = getJsonArrayFromFields("buttons");
        if (array == null) {
            return null;
        }
        List<OrderButtonData> list = new ArrayList<>();
        for (JsonElement element : array) {
            OrderButtonData button = JsonUtils.fromJson(element, OrderButtonData.class);
            if (button != null) {
                list.add(button);
            }
        }
        return list;
    }
}
