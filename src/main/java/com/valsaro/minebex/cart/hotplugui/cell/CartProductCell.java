/*
 * Parses one cart product row: prices, quantity text, promotion and rebate tips, the checkbox,
 * SKU, stepper, delete and alert controls, a remark, promotion icons and a countdown, all read
 * once in the constructor. It also carries an edit mode that starts as NORMAL and is switched
 * through the EditableCell methods. It reports the inherited mListShowId as its analysis id.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.cart.model.CartHotplugModel;
import com.valsaro.minebex.cart.model.ReplaceModel;
import com.valsaro.minebex.cart.utils.EditMode;
import com.valsaro.minebex.cart.utils.EditableCell;
import com.valsaro.minebex.hbhotplugui.model.CtrlData;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;
import com.valsaro.minebex.model.NumPickerCtrlData;
import com.valsaro.minebex.trade.remark.ProductRemark;
import com.valsaro.minebex.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品cell
 */

public class CartProductCell extends CartProductBaseCell implements EditableCell {

    public boolean mIsSelected;
    public int mPrice;
    public String mPricePrefix;
    public String mOrigPrice;
    public String mProductNum; // "¥29.9 x1"
    public String mBottomTip;  // "满50元好海淘送瞎买件"，或者有元宝折扣超时的提示
    public String mProductBackCash;  // 返利金额
    public CartHotplugModel mCheckboxActionData;
    public boolean enable;      //是否可编辑
    public boolean mShowReplace;
    public ReplaceModel mSkuActionData;
    public NumPickerCtrlData mNumPickerActionData;
    public CtrlData mDeleteActionData;
    public CtrlData mAlertActionData;
    public String mNormalizationInfo;
    public ProductRemark mProductRemark;
    public List<BaseIcon> mPromotionIcons;
    public String mPriceReduceText;
    public String mCountDownPrefix;
    public long mCountDownTime;
    private EditMode mEditMode;

    public CartProductCell(JsonObject root) {
        super(root);
        // Selection comes from root directly, while the other values go through the inherited
        // field helpers.
        mIsSelected = JsonHelper.getBoolean(root, "selected");
        mPrice = getIntValueFromFields("price");
        mPricePrefix = getValueByStringOrObjectField("price_prefix", "rich_text");
        mOrigPrice = getHtmlStringValueFromFields("price_extras", "rich_text");
        mProductNum = getStringValueFromFields("num");
        mBottomTip = getStringValueFromFields("promotion");
        mProductBackCash = getStringValueFromFields("vip_rebate_fee");
        mNormalizationInfo = getHtmlStringValueFromFields("normalization", "rich_text");

        JsonObject checkbox = getJsonObjectFromFields("checkbox");
        mCheckboxActionData = JsonHelper.fromJson(checkbox, CartHotplugModel.class);
        // The same checkbox object feeds both the action model and the enable flag; when it is
        // absent, enable falls back to true.
        enable = getBooleanValueFromProperties(checkbox, "enable");
        mShowReplace = getBooleanValueFromFields("show_sku_button");

        mSkuActionData = JsonHelper.fromJson(getJsonObjectFromFields("sku_button"), ReplaceModel.class);
        mNumPickerActionData = JsonHelper.fromJson(getJsonObjectFromFields("stepper"), NumPickerCtrlData.class);
        mDeleteActionData = JsonHelper.fromJson(getJsonObjectFromFields("delete_button"), CtrlData.class);
        mAlertActionData = JsonHelper.fromJson(getJsonObjectFromFields("alert_container"), CtrlData.class);
        mProductRemark = JsonHelper.fromJson(getJsonObjectFromFields("remark"), ProductRemark.class);
        // The anonymous TypeToken subclass keeps the ArrayList<BaseIcon> type argument at runtime,
        // so the icon array can be bound as a typed list; the cast is unchecked.
        Type type = new TypeToken<ArrayList<BaseIcon>>() {
        }.getType();
        mPromotionIcons = (List<BaseIcon>) JsonUtils.fromJson(getJsonArrayFromFields("promotion_icons"), type);
        mPriceReduceText = getStringValueFromFields("price_reduce_title");

        mCountDownPrefix = getStringValueFromFields("count_down_prefix");
        // Only a JSON primitive is read as the countdown; a missing entry, or one holding an
        // object, an array or JSON null, leaves 0.
        if (getFieldElement("count_down_time") != null && getFieldElement("count_down_time").isJsonPrimitive()) {
            mCountDownTime = getFieldElement("count_down_time").getAsLong();
        } else {
            mCountDownTime = 0;
        }
        // Every new cell starts in NORMAL mode regardless of the JSON.
        mEditMode = EditMode.NORMAL;
    }


    /**
     * 从 properties 中读取布尔值，对象为空或没有 properties 时返回 true
     */
    private boolean getBooleanValueFromProperties(JsonObject jsonObject, String key) {
        // Worked cases: a null object gives true; {} gives true; {"properties":{"enable":true}}
        // gives true; {"properties":{}} gives false, because a properties object without the key
        // counts as disabled.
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

    @Override
    public EditMode getEditMode() {
        return mEditMode;
    }

    @Override
    public void setEditMode(EditMode mode) {
        // Only the stored mode changes here; nothing else in this cell reacts to it.
        mEditMode = mode;
    }

    @Override
    public String analyseId() {
        // Uses the inherited mListShowId as the id for analysis.
        return mListShowId;
    }
}
