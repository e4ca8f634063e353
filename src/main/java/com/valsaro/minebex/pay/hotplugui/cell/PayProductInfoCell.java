/*
 * Models one product row: the constructor parses the remark and alert_container objects once into
 * ProductRemark and Alert, while the text getters read single fields on each call, and getServices
 * builds a new ServiceItem list from the services array every time it is called.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.Alert;
import com.valsaro.minebex.hbhotplugui.util.HotplugJsonUtils;
import com.valsaro.minebex.model.ServiceItem;
import com.valsaro.minebex.trade.remark.ProductRemark;
import com.valsaro.minebex.utils.JsonUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class PayProductInfoCell extends ItemCell<Object> {
    public ProductRemark mProductRemark;

    public Alert mAlertActionData;

    public PayProductInfoCell(JsonObject cell) {
        super(cell);
        mProductRemark = HotplugJsonUtils.fromJson(getJsonObjectFromFields("remark"), ProductRemark.class);
        mAlertActionData = HotplugJsonUtils.fromJson(getJsonObjectFromFields("alert_container"), Alert.class);
    }

    public String getTitleText() {
        return getStringValueFromFields("title");
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    public String getPromotion() {
        return getStringValueFromFields("promotion");
    }

    public String getSKU() {
        return getStringValueFromFields("sku");
    }

    public String getPrice() {
        return getHtmlStringValueFromFields("price", "rich_text");
    }

    public String getVipRebateFee() {
        return getStringValueFromFields("vip_rebate_fee");
    }

    public String getNum() {
        return getStringValueFromFields("num");
    }

    public List<ServiceItem> getServices() {
        // No services element gives null, not an empty list, so callers must handle null.
        if (getFieldElement("services") == null) {
            return null;
        }

        final List<ServiceItem> list = new ArrayList<>();
        // Without a scheduler Flowable.fromIterable emits synchronously, so every entry is added
        // before the return: a three-entry array yields three items. getAsJsonArray throws if
        // services is not an array.
        Flowable.fromIterable(getFieldElement("services").getAsJsonArray()).subscribe(jsonElement ->
                list.add(JsonUtils.fromJson(jsonElement, ServiceItem.class)));
        return list;
    }

}
