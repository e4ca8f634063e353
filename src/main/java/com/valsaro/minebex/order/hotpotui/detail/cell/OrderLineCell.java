/*
 * Wraps a divider line in the detail page: a color string, a height and four margins, each looked
 * up from the fields on every call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 详情页 分割线cell
 */

public class OrderLineCell extends ItemCell<Object> {

    public OrderLineCell(JsonObject rootObj) {
        super(rootObj);
    }

    public String getColor(){
        return getStringValueFromFields("color");
    }

    /**
     * Reads the height from the key high, not height, as an int, while the margins stay strings.
     */
    public int getHeight(){
        return getIntValueFromFields("high");
    }

    public String getMarginLeft(){
        return getStringValueFromFields("margin_left");
    }

    public String getMarginTop(){
        return getStringValueFromFields("margin_top");
    }

    public String getMarginBottom(){
        return getStringValueFromFields("margin_bottom");
    }

    public String getMarginRight(){
        return getStringValueFromFields("margin_right");
    }
}
