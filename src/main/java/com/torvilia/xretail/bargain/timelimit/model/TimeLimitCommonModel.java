/*
 * Holds the fields shared by every time-limited product card, filled from JSON by Gson through the
 * serialized names. The top, normal and pre-sale variants extend it. Primitive fields stay zero or
 * false when their key is absent.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.torvilia.xretail.biz.model.CommonItemTag;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class TimeLimitCommonModel extends MineBexBaseModel {

    @SerializedName("tagList")
    public List<CommonItemTag> mTags;

    @SerializedName("iid")
    public String mIid;
    @SerializedName("img")
    public String mImg;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("price")
    public int mPrice;

    @SerializedName("saleDes")
    public String mSaleDes;

    @SerializedName("pre")
    public boolean isPredict;

    @SerializedName("productId")
    public String mProductId;

    @SerializedName("overseaIcon")
    public BaseIcon mOverseaIcon; //海外海淘信息

    @SerializedName("brandName")
    public String mBrandName;

    @SerializedName("brandMengIcon")
    public BaseIcon mMengIcon; //品牌萌推信息

    @SerializedName("totalStock")
    public int mTotalStock;

    @SerializedName("surplusStock")
    public int mSurplusStock;

    @SerializedName("gmtBegin")
    public long mGmtBegin;

    @SerializedName("gmtEnd")
    public long mGmtEnd;

    @SerializedName("saleProgress")
    public int mSaleProgress;

    @SerializedName("target")
    public String mTarget; //事件地址

    @SerializedName("btnExt")
    public String mBtnExt; //btnExt自定义data

    /**
     * A nested object, so a missing key leaves it null and readers must check for that.
     */
    @SerializedName("productDesc")
    public ProductDescModel mProductDesc; //卖点描述象框

    @SerializedName("titleIcon")
    public BaseIcon mTitleIcon;


    /**
     * 原价
     */
    @SerializedName("originPrice")
    public int mOriginPrice;

    @SerializedName("discountDesc")
    public String mDiscountDesc;

    /**
     * 含图标大小信息的促销标签
     */
    @SerializedName("iconPromotionsWithSize")
    public List<IconPromotion> mIconPromotions;

    /**
     * Has no serialized name, so Gson fills it from a bottomMargin key if one is present. That
     * value overrides the 10 set by the TimeLimitTopModel constructor, because Gson runs the
     * no-argument constructor before it sets fields.
     */
    public int bottomMargin; //底部间隔

}
