/*
 * One shop window row with a left and a right window read from the JSON keys "left" and "right",
 * fixed to the shop-window row type.
 */
package com.torvilia.xretail.home.model.maininfo;

import com.torvilia.xretail.sdk.model.ShopWindow;
import com.google.gson.annotations.SerializedName;

/**
 * 店铺橱窗-老2-new2合集
 */

public class ShopWindowsModle extends BaseMainModle {
    @SerializedName("left")
    public ShopWindow mLeftShopWindow;
    @SerializedName("right")
    public ShopWindow mRightShopWindow;

    public ShopWindowsModle(){
        viewType = VIEW_TYPE_SHOW_WINDOWS;
    }
}
