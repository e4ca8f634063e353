/*
 * Base of the marketing block models. One parsed object carries a type string and one field per
 * block kind, and each field is read from the JSON key equal to its type constant.
 * getMarketingModel switches on type to return the matching field, and getType reports the type
 * only when that field is present. The subclasses shown here each preset type to their own
 * constant in their constructor.
 */
package com.torvilia.xretail.home.model.maininfo.marketing;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 营销运营模块基础model
 */
public class BaseMarketing extends MineBexBaseModel {

    /**
     * Has no matching field or switch case, so a block of this type yields null from
     * getMarketingModel and an empty getType.
     */
    public static final String TYPE_TIME_SPAN = "time_span";

    public static final String TYPE_SECKILL_BRAND = "seckillBrand";

    public static final String TYPE_MULTI_BRAND = "multi_brand";

    public static final String TYPE_ONE_BRAND = "oneBrand";

    public static final String TYPE_BRAND_WALL = "brandWall";

    public static final String TYPE_CATEGORY_WALL = "categoryWall";

    public static final String TYPE_FOUR_BRAND = "fourBrand";
    public static final String TYPE_ANIM_FOUR_BRAND = "animationBrands";

    /**
     * The empty default falls to the default case in getMarketingModel. getType checks for null
     * before switching, because a switch on a null String throws NullPointerException.
     */
    @SerializedName("type")
    public String type = "";
    @SerializedName(TYPE_SECKILL_BRAND)
    public SeckillBrandMarketing mSeckillBrandMarketing;

    @SerializedName(TYPE_ONE_BRAND)
    public OneBrandMarketing mOneBrandMarketing;
    @SerializedName(TYPE_BRAND_WALL)
    public BrandWallMarketing mBrandWallMarketing;

    @SerializedName(TYPE_CATEGORY_WALL)
    public CategoryWallMarketing mCategoryWallMarketing;

    @SerializedName(TYPE_FOUR_BRAND)
    public FourBrandMarketing mFourBrandMarketing;
    @SerializedName(TYPE_ANIM_FOUR_BRAND)
    public AnimFourBrandMarketing mAnimFourBrandMarketing;

    /**
     * Returns the field whose key matches type, e.g. "fourBrand" returns mFourBrandMarketing. Any
     * other value, including empty, returns null. The chosen field is itself null when the payload
     * lacked that key.
     */
    public BaseMarketing getMarketingModel() {
        switch (type) {
            case TYPE_SECKILL_BRAND:
                return mSeckillBrandMarketing;
            case TYPE_ONE_BRAND:
                return mOneBrandMarketing;
            case TYPE_BRAND_WALL:
                return mBrandWallMarketing;
            case TYPE_CATEGORY_WALL:
                return mCategoryWallMarketing;
            case TYPE_FOUR_BRAND:
                return mFourBrandMarketing;
            case TYPE_ANIM_FOUR_BRAND:
                return mAnimFourBrandMarketing;
            default:
                return null;
        }
    }

    /**
     * Returns type only when it is non-null and its field was filled, otherwise empty; e.g. type
     * "oneBrand" with no oneBrand object gives "".
     */
    public String getType() {
        if (type != null && getMarketingModel() != null) return type;
        return "";
    }

    /**
     * Text and colors for one brand label, listed in OneBrandMarketing.brandTagList.
     */
    public static class BrandTag extends MineBexBaseModel {
        public String content;
        public String backgroundColor;
        public String borderColor;
        public String textColor;
    }

}
