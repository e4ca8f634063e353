package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * ID card notice row with a jump: warning title, sub title and a right text with arrow image.
 */
public class PayIdNumberImgCell extends ItemCell<Object> {

    public PayIdNumberImgCell(JsonObject cell) {
        super(cell);
    }

    public String getTitleText() {
        return getValueByStringOrObjectField("title", "rich_text");
    }

    public String getSubTitleText() {
        return getValueByStringOrObjectField("sub_title", "rich_text");
    }

    public String getRightText() {
        return getValueByStringOrObjectField("right_text", "rich_text");
    }

    public String getRightImg() {
        return getStringValueFromFields("right_img");
    }
}
