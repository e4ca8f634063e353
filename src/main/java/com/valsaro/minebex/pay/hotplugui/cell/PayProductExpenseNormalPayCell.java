/*
 * Reads one expense line whose values all sit inside the expense_model object: the key icon is
 * taken once in the constructor, and the key, value, detail, rebate fee and highlight flag are
 * looked up on each call.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayProductExpenseNormalPayCell extends ItemCell<Object> {
    public String mKeyIcon;
    public PayProductExpenseNormalPayCell(JsonObject cell) {
        super(cell);
        mKeyIcon = getHtmlStringValueFromFields("expense_model", "key_icon");
    }

    public String getKey() {
        return getHtmlStringValueFromFields("expense_model", "key");
    }

    public String getValue() {
        return getHtmlStringValueFromFields("expense_model", "value");
    }

    public String getDetail() {
        return getHtmlStringValueFromFields("expense_model", "detail");
    }

    public String getVipRebateFee() {
        return getHtmlStringValueFromFields("expense_model", "vip_rebate_fee");
    }

    /**
     * Only a highlighted value of exactly 1 gives true; 0, 2 or any other number gives false.
     */
    public boolean getHighted(){
        return getHtmlIntValueFromFields("expense_model", "highlighted") == 1;
    }
}
