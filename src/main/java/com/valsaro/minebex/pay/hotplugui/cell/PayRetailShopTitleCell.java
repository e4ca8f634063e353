/*
 * Copies a shop title row's icon, title, address and shop icon into public fields at construction,
 * and parses the label_tags object into TitleTags.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.trade.model.TitleTags;
import com.valsaro.minebex.utils.JsonUtils;

public class PayRetailShopTitleCell extends ItemCell<Object> {
    public String mIcon;
    public String mTitle;
    public String mAddress;
    public String mMengIcon;
    public TitleTags mTitleTags;
    public PayRetailShopTitleCell(JsonObject cell) {
        super(cell);
        mIcon = getStringValueFromFields("icon");
        mTitle = getStringValueFromFields("title");
        mAddress = getStringValueFromFields("address");
        mMengIcon = getStringValueFromFields("shop_meng_icon");
        JsonObject tags = getJsonObjectFromFields("label_tags");
        // A null label_tags leaves mTitleTags null without calling JsonUtils.fromJson, so users of
        // the field must check for null.
        mTitleTags = null != tags ? JsonUtils.fromJson(tags, TitleTags.class) : null;
    }
}
