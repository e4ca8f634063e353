/*
 * Holds the item detail response, bound by Gson from JSON keys named in each annotation into
 * public fields and nested area classes: stock and status, title and images, store, brand and
 * event sections, share data, buttons, several price beans, promotions, reputation and material
 * comments, and overseas info. Several fields take a name unlike their JSON key, so searching by
 * key finds the annotation, not the field. The two overridden analyse methods expose the item id
 * and its track data. BottomButtonModel reuses the ButtonArea shape for the separate button
 * refresh response.
 */
package com.torvilia.xretail.brand.detail.request.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.torvilia.xretail.brand.home.request.model.BrandBean;
import com.torvilia.xretail.brand.home.request.model.DetailBean;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.model.PrePriceBean;
import com.torvilia.xretail.sdk.model.SKUInfo;
import com.torvilia.xretail.sdk.model.SkuDialogModel;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * When a key is missing from the JSON, its field keeps the Java default: null for objects and
 * lists, false for booleans, 0 for numbers.
 */
public class BrandDetailBean extends MineBexBaseModel {


    /**
     * These three ints carry no meaning in this class; a missing key gives 0, which cannot be told
     * apart from an explicit 0.
     */
    @SerializedName("displayItemStock")
    public boolean displayItemStock;
    @SerializedName("itemStatus")
    public int itemStatus;
    @SerializedName("itemStock")
    public int itemStock;
    @SerializedName("stockStatus")
    public int stockStatus;
    @SerializedName("iid")
    public String iid;
    @SerializedName("pid")
    public String pid;
    @SerializedName("title")
    public String title;
    /**
     * The JSON key titlePrefixIcon lands in titleTag.
     */
    @SerializedName("titlePrefixIcon")
    public BaseIcon titleTag;
    @Deprecated
    @SerializedName("intros")
    public String intros;
    @SerializedName("promotionDesc")
    public String mPromotionDesc;

    @SerializedName("selfProductDesc")
    public String selfProductDesc;

    @SerializedName("storeArea")
    public StoreArea storeArea;

    @SerializedName("sellDesc")
    public String sellDesc;
    /**
     * 左上角角标
     */
    @SerializedName("topLeftFlagIcon")
    public String mTopLeftFlagIcon;
    /**
     * 售卖量区域
     */
    @SerializedName("saleArea")
    public SaleArea saleArea;
    /**
     * The key imagesArea fills images; the list is null, not empty, when the key is absent.
     */
    @SerializedName("imagesArea")
    public List<ImageBean> images;
    @SerializedName("services")
    public List<BrandBean.ServicesBean> services;
    @SerializedName("activityIcon")
    public BaseIcon mActivityIcon;
    @SerializedName("discountCard")
    public VIPDiscountDouble mVIPDiscountDouble;
    @SerializedName("shareArea")
    public ShareArea mShareArea;
    @SerializedName("brandArea")
    public BrandArea mBrandArea;
    @SerializedName("brandInfo")
    public BrandInfo mBrandInfo;
    @SerializedName("eventArea")
    public EventArea mEventArea;
    @SerializedName("qualify")
    public Qualify mQualify;
    // 规格选项
    @SerializedName("sizeButton")
    public SizeBean mSizeBean;
    /**
     * The floatArea key binds to the SDK's SkuDialogModel type, not to the nested FloattingArea
     * class below.
     */
    @SerializedName("floatArea")
    public SkuDialogModel mFloattingArea;
    @SerializedName("payBack")
    public PayBackArea mPayBackArea;
    @SerializedName("buttonArea")
    public ButtonArea mButtonArea;
    @SerializedName("promotionArea")
    public PromotionArea mPromotionArea;
    @SerializedName("reputationArea")
    public ReputationArea mReputationArea;
    @SerializedName("materialArea")
    public MaterialArea mMaterialArea;
    /**
     * similarItems fills mRecommends; each entry takes the shared Row2ItemModel shape through
     * Recommend.
     */
    @SerializedName("similarItems")
    public List<Recommend> mRecommends;
    /**
     * The key atmosphereArea fills hotSaleArea.
     */
    @SerializedName("atmosphereArea")
    public HotSaleArea hotSaleArea;
    @SerializedName("itemProps")
    public List<ItemIntro> mItemIntros;
    @SerializedName("textCopy")
    public String mCopyText;
    @SerializedName("logistics")
    public Logistics logistics;
    @SerializedName("brandMengIcon")
    public BaseIcon mMengIcon;
    @SerializedName("labelImg")
    public String mLabelImg;
    @SerializedName("preSkuInfo")
    public String mPreSkuInfo;
    /**
     * Uses the snake-case key sku_area while most keys here are camelCase, so renaming the field
     * must keep this key.
     */
    @SerializedName("sku_area")
    public SKUInfo mSkuArea;
    /**
     * Read by analyseIdTrackData, which turns null into an empty string.
     */
    @SerializedName("item_track_data")
    public String mItemTrackData;

    @SerializedName("overseaInfo")
    public OverSeaInfo mOverSeaInfo;

    @Override
    public String analyseId() {
        return iid;
    }

    @Override
    public String analyseIdTrackData() {
        if (!TextUtils.isEmpty(mItemTrackData)) {
            return mItemTrackData;
        }
        return "";
    }

    /**
     * 界面的控制
     */
    public boolean disPlayShopCart;
    /**
     * These flags and the event fields below carry no key annotation, so they bind under Gson's
     * field naming instead of an explicit key.
     */
    public boolean disPlayCountDown;
    public boolean disPlaySKUInfo;

    //活动有关
    public String eventId;
    /**
     * eventId here is a String, while EventAreaNew.eventId is an int, so comparing them needs a
     * conversion.
     */
    public long gmtBegin;
    public long gmtEnd;
    @SerializedName("eventAreaNew")
    public EventAreaNew eventAreaNew;


    //价格有关
    @SerializedName("ptDiscount")
    public String mPtDiscount;
    /**
     * Each price bean pairs an int price with a cmsPrefix string; this class defines no unit for
     * the int.
     */
    @SerializedName("priceInfo")
    public PriceInfoBean priceInfo;
    @SerializedName("originPrice")
    public OriginPriceBean originPrice;
    /**
     * The key promotion fills salePrice; promotionArea and promotionDesc are separate keys bound
     * to other fields.
     */
    @SerializedName("promotion")
    public SalePriceBean salePrice;
    @SerializedName("advicePrice")
    public AdvicePriceBean advicePrice;
    @SerializedName("takePrice")
    public TakePrice takePrice;


    /**
     * Both amounts are strings, unlike the int prices above, so arithmetic needs parsing first.
     */
    @SerializedName("paymentMoney")
    public String paymentMoney;
    @SerializedName("earnMoney")
    public String earnMoney;
    @SerializedName("firstOrderPrice")
    public FirstOrderPriceBean firstOrderPriceBean;
    /**
     * The key preInfo fills prePrice.
     */
    @SerializedName("preInfo")
    public PrePriceBean prePrice;
    @SerializedName("sceneType")
    public int mSceneType;
    //购买须知 弹框信息
    @SerializedName("buyNotice")
    public BuyNotice mNotice;

    //水印文案
    @SerializedName("shortNumber")
    public String mWaterRemark;

    /**
     * 商品海外信息
     */
    public static class OverSeaInfo extends MineBexBaseModel {
        /**
         * Each field is an independent nullable string or icon; overseaTip adds popup text on top
         * of icon data.
         */
        @SerializedName("deliveryAddress")
        public String deliveryAddress;

        @SerializedName("taxDesc")
        public String taxDesc;

        @SerializedName("overseaTip")
        public OverSeaTip overseaTip;

        @SerializedName("overseaIcon")
        public BaseIcon overseaIcon;

        @SerializedName("shipment")
        public String shipment;
    }

    /**
     * Can only be built directly from a Parcel, which the constructor passes to BaseIcon's Parcel
     * constructor; popup is its only own field.
     */
    public static class OverSeaTip extends BaseIcon {

        public OverSeaTip(Parcel in) {
            super(in);
        }

        @SerializedName("popup")
        public String popup;
    }


    public static class BuyNotice extends MineBexBaseModel {
        /**
         * Three independent title and description pairs (plain, fold, price), each null when its
         * key is absent.
         */
        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        @SerializedName("foldTitle")
        public String foldTitle;

        @SerializedName("foldDesc")
        public String foldDesc;

        @SerializedName("priceTitle")
        public String priceTitle;

        @SerializedName("priceDesc")
        public String priceDesc;
    }

    public static class Logistics extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
    }

    public static class TakePrice extends MineBexBaseModel {
        /**
         * backgroundColors is a list of color strings; it is null, not empty, when absent.
         */
        @SerializedName("arrowIcon")
        public String arrowIcon;
        @SerializedName("backgroundColors")
        public List<String> backgroundColors;
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
        @SerializedName("price")
        public int price;
        @SerializedName("target")
        public String target;
        @SerializedName("textColor")
        public String textColor;
    }

    public static class ItemIntro extends MineBexBaseModel {
        /**
         * descList is declared as ArrayList, so Gson builds that concrete list type of home
         * package DetailBean entries.
         */
        @SerializedName("descList")
        public ArrayList<DetailBean> descList;
        @SerializedName("descTitle")
        public String descTitle;
        @SerializedName("icon")
        public BaseIcon icon;
        @SerializedName("label")
        public String label;
        @SerializedName("text")
        public String text;
    }

    public static class BrandInfo extends MineBexBaseModel {
        /**
         * The keys brandImg, brandTarget and brandName fill icon, target and title.
         */
        @SerializedName("brandImg")
        public String icon;
        @SerializedName("brandTarget")
        public String target;
        @SerializedName("brandName")
        public String title;
    }

    /**
     * Nothing here keeps productCount equal to products.size(); the server sends each
     * independently.
     */
    public static class EventAreaNew extends MineBexBaseModel {

        @SerializedName("productCount")
        public int productCount;
        @SerializedName("moreText")
        public String moreText;
        @SerializedName("eventId")
        public int eventId;
        @SerializedName("target")
        public String target;
        @SerializedName("brandName")
        public String brandName;
        /**
         * The key brandMengIcon fills a BrandMengBean here, while EventArea binds the same key to
         * a BaseIcon.
         */
        @SerializedName("brandMengIcon")
        public BrandMengBean brandMengTagIcon;
        @SerializedName("brandTagIcon")
        public BrandTagIconBean brandTagIcon;
        @SerializedName("brandLogo")
        public String brandLogo;
        @SerializedName("products")
        public List<ProductsBean> products;
        @SerializedName("brandTagList")
        public List<BrandTagListBean> brandTagList;

        public static class ProductsBean extends MineBexBaseModel {
            @SerializedName("mainImg")
            public String mainImg;
            @SerializedName("target")
            public String target;
        }

        /**
         * Has the same four fields as the top-level BrandTagIcon but is a separate type, so one
         * cannot be assigned to the other.
         */
        public static class BrandTagIconBean extends MineBexBaseModel {
            @SerializedName("width")
            public int width;
            @SerializedName("type")
            public int type;
            @SerializedName("height")
            public int height;
            @SerializedName("tagUrl")
            public String tagUrl;
        }

        /**
         * Same fields as BrandTag minus borderColor.
         */
        public static class BrandTagListBean extends MineBexBaseModel {
            @SerializedName("textColor")
            public String textColor;
            @SerializedName("content")
            public String content;
            @SerializedName("backgroundColor")
            public String backgroundColor;
        }

        public static class BrandMengBean extends MineBexBaseModel {
            @SerializedName("url")
            public String url;
            @SerializedName("width")
            public int width;
            @SerializedName("height")
            public int height;
        }
    }

    public static class SizeBean extends MineBexBaseModel {
        @SerializedName("target")
        public String target;
        @SerializedName("title")
        public String title;
    }

    public static class Qualify extends MineBexBaseModel {
        @SerializedName("icon")
        public String icon;
        @SerializedName("title")
        public String title;
        @SerializedName("target")
        public String target;
    }

    /**
     * The JSON key icon fills leftIcon.
     */
    public static class BottomTips extends MineBexBaseModel {
        @SerializedName("backgroundImageURL")
        public String backgroundImageURL;
        @SerializedName("icon")
        public BaseIcon leftIcon;
        @SerializedName("target")
        public String target;
        @SerializedName("content")
        public String content;
    }

    public static class FirstOrderPriceBean extends MineBexBaseModel {
        @SerializedName("price")
        public int price;
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
    }

    public static class AdvicePriceBean extends MineBexBaseModel {
        @SerializedName("price")
        public int price;
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
    }

    public static class OriginPriceBean extends MineBexBaseModel {
        @SerializedName("price")
        public int price;
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
    }

    public static class PriceInfoBean extends MineBexBaseModel {
        /**
         * Unlike the origin, advice and first-order beans, this and SalePriceBean also carry a
         * priceIcon.
         */
        @SerializedName("price")
        public int price;
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
        @SerializedName("priceIcon")
        public BaseIcon priceIcon;
    }

    public static class SalePriceBean extends MineBexBaseModel {
        @SerializedName("price")
        public int price;
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
        @SerializedName("priceIcon")
        public BaseIcon priceIcon;
    }

    /**
     * eventId is a String here, unlike the int in EventAreaNew; recommends holds EventAreaItem
     * entries.
     */
    public static class EventArea extends MineBexBaseModel {

        @SerializedName("discount")
        public String discount;
        @SerializedName("target")
        public String target;

        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("watchMore")
        public String watchMore;

        @SerializedName("eventId")
        public String eventId;
        @SerializedName("brandLogo")
        public String brandLogo;
        @SerializedName("brandName")
        public String brandName;
        @SerializedName("brandTagIcon")
        public BrandTagIcon brandTagIcon;
        @SerializedName("brandMengIcon")
        public BaseIcon brandMengIcon;
        @SerializedName("brandTagList")
        public List<BrandTag> brandTagList;
        @SerializedName("recommends")
        public List<EventAreaItem> recommends;
    }

    public static class BrandTag extends MineBexBaseModel {
        @SerializedName("content")
        public String content;
        @SerializedName("textColor")
        public String textColor;
        @SerializedName("backgroundColor")
        public String backgroundColor;
        @SerializedName("borderColor")
        public String borderColor;
    }

    public static class EventAreaItem extends MineBexBaseModel {
        @SerializedName("discount")
        public String discount;
        @SerializedName("eventId")
        public String eventId;
        @SerializedName("iid")
        public String iid;
        @SerializedName("target")
        public String target;
        @SerializedName("mainImg")
        public String mainImg;
        @SerializedName("title")
        public String title;
        /**
         * Reuses PriceInfoBean for each recommended item's price under the key priceArea.
         */
        @SerializedName("priceArea")
        public PriceInfoBean priceArea;
    }

    public static class FloattingArea extends MineBexBaseModel {
        /**
         * mainButton reuses the MainButton type also listed in ButtonArea.
         */
        @SerializedName("mainButton")
        public MainButton mainButton;

        @SerializedName("maxLimit")
        public int maxLimit;

        @SerializedName("skuImg")
        public String skuImg;

        @SerializedName("skuType")
        public String skuType;

        @SerializedName("limitToast")
        public String limitToast;
    }

    public static class BrandTagIcon extends MineBexBaseModel {
        @SerializedName("tagUrl")
        public String tagUrl;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;

        @SerializedName("type")
        public int type;
    }


    public static class BrandArea extends MineBexBaseModel {
        @SerializedName("headerUrl")
        public String headerUrl;
        @SerializedName("body")
        public BrandAreaBody body;
    }

    public static class BrandAreaBody extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("info")
        public String info;
        @SerializedName("pics")
        public List<String> pics;
    }

    public static class ImageBean extends MineBexBaseModel {
        /**
         * Width and height are 0 when absent, so any aspect ratio computed from them must handle a
         * zero divisor.
         */
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }

    public static class HotSaleArea extends MineBexBaseModel {
        @SerializedName("saleBg")
        public String saleBg;
        @SerializedName("rightIcon")
        public BaseIcon rightIcon;
    }

    public static class StoreArea extends MineBexBaseModel {
        @SerializedName("storeName")
        public String storeName;
        @SerializedName("storeAvatar")
        public String storeAvatar;
        @SerializedName("storeTagIcon")
        public BaseIcon storeTagIcon;
        @SerializedName("target")
        public String target;
        @SerializedName("moreText")
        public String moreText;
    }

    public static class ShareArea extends MineBexBaseModel {
        /**
         * templateData stays an unparsed JsonElement tree; useBeicangShare is false when the key
         * is absent.
         */
        @SerializedName("channel")
        public String channel;
        @SerializedName("header")
        public ShareAreaHeader header;
        @SerializedName("needCopyText")
        public String needCopyText;
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("icon")
        public String icon;
        @SerializedName("shareUrl")
        public String shareUrl;
        @SerializedName("templateName")
        public String templateName;
        @SerializedName("copyLink")
        public String copyLink;
        @SerializedName("templateData")
        public JsonElement templateData;
        @SerializedName("useBeicangShare")
        public boolean useBeicangShare;
    }

    public static class ShareAreaHeader extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }

    public static class ButtonArea extends MineBexBaseModel {
        /**
         * Either list may be null when its key is absent, or empty when the server sends [].
         */
        @SerializedName("mainButtons")
        public List<MainButton> mMainButtons;
        @SerializedName("subButtons")
        public List<SubButton> mSubButtons;
    }

    public static class MainButton extends MineBexBaseModel {

        @SerializedName("subTitle")
        public String subTitle;

        /**
         * fillColors is a list of color strings; alertMessage is null unless the server sends one.
         */
        @SerializedName("fillColors")
        public List<String> fillColors;

        @SerializedName("subTitlePrefix")
        public String subTitlePrefix;

        @SerializedName("toast")
        public String toast;

        @SerializedName("target")
        public String target;
        @SerializedName("title")
        public String title;

        @SerializedName("leftIcon")
        public BaseIcon leftIcon;
        @SerializedName("alertMessage")
        public BlockAlertMessage alertMessage;
    }

    //阻拦弹框
    public static class BlockAlertMessage extends MineBexBaseModel {

        /**
         * Shared by MainButton and SubButton under the same alertMessage key.
         */
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("actionTitle")
        public String actionTitle;
        @SerializedName("target")
        public String target;
    }

    public static class SubButton extends MineBexBaseModel {
        @SerializedName("target")
        public String target;
        @SerializedName("title")
        public String title;
        /**
         * storeKeeperInfo is kept as a raw JsonElement, not bound to a class.
         */
        @SerializedName("storeKeeperInfo")
        public JsonElement storeKeeperInfo;

        @SerializedName("icon")
        public String icon;
        @SerializedName("alertMessage")
        public BlockAlertMessage alertMessage;
    }


    /**
     * Adds no fields; similar items are parsed straight into the Row2ItemModel shape.
     */
    public static class Recommend extends Row2ItemModel {

    }

    public static class SaleArea extends MineBexBaseModel {
        @SerializedName("saleTextBgColor")
        public String saleTextBgColor;
        @SerializedName("saleText")
        public String saleText;
        @SerializedName("saleIcon")
        public BaseIcon saleIcon;
    }

    /**
     * Bound from the key discountCard into mVIPDiscountDouble.
     */
    public static class VIPDiscountDouble extends MineBexBaseModel {
        @SerializedName("text")
        public String text;
        @SerializedName("icon")
        public String icon;
        @SerializedName("target")
        public String target;
    }


    public static class PayBackArea extends MineBexBaseModel {
        @SerializedName("icon")
        public BaseIcon icon;
        @SerializedName("items")
        public List<PayBackItem> items;
    }

    public static class PayBackItem extends MineBexBaseModel {
        @SerializedName("target")
        public String target;
        @SerializedName("content")
        public String content;
        /**
         * type is a String here, while PromotionItem.type is an int.
         */
        @SerializedName("type")
        public String type;
    }

    public static class PromotionArea extends MineBexBaseModel {

        @SerializedName("icon")
        public String icon;
        @SerializedName("title")
        public String title;
        @SerializedName("target")
        public String target;

        @SerializedName("promotions")
        public List<PromotionItem> promotions;
    }

    public static class PromotionItem extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
        @SerializedName("target")
        public String target;
        /**
         * showArrow is an int rather than a boolean; elements is a list of plain strings.
         */
        @SerializedName("showArrow")
        public int showArrow;
        @SerializedName("elements")
        public List<String> elements;
    }

    public static class ReputationArea extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("watchMore")
        public String watchMore;
        @SerializedName("target")
        public String target;
        /**
         * ReputationArea and MaterialArea share the Comment type; only MaterialArea adds
         * plantCursive.
         */
        @SerializedName("comment")
        public Comment comment;
    }

    public static class Comment extends MineBexBaseModel {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("content")
        public String content;
        @SerializedName("materialId")
        public String materialId;
        @SerializedName("video")
        public String video;
        @SerializedName("rateId")
        public String rateId;
        /**
         * pics is a list of strings and video is a single string; either may be null.
         */
        @SerializedName("pics")
        public List<String> pics;
    }

    public static class MaterialArea extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("watchMore")
        public String watchMore;
        @SerializedName("target")
        public String target;
        @SerializedName("comment")
        public Comment comment;
        @SerializedName("plantCursive")
        public PlantCursive plantCursive;
    }

    public static class PlantCursive extends MineBexBaseModel {
        @SerializedName("img")
        public String img;
        @SerializedName("titlePrefix")
        public BaseIcon titlePrefix;
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("target")
        public String target;
    }

    public static class UserInfo extends MineBexBaseModel {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
    }

    public static class BottomButtonModel extends MineBexBaseModel {
        /**
         * Uses the same buttonArea key and ButtonArea type as the detail bean, so a refresh
         * response parses to the shape of mButtonArea.
         */
        @SerializedName("buttonArea")
        public ButtonArea mButtonArea;
    }
    public static class WatchMore extends MineBexBaseModel {
        @SerializedName("target")
        public String target;
        @SerializedName("content")
        public String content;
    }
}
