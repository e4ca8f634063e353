package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Member card advert row (pay, cart and order detail): left icon, title, sub title, an optional
 * coloured right label and a right icon; the cell's action opens the card's pop layer.
 */
public class TradeMemberCardCell extends ItemCell<Object> {

    public TradeMemberCardCell(JsonObject cell) {
        super(cell);
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    public String getTitle() {
        return getValueByStringOrObjectField("title", "rich_text");
    }

    public String getSubTitle() {
        return getValueByStringOrObjectField("sub_title", "rich_text");
    }

    public String getRightLabelText() {
        return getValueByStringOrObjectField("right_label", "text");
    }

    public String getRightLabelColor() {
        return getValueByStringOrObjectField("right_label", "color", false);
    }

    public String getRightIcon() {
        return getStringValueFromFields("right_icon");
    }
}
