/*
 * Wraps the shop manager recommendation title. The avatar and name are plain string lookups, while
 * the tag title, color and border all come from the info field.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 店长推荐
 */
public class OrderDetailShopManagerTitleCell extends ItemCell<Object> {

    public OrderDetailShopManagerTitleCell(JsonObject rootObj) {
        super(rootObj);
    }

    public String getWeChatAvatar() {
        return getStringValueFromFields("wx_avatar");
    }

    public String getWeChatName() {
        return getStringValueFromFields("wx_name");
    }

    public String getTagTitle() {
        return getValueByStringOrObjectField("info", "title");
    }

    public String getTagColor() {
        return getValueByStringOrObjectField("info", "color");
    }

    /**
     * Returns info.border only when info is a JSON object that holds that key. A missing info, an
     * info that is not an object, or an object with no border key all give false; for example,
     * {"info":"x"} gives false.
     */
    public boolean getTagBorder() {
        JsonElement jsonElement = getFieldElement("info");
        if (jsonElement instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            if (jsonObject.get("border") != null) {
                return jsonObject.get("border").getAsBoolean();
            }
        }
        return false;
    }
}
