package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.hbhotplugui.model.TagData;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * What every cart product row shows: picture with its tag, title with its tag, sku text, and the
 * delete action a long press fires.
 */
public class CartProductBaseCell extends ItemCell<Object> {

    public String mTitle;
    public String mProductImgUrl;
    public String mProductImgTag;
    public String mSku;
    public TagData mTitleTagData;
    /**
     * The title with its tag texts in front, for the label row of a valid product.
     */
    public List<String> mLabelTags;
    public ClickEvent mDeleteEvent;

    public CartProductBaseCell(JsonObject root) {
        super(root);
        mTitle = getValueByStringOrObjectField("title", "rich_text");
        mProductImgUrl = getStringValueFromFields("img");
        mProductImgTag = getStringValueFromFields("img_tag");
        mSku = getValueByStringOrObjectField("sku", "rich_text");
        mTitleTagData = JsonHelper.fromJson(getJsonObjectFromFields("title_tag"), TagData.class);

        mLabelTags = new ArrayList<>();
        if (mTitleTagData != null && mTitleTagData.body != null) {
            mLabelTags.add(mTitleTagData.body);
        }
        if (mTitle != null) {
            mLabelTags.add(mTitle);
        }

        JsonObject deleteButton = getJsonObjectFromFields("delete_button");
        if (deleteButton != null) {
            JsonElement action = deleteButton.get("action");
            if (action != null && action.isJsonObject()) {
                mDeleteEvent = ClickEventParser.parse(action.getAsJsonObject());
            }
        }
    }
}
