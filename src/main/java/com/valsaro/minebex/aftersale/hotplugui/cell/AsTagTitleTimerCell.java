/*
 * Title row with a countdown: end_time is read as a number and timer_format as a string.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 标题加倒计时: the end time in seconds.
 */
public class AsTagTitleTimerCell extends AsItemCell {

    public AsTagTitleTimerCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public long getEndTime() {
        JsonElement element = getFieldElement("end_time");
        // A missing or non-primitive end_time gives 0; a numeric string such as "1700" is read as
        // 1700, but a text such as "soon" makes getAsLong throw.
        return element != null && element.isJsonPrimitive() ? element.getAsLong() : 0;
    }

    public String getTimerFormat() {
        return getStringValueFromFields("timer_format");
    }
}
