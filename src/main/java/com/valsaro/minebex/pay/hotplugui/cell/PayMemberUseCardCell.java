package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.order.hotpotui.detail.event.MemberCardCloseEvent;

/**
 * "Use the member card" switch row. A tap posts mAction, which turns the switch over: it asks the
 * page to use the card when it is off and to stop using it when it is on.
 */
public class PayMemberUseCardCell extends ItemCell<Object> {

    public MemberCardCloseEvent mAction;

    public PayMemberUseCardCell(JsonObject cell) {
        super(cell);
        mAction = new MemberCardCloseEvent(cell, !getSwitchOn(), getTitle());
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    public String getRightNewLabelText() {
        return getValueByStringOrObjectField("right_new_label", "text");
    }

    public String getTitle() {
        return getValueByStringOrObjectField("title", "rich_text");
    }

    public boolean getSwitchOn() {
        return getBooleanValueFromFields("switch_on");
    }
}
