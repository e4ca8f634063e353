/*
 * Wraps the quantity cell for the view: the title is read from the cell on each call, while the
 * stepper settings come as NumPickerCtrlData.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;
import com.valsaro.minebex.model.NumPickerCtrlData;

/**
 * Quantity row of a single item bought right now: a title and the stepper ("stepper").
 */
public class PayPdtNumCell extends ItemCell<Object> {

    private NumPickerCtrlData mNumPickerActionData;

    public PayPdtNumCell(JsonObject cell) {
        super(cell);
        // Parsed once at construction; getNumPickerActionData hands back this same instance on
        // each call rather than parsing again.
        mNumPickerActionData = JsonHelper.fromJson(getJsonObjectFromFields("stepper"), NumPickerCtrlData.class);
    }

    public String getTitleText() {
        return getValueByStringOrObjectField("title", "rich_text");
    }

    public NumPickerCtrlData getNumPickerActionData() {
        return mNumPickerActionData;
    }
}
