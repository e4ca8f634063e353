/*
 * Exposes the fields of an exchange-detail cell as typed getters, each reading one fixed key
 * through helpers inherited from AsItemCell, so callers never handle the raw JSON.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;
import com.valsaro.minebex.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AsExchangeDetailCell extends AsItemCell {

    public AsExchangeDetailCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getBrandName() {
        return getStringValueFromFields("brand_name");
    }

    public String getBrandIcon() {
        return getStringValueFromFields("brand_icon");
    }

    public List<String> getImages() {
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type that erasure
        // would otherwise lose, which lets JsonUtils decode the "imgs" array into a list of
        // strings.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return (List<String>) JsonUtils.fromJson(getJsonArrayFromFields("imgs"), type);
    }

    public String getTotalText() {
        return getStringValueFromFields("total_text");
    }

    public String getBtnText() {
        return getStringValueFromFields("btn_text");
    }

    public String getTarget() {
        return getStringValueFromFields("target");
    }
}
