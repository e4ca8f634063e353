/*
 * Exposes one product row of an order card: title, image and its tag, SKU, price, refund,
 * quantity, extra fund, label tags and a list of service items. Only the profit text is read in
 * the constructor; every other value is pulled from the cell's fields each time its getter is
 * called, so repeated calls read the JSON again. Several getters fall back when a field is
 * missing: a fixed background colour, empty strings for tag text and labels, or null for the title
 * icon and services.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.model.ServiceItem;
import com.valsaro.minebex.utils.JsonUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品名+商品描述icon+sku
 */
public class OrderProductCell extends ItemCell<Object> {

    public String mProfit;

    public OrderProductCell(JsonObject data) {
        super(data);
        mProfit = getValueByStringOrObjectField("profit", "rich_text");
    }

    public String getExtraFund() {
        return getStringValueFromFields("extraFund");
    }

    public String getProductImageUrl() {
        return getStringValueFromFields("left_icon");
    }

    public String getProductImageTagUrl() {
        return getStringValueFromFields("left_icon_tag");
    }

    public String getTitle() {
        return getStringValueFromFields("title");
    }

    public String getProductInfo() {
        return getStringValueFromFields("product_info");
    }

    /**
     * An empty or missing product_info_bg_color falls back to the fixed colour string #99FF1940.
     */
    public String getProductInfoBgColor() {
        String productInfoBgColor = getStringValueFromFields("product_info_bg_color");
        if (TextUtils.isEmpty(productInfoBgColor)) {
            productInfoBgColor = "#99FF1940";
        }
        return productInfoBgColor;
    }

    /**
     * Returns null when getJsonObjectFromFields gives no object for title_prefix_icon; otherwise
     * JsonUtils maps that object onto a BaseIcon.
     */
    public BaseIcon getTitleTag() {
        JsonObject iconJson = getJsonObjectFromFields("title_prefix_icon");
        boolean notNull = iconJson != null ? true : false;
        if (!notNull) {
            return null;
        }
        return JsonUtils.fromJson(iconJson, BaseIcon.class);
    }

    /***
     * 多个tag
     */
    public String getLabelTags() {
        // Returns the label_tags object written back out as JSON text, or an empty string when
        // there is none, leaving parsing of the individual tags to the caller.
        JsonObject tagsJson = getJsonObjectFromFields("label_tags");
        String tag = "";
        if (tagsJson != null && tagsJson.toString() != null) {
            tag = tagsJson.toString();
        }
        return tag;
    }

    @Deprecated
    public String getTitleTagText() {
        // Yields the text entry of the title_tag object as a string, or an empty string when the
        // object or its text key is missing; getTitleTagStyle reads style the same way.
        JsonObject tag = getJsonObjectFromFields("title_tag");
        String text = "";
        if (tag != null && tag.get("text") != null) {
            text = tag.get("text").getAsString();
        }
        return text;
    }

    @Deprecated
    public String getTitleTagStyle() {
        JsonObject tag = getJsonObjectFromFields("title_tag");
        String style = "";
        if (tag != null && tag.get("style") != null) {
            style = tag.get("style").getAsString();
        }
        return style;
    }

    public String getSku() {
        return getStringValueFromFields("sku");
    }

    /**
     * Price and refund are read through the HTML-string helper with the rich_text key, unlike the
     * plain string lookups used for title and SKU.
     */
    public String getPrice() {
        return getHtmlStringValueFromFields("price", "rich_text");
    }

    public String getRefund() {
        return getHtmlStringValueFromFields("refund", "rich_text");
    }

    public String getNum() {
        return getStringValueFromFields("number");
    }

    /**
     * Returns null, not an empty list, when services is missing, so callers can tell absent from
     * empty; a present but empty array gives an empty list.
     */
    public List<ServiceItem> getServices() {
        if (getFieldElement("services") == null)
            return null;

        final List<ServiceItem> list = new ArrayList<>();

        // With no scheduler attached, fromIterable emits every element synchronously during
        // subscribe, so the list is filled in array order before the return below.
        Flowable.fromIterable(getFieldElement("services").getAsJsonArray())
                .subscribe(jsonElement -> list.add(JsonUtils.fromJson(jsonElement, ServiceItem.class)));

        return list;
    }

}
