package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 卡券凭证: a left and a right text; tapping opens the cell's action.
 */
public class OrderCertificateCell extends ItemCell<Object> {

    public OrderCertificateCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }
}
