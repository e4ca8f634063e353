/*
 * Wraps the recipient information block of an order detail in read-only string getters. The
 * constructor only passes the JSON object to ItemCell. Each getter then calls the inherited string
 * lookup with its own key when it is called, so this class keeps no fields of its own.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 收件人信息
 */
public class OrderAddressCell extends ItemCell<Object> {
    public OrderAddressCell(JsonObject rootObj) {
        super(rootObj);
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }

    public String getBottomText() {
        return getStringValueFromFields("bottom_text");
    }

    public String getWxAvatar() {
        return getStringValueFromFields("wx_avatar");
    }

    public String getWxName() {
        return getStringValueFromFields("wx_name");
    }

    public String getCopyInfo() {
        return getStringValueFromFields("copy_info");
    }

}
