/*
 * Parses the cart footer: selection and enabled flags, title and subtitle text, a subtitle icon,
 * four control payloads for the checkbox, favorite, pay and delete actions, and a VIP tip. All of
 * these are read once in the constructor and exposed as public fields.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.cart.model.CartFooterVip;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.CtrlData;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;

public class CartFooterCell extends ItemCell<Object> {

    public boolean mChecked;
    public boolean mEnabled;
    public String mTitle;
    public String mSubTitle;
    public String mSubtitleIcon;
    public CtrlData mCheckboxCtrlData;
    public CtrlData mFavoriteCtrlData;
    public CtrlData mPayCtrlData;
    public CtrlData mDeleteCtrlData;
    public CartFooterVip mCartFooterTip;

    public CartFooterCell(JsonObject root) {
        super(root);

        // Both flags are read from root itself, unlike every other member here, which goes through
        // the inherited field helpers.
        mChecked = JsonHelper.getBoolean(root, "selected");
        mEnabled = JsonHelper.getBoolean(root, "enabled");
        mTitle = getValueByStringOrObjectField("title", "rich_text");
        mSubTitle = getValueByStringOrObjectField("subtitle", "rich_text");
        mSubtitleIcon = getStringValueFromFields("subtitle_icon");
        // Each control object is bound into CtrlData by JsonHelper.fromJson, under the keys
        // checkbox, favorite, btn_pay and btn_delete.
        mCheckboxCtrlData = JsonHelper.fromJson(getJsonObjectFromFields("checkbox"), CtrlData.class);
        mFavoriteCtrlData = JsonHelper.fromJson(getJsonObjectFromFields("favorite"), CtrlData.class);
        mPayCtrlData = JsonHelper.fromJson(getJsonObjectFromFields("btn_pay"), CtrlData.class);
        mDeleteCtrlData = JsonHelper.fromJson(getJsonObjectFromFields("btn_delete"), CtrlData.class);
        mCartFooterTip = JsonHelper.fromJson(getJsonObjectFromFields("foot_tip"), CartFooterVip.class);
    }
}
