/*
 * Footer bar of the refund detail page: getBtnList turns each element of the buttons array into a
 * RefundFooterButton through JsonUtils.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;
import com.valsaro.minebex.aftersale.model.RefundFooterButton;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后详情底部按钮栏: the buttons of fields.buttons.
 */
public class RefundFooterCell extends AsItemCell {

    public RefundFooterCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public List<RefundFooterButton> getBtnList() {
        JsonArray array = getJsonArrayFromFields("buttons");
        // A missing array gives null while an empty array gives an empty list, so callers must
        // tell the two apart.
        if (array == null) {
            return null;
        }
        List<RefundFooterButton> list = new ArrayList<>();
        for (JsonElement element : array) {
            RefundFooterButton button = JsonUtils.fromJson(element, RefundFooterButton.class);
            // Elements that JsonUtils turns into null are skipped, so the list can be shorter than
            // the array.
            if (button != null) {
                list.add(button);
            }
        }
        return list;
    }
}
