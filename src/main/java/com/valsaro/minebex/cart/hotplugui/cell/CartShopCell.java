/*
 * Parses a shop header row in the cart: selection, the left icon and title, a checkbox model with
 * an enable flag, a right-title control, label tags and an extra icon. It implements EditableCell
 * with a public mode field that starts as NORMAL. It parses title_tags into TitleTags only when
 * getLabels is called.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.cart.model.CartHotplugModel;
import com.valsaro.minebex.cart.utils.EditMode;
import com.valsaro.minebex.cart.utils.EditableCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.CtrlData;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;
import com.valsaro.minebex.trade.model.TitleTags;
import com.valsaro.minebex.utils.JsonUtils;

public class CartShopCell extends ItemCell<Object> implements EditableCell {

    public boolean mIsSelected;
    public String mShopIconUrl;
    public CartHotplugModel mCheckboxCtrlData;
    public boolean enable;         //是否可编辑
    public CtrlData mRightTitleCtrlData;
    public String labelTags;
    public String mLeftTitle;
    public String mMengIcon;
    public EditMode mEditMode = EditMode.NORMAL;

    public CartShopCell(JsonObject root) {
        super(root);
        mIsSelected = JsonHelper.getBoolean(root, "selected");
        mShopIconUrl = getStringValueFromFields("left_icon");
        JsonObject checkbox = getJsonObjectFromFields("checkbox");
        mCheckboxCtrlData = JsonHelper.fromJson(checkbox, CartHotplugModel.class);
        // A missing checkbox leaves enable true, the same rule as in CartProductCell.
        enable = getBooleanValueFromProperties(checkbox, "enable");
        mRightTitleCtrlData = JsonHelper.fromJson(getJsonObjectFromFields("right_title"), CtrlData.class);
        JsonObject tagJson = getJsonObjectFromFields("label_tags");
        // label_tags is kept as raw JSON text, and an absent object becomes an empty string, so
        // labelTags is never null after construction.
        if (tagJson != null) {
            labelTags = tagJson.toString();
        } else {
            labelTags = "";
        }
        mLeftTitle = getValueByStringOrObjectField("left_title", "rich_text");
        mMengIcon = getStringValueFromFields("shop_meng_icon");
    }

    /**
     * 店铺标签
     */
    public TitleTags getLabels() {
        // Reads title_tags, not label_tags, and parses it again on each call instead of caching
        // the result.
        return JsonUtils.fromJson(getJsonObjectFromFields("title_tags"), TitleTags.class);
    }

    @Override
    public EditMode getEditMode() {
        return mEditMode;
    }

    @Override
    public void setEditMode(EditMode mode) {
        mEditMode = mode;
    }

    /**
     * 从 properties 中读取布尔值，对象为空或没有 properties 时返回 true
     */
    private boolean getBooleanValueFromProperties(JsonObject jsonObject, String key) {
        // A properties object lacking the key counts as disabled, but no checkbox, or a checkbox
        // with no properties at all, counts as enabled.
        boolean enable = true;
        if (jsonObject == null) {
            return true;
        }
        if (jsonObject.has("properties")) {
            JsonObject properties = jsonObject.getAsJsonObject("properties");
            enable = properties.has(key) && properties.get(key).getAsBoolean();
        }
        return enable;
    }
}
