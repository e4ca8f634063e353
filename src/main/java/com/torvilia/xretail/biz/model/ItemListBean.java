/*
 * Gson-mapped data for one product entry in a list, exposed through four interfaces used by the
 * holders: display info, placeholder awareness, promotion price and tags. Most fields are filled
 * straight from JSON, often under keys that differ from the field names, and the getters add
 * fallbacks such as the short title, the first image, a detail link built from iid and -1 for a
 * missing price. Three placeholder flags are read and written through showPlace and setShowPlace
 * with the same type codes as getContent: 0 promotion, 1 tags, 2 pre-price.
 */
package com.torvilia.xretail.biz.model;

import android.text.TextUtils;

import com.minebex.android.hbleaf.model.HBLeafTextModel;
import com.torvilia.xretail.biz.model.base.Row2ItemTag;
import com.torvilia.xretail.biz.model.base.ItemDisplayInfo;
import com.torvilia.xretail.biz.model.base.PlaceAwareItem;
import com.torvilia.xretail.biz.model.base.PromotionPriceProvider;
import com.torvilia.xretail.biz.model.base.TagsProvider;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.model.PrePriceBean;
import com.torvilia.xretail.sdk.model.SKUInfo;
import com.torvilia.xretail.sdk.model.SkuDialogModel;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ItemListBean extends CommonBizBean implements ItemDisplayInfo, PlaceAwareItem, PromotionPriceProvider,
        TagsProvider {

    @SerializedName("title")
    public String title;
    @SerializedName("iid")
    public String iid;
    @SerializedName("pid")
    public String pid;
    @SerializedName("gmtBegin")
    public long gmtBegin;

    /**
     * Only 1 counts for isRow2; the field has no annotation, so Gson matches it by name under
     * default naming.
     */
    public int showType; // 1:row2

    @SerializedName("titleShort")
    public String titleShort;

    @SerializedName("images")
    public List<String> images;

    @SerializedName("advicePrice")
    public AdvicePriceBean advicePrice;
    @SerializedName("originPrice")
    public OriginPriceBean originPrice;
    @SerializedName("priceInfo")
    public PriceInfoBean priceInfo;
    /**
     * JSON key promotion lands in salePrice; several fields here, such as preInfo, titlePrefixIcon
     * and shortNumber, use keys unlike their field names, so a rename must keep the annotation.
     */
    @SerializedName("promotion")
    public SalePriceBean salePrice;
    @SerializedName("takePrice")
    public TakePrice takePrice;

    @SerializedName("preInfo")
    public PrePriceBean predictInfo;

    @SerializedName("titlePrefixIcon")
    public BaseIcon titleTag;

    @SerializedName("intros")
    public String intros;

    @SerializedName("imageBottomDesc")
    public String imageBottomDesc;
    @SerializedName("imageBottomIcon")
    public BaseIcon imageBottomIcon;

    @SerializedName("sku_area")
    public SKUInfo mSkuArea;

    @SerializedName("target")
    public String mTarget;
    @SerializedName("detailTarget")
    public String mDetailTarget;

    @SerializedName("shortNumber")
    public String mWaterRemark;

    @SerializedName("stockDesc")
    public String mStockDesc;
    @SerializedName("inStockPrefix")
    public String mInStockPrefix;
    @SerializedName("outStockPrefix")
    public String mOutStockPrefix;

    @SerializedName("promotionBottom")
    public PromotionBottom mPromotionBottom;

    @SerializedName("activityIconWithSize")
    public BaseIcon mActivityIcon;

    @SerializedName("textCopy")
    public String mCopyText;

    @SerializedName("buttons")
    public List<ButtonsBean> buttons;

    /**
     * Private and exposed only through isSeckill(); a missing key leaves it false.
     */
    @SerializedName("isSeckill")
    private boolean isSeckill;

    /**
     * stockStatus and itemStatus default to 0 when absent and are returned unchanged by their
     * getters.
     */
    @SerializedName("stockStatus")
    public int stockStatus;

    @SerializedName("itemStatus")
    public int itemStatus;

    @SerializedName("brandInfo")
    public BrandInfo mBrandInfo;

    @SerializedName("brandMengIcon")
    public BaseIcon mMengIcon;

    @SerializedName("promotionInfoList")
    public List<HBLeafTextModel> mPromotionList;
    @SerializedName("ptDiscount")
    public String mPtDiscount;
    @SerializedName("buyInfo")
    public String buyInfo;
    @SerializedName("tagList")
    public List<Row2ItemTag> tags;
    @SerializedName("promIcon")
    public CommonImg mPromIcon;
    @SerializedName("earnMoney")
    public String earnMoney;
    @SerializedName("floatArea")
    public SkuDialogModel floattingArea;
    @SerializedName("imageBox")
    public BoxAtmosphere imageBox;
    @SerializedName("leftStockDesc")
    public String leftStockDesc;
    @SerializedName("preSkuInfo")
    public String mPreSkuInfo;
    @SerializedName("sizeButton")
    public SizeBean mSizeBean;
    @SerializedName("topLeftFlagIconWithSize")
    public BaseIcon mTopLeftFlagIcon;

    @SerializedName("labelImg")
    public String mLabelImg;

    public static class PromotionBottom extends MineBexBaseModel {
        public String promotionBackgroundUrl;
        public String promotionTextColor;
        public String promotionText;
    }

    public static class CommonImg extends MineBexBaseModel {
        public String url;
        public int width;
        public int height;
    }

    public static class ButtonsBean extends HBLeafTextModel {

        @SerializedName("buttonType")
        public String buttonType;
        @SerializedName("toast")
        public String toast;

        /**
         * Operation codes held as strings; buttonType is a String as well.
         */
        public static final String BUTTON_OPERATE_OPEN_TARGET = "0";
        public static final String BUTTON_OPERATE_ADD_CART = "1";
        public static final String BUTTON_OPERATE_BUY_TARGET = "2";

    }

    public static class BrandInfo extends MineBexBaseModel {
        @SerializedName("brandName")
        public String title;
        @SerializedName("brandImg")
        public String icon;
        /**
         * getBrandTarget reads this target, not the deprecated brandTarget below.
         */
        @SerializedName("target")
        public String target;
        @SerializedName("brandTarget")
        @Deprecated
        public String brandTarget;
        @SerializedName("overseaIcon")
        public BaseIcon overseaIcon;
    }

    public static class PriceInfoBean extends HBLeafTextModel {
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
        @SerializedName("cmsPrefixV0")
        public String cmsPrefixV0;
    }

    public static class OriginPriceBean extends HBLeafTextModel {
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
    }

    public static class AdvicePriceBean extends HBLeafTextModel {
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
    }

    public static class SalePriceBean extends MineBexBaseModel {

        @SerializedName("cmsPrefix")
        public String cmsPrefix;
        @SerializedName("priceIcon")
        public BaseIcon priceIcon;
        /**
         * An absent price stays 0, which getContent(0) treats as no promotion price unless
         * priceIcon is set.
         */
        @SerializedName("price")
        public int price;
    }

    public static class SizeBean extends MineBexBaseModel {

        @SerializedName("title")
        public String title;
        @SerializedName("target")
        public String target;
    }

    /**
     * Placeholder flags written by setShowPlace; they default to false, so no placeholder is
     * requested until a caller sets one.
     */
    public boolean showTagsPlace;
    public boolean showPreCmsPlace;
    public boolean showPromotionPlace;

    public String eventId;

    /**
     * 是否显示指定数据占用布局
     */
    @Override
    public boolean showPlace(int type) {
        // Uses the same codes as getContent, so a holder can ask whether data exists and, if not,
        // whether to reserve its space; codes outside 0 to 2 give false.
        switch (type) {
            case 0:
                return showPromotionPlace;
            case 1:
                return showTagsPlace;
            case 2:
                return showPreCmsPlace;
        }
        return false;
    }

    /**
     * 设置指定数据是否需要显示占位布局
     */
    @Override
    public void setShowPlace(boolean show, int type) {
        // Codes outside 0 to 2 are ignored and change no flag.
        switch (type) {
            case 0:
                showPromotionPlace = show;
                break;
            case 1:
                showTagsPlace = show;
                break;
            case 2:
                showPreCmsPlace = show;
                break;
        }
    }

    /**
     * 指定数据是否有数据返回
     */
    @Override
    public boolean getContent(int type) {
        // default sits between cases but only matches codes other than 0, 1 and 2; case order does
        // not change the result.
        switch (type) {
            case 1:
                return StringUtils.isNotEmpty(getTags());
            default:
                return false;
            case 2:
                return getPrePriceBean() != null;
            case 0:
                // Promotion counts as present with an icon or a non-zero price: with salePrice
                // null both getters give null and 0, so false; price 0 with an icon gives true.
                return getPromotionIcon() != null || getPromotionPrice() != 0;
        }
    }

    @Override
    public BaseIcon getTitleTag() {
        return titleTag;
    }

    @Override
    public String getBuyInfo() {
        return buyInfo;
    }

    @Override
    public List<Row2ItemTag> getTags() {
        return tags;
    }

    @Override
    public BaseIcon getPromotionIcon() {
        return (salePrice == null) ? null : salePrice.priceIcon;
    }

    @Override
    public int getPromotionPrice() {
        return (salePrice == null) ? 0 : salePrice.price;
    }

    @Override
    public String analyseId() {
        return iid;
    }

    @Override
    public String analyseIdTrackData() {
        // Returns an empty string for null or empty track data, so callers always get a non-null
        // value.
        return TextUtils.isEmpty(mItemTrackData) ? "" : mItemTrackData;
    }


    @SerializedName("item_track_data")
    public String mItemTrackData;

    public boolean isPredict() {
        // Compares current epoch seconds with gmtBegin, so gmtBegin is read as seconds: with
        // gmtBegin 1000 and now 999 the item is predicted, at 1000 it is not.
        long now = System.currentTimeMillis() / 1000;
        return now < gmtBegin;
    }

    public boolean isSeckill() {
        return isSeckill;
    }

    @Override
    public BaseIcon getActivityIcon() {
        return mActivityIcon;
    }

    @Override
    public String getImg() {
        // Null for a missing or empty image list, otherwise the first entry.
        if (images == null || images.isEmpty()) {
            return null;
        }
        return images.get(0);
    }

    @Override
    public String getTitle() {
        // Prefers titleShort; an empty or null short title falls back to the full title, which may
        // itself be null.
        return TextUtils.isEmpty(titleShort) ? title : titleShort;
    }

    @Override
    public String getBrandMarkingDesc() {
        return imageBottomDesc;
    }

    @Override
    public BaseIcon getBrandMarkingIcon() {
        return imageBottomIcon;
    }

    @Override
    public int getPrice() {
        // The price model's getPrice() is compared with null, so its value is unboxed only after
        // the check; -1 marks a missing price.
        if (priceInfo != null && priceInfo.getPrice() != null) {
            return priceInfo.getPrice();
        }
        return -1;
    }

    @Override
    public String getTarget() {
        // Without a target from JSON, builds the product-detail link from iid.
        return TextUtils.isEmpty(mTarget) ? "xretail://xr/product/detail?iid=" + iid : mTarget;
    }

    @Override
    public String getBrandName() {
        // Empty string only when brand info is missing; a present brand with no name still returns
        // null.
        return mBrandInfo != null ? mBrandInfo.title : "";
    }

    @Override
    public String getBrandTarget() {
        return mBrandInfo != null ? mBrandInfo.target : "";
    }

    @Override
    public String getStockDesc() {
        return mStockDesc;
    }

    @Override
    public int getItemStatus() {
        return itemStatus;
    }

    @Override
    public int getStockStatus() {
        return stockStatus;
    }

    public boolean isRow2() {
        // Any showType other than 1, including the default 0, is not row2.
        return showType == 1;
    }

    public PrePriceBean getPrePriceBean() {
        return predictInfo;
    }

    public static class BoxAtmosphere extends MineBexBaseModel {

        @SerializedName("boxImg")
        public String boxImg;
        /**
         * Keys carry a Pt suffix that the field names drop: leftPt and bottomPt become left and
         * bottom, while fontSizePt keeps it.
         */
        @SerializedName("leftPt")
        public int left;
        @SerializedName("bottomPt")
        public int bottom;
        @SerializedName("text")
        public String text;
        @SerializedName("fontSizePt")
        public int fontSizePt;
    }

    public static class FloattingArea extends MineBexBaseModel {
        /**
         * Fields have no annotations, so Gson matches them by their own names.
         */
        public String skuImg;
        public String skuType;
        public int maxLimit;
        public String limitToast;
        public List<SKUInfo.Stock> stocks;
        public MainButton mainButton;
        public SKUInfo.Stock selectedStock;
    }

    public static class MainButton extends MineBexBaseModel {
        /**
         * Like FloattingArea, keyed by field name with no annotation.
         */
        public String title;
        public String subTitle;
        public String toast;
        public String target;
        public List<String> fillColors;
    }

}
