/*
 * Reads the left and right texts of an extra-reward row once in the constructor, each through
 * getValueByStringOrObjectField with rich_text as the nested key.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayRetailExtraRewardCell extends ItemCell<Object> {
    public String mLeftText;
    public String mRightText;

    public PayRetailExtraRewardCell(JsonObject cell) {
        super(cell);
        mLeftText = getValueByStringOrObjectField("left_text", "rich_text");
        mRightText = getValueByStringOrObjectField("right_text", "rich_text");
    }
}
