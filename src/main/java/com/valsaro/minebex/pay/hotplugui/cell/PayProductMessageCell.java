/*
 * Backs a buyer-message input row: hint, tip and item tag come from the JSON fields, while the
 * typed message is held only in this object through setMessage and getMessage.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayProductMessageCell extends ItemCell<Object> {
    private String message;

    public PayProductMessageCell(JsonObject cell) {
        super(cell);
    }

    public String getHint() {
        return getStringValueFromFields("hint");
    }

    public String getTip() {
        String tip = getStringValueFromFields("tip");
        // A null or empty tip falls back to a fixed built-in prompt.
        if (TextUtils.isEmpty(tip)) {
            return "给商家留言：";
        }
        return tip;
    }

    public String getItemTag() {
        return getStringValueFromFields("item_tag");
    }

    public String getMessage(){
        return message;
    }

    public void setMessage(String message){
        this.message = message;
    }
}
