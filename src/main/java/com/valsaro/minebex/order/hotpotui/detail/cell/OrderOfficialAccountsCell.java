package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 公众号: a text, a button and the image (QR code) the button shows.
 */
public class OrderOfficialAccountsCell extends ItemCell<Object> {

    public OrderOfficialAccountsCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightButtonText() {
        return getStringValueFromFields("right_button_text");
    }

    public String getImgUrl() {
        return getStringValueFromFields("img_url");
    }
}
