package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 订单状态: the status text, the end time of a countdown (time1, seconds) and the name of the status image.
 */
public class OrderStatusCell extends ItemCell<Object> {

    public OrderStatusCell(JsonObject data) {
        super(data);
    }

    public String getStatusText() {
        return getStringValueFromFields("status_text");
    }

    public String getCountdownEndTime() {
        return getStringValueFromFields("time1");
    }

    public String getRightImage() {
        return getStringValueFromFields("right_image");
    }
}
