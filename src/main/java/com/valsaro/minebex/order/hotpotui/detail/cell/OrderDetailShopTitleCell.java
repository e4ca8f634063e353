/*
 * Wraps the shop name and address row. The constructor reads the icon, title, address and
 * shop_meng_icon once into public fields, taking the title through the string-or-object lookup
 * with key rich_text. Labels are parsed into TitleTags from label_tags again on every getLabels
 * call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.trade.model.TitleTags;
import com.valsaro.minebex.utils.JsonUtils;

/**
 * 商铺名称及地址
 */

public class OrderDetailShopTitleCell extends ItemCell<Object> {
    public String mIcon;
    public String mTitle;//门店名称
    public String mAddress;//门店地址
    public String mMengIcon;

    public TitleTags getLabels() {
        return JsonUtils.fromJson(getJsonObjectFromFields("label_tags"), TitleTags.class);
    }

    public OrderDetailShopTitleCell(JsonObject rootObj) {
        super(rootObj);
        mIcon = getStringValueFromFields("icon");
        mTitle = getValueByStringOrObjectField("title", "rich_text");
        mAddress = getStringValueFromFields("address");
        mMengIcon = getStringValueFromFields("shop_meng_icon");
    }
}
