/*
 * Groups shop windows for one layout: a single left window and a list of right windows, read from
 * the keys left and right.
 */
package com.torvilia.xretail.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ShopWindows extends MineBexBaseModel
{
    @SerializedName("left") public ShopWindow mShopWindow;

    @SerializedName("right") public List<ShopWindow> mRightShopWindow;
}
