/*
 * Wraps one JSON cell of an extra pay method and reads each display value from its fields on every
 * call. No values are stored, so each getter reflects the cell it was built with.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * An extra pay method row (balance, points) with a switch, a label and an optional tip page.
 */
public class PayMethodOtherCell extends ItemCell<Object> {

    public PayMethodOtherCell(JsonObject cell) {
        super(cell);
    }

    public String getTittleLabel() {
        return getValueByStringOrObjectField("title", "rich_text");
    }

    public String getTittleExTra() {
        return getValueByStringOrObjectField("title_extra", "rich_text");
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    public String getLabel() {
        return getStringValueFromFields("label");
    }

    /**
     * Paired with getTipTarget, which reads the "tip_target" string of the same cell, while this
     * reads "show_tip" as a boolean.
     */
    public boolean isShowTip() {
        return getBooleanValueFromFields("show_tip");
    }

    public String getTipTarget() {
        return getStringValueFromFields("tip_target");
    }

    /**
     * Read from "switch_selected" on each call; the class keeps no switch state of its own.
     */
    public boolean getSwitchSelected() {
        return getBooleanValueFromFields("switch_selected");
    }
}
