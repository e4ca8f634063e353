package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * A multi-item offer of a shop ("any 2 for 99"): title and right text in their colours, with
 * optional icons. activity_id names the offer in exposure reports.
 */
public class CartPackSellCell extends ItemCell<Object> {

    public String title;
    public String titleColor;
    public String rightText;
    public String rightTextColor;
    public String leftIcon;
    public String rightIcon;
    public String activityId;

    public CartPackSellCell(JsonObject root) {
        super(root);
        title = getValueByStringOrObjectField("title", "rich_text");
        titleColor = getValueByStringOrObjectField("title", "color", false);
        rightText = getValueByStringOrObjectField("right_text", "rich_text");
        rightTextColor = getValueByStringOrObjectField("right_text", "color", false);
        leftIcon = getStringValueFromFields("left_icon");
        rightIcon = getStringValueFromFields("right_icon");
        activityId = getStringValueFromFields("activity_id");
    }

    public String analyseActivityId() {
        return activityId;
    }
}
