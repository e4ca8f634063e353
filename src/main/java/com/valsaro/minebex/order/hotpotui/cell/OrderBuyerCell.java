/*
 * Reads the buyer avatar, nickname, right-hand title and a tag's title, colour and border flag
 * once in the constructor and exposes them as public fields.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 用户头像、昵称
 */
public class OrderBuyerCell extends ItemCell<Object> {

    public String mAvatar;
    public String mNick;
    public String rightTitle;
    public String tagTitle;
    public String tagColor;
    public boolean tagBorder;

    public OrderBuyerCell(JsonObject data) {
        super(data);
        mAvatar = getStringValueFromFields("avatar");
        mNick = getValueByStringOrObjectField("nick", "rich_text");
        rightTitle = getStringValueFromFields("right_title");
        tagTitle = getValueByStringOrObjectField("info", "title");
        tagColor = getValueByStringOrObjectField("info", "color");
        JsonElement info = getFieldElement("info");
        // tagBorder keeps its default false unless info is a JSON object carrying a border key; if
        // info is absent or not an object, no border value is read.
        if (info instanceof JsonObject && ((JsonObject) info).get("border") != null) {
            tagBorder = ((JsonObject) info).get("border").getAsBoolean();
        }
    }
}
