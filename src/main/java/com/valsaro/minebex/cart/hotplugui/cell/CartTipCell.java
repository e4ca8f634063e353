/*
 * Parses a tip bar: a collapse flag from the root, a title, a subtitle with its color, a
 * background color and a title tag model.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.cart.model.ActivityIconData;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.utils.ColorUtils;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;

/**
 * Tip Cell
 */

public class CartTipCell extends ItemCell<Object> {

    public boolean mIsCollapsed;    //是否可展开
    public String mTitle;
    public String mSubTitle;
    public String mBGColor;
    public String mSubTitleColor;
    public ActivityIconData mTitleTagData;

    public CartTipCell(JsonObject root) {
        super(root);
        mIsCollapsed = JsonHelper.getBoolean(root, "collaspsed");
        mTitle = getHtmlStringValueFromFields("title", "rich_text");
        mSubTitle = getValueByStringOrObjectField("subtitle", "text");
        mBGColor = getStringValueFromFields("bg_color");
        // The subtitle entry is read twice, once for its text key and once for its color key. Only
        // this color goes through ColorUtils.formatColor; bg_color is not passed through it.
        mSubTitleColor = ColorUtils.formatColor(getValueByStringOrObjectField("subtitle", "color", false));
        mTitleTagData = JsonHelper.fromJson(getJsonObjectFromFields("title_tag"), ActivityIconData.class);
    }
}
