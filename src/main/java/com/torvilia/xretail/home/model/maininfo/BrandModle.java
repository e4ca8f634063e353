/*
 * Describes one brand row of the main feed, the normal row type, with texts, icons, timing
 * strings, buttons, tag lists, posters, product cards and a promotion area. The nested classes
 * give the JSON shapes of those parts, and the ones extending BaseIcon are built from a Parcel.
 * analyseId reports eventId, so analytics for a brand row are keyed on that activity id.
 */
package com.torvilia.xretail.home.model.maininfo;

import android.os.Parcel;

import com.minebex.android.hbleaf.model.HBLeafIconModel;
import com.minebex.android.hbleaf.model.HBLeafTextModel;
import com.torvilia.xretail.biz.model.TakePrice;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class BrandModle extends BaseMainModle {
    public String brandName;
    public String adMessage;
    public HBLeafTextModel adMessageLeaf;
    public String adMessageNew;
    public String brandIcon;
    public BaseIcon brandMengIcon;
    public int count;
    /**
     * gmtBegin and gmtEnd are strings here, while ProductInfo keeps its own begin and end as
     * longs.
     */
    public String gmtBegin;
    public String gmtEnd;
    public String unit;

    public String brandImage;
    public String topImageUrl; // 图片

    public String preNotice; // 即将上架

    public String showType;

    public boolean expanded;

    public String message;

    public List<Button> buttonList;

    public HBLeafIconModel brandTagIcon;
    /**
     * brand标签list 如神券
     */
    public List<BrandTag> brandTagList;
    /**
     * brand标签list 如神券
     */
    public List<HBLeafTextModel> brandTagNewList;

    @Override
    public String analyseId() {
        // Returns eventId, declared below, which stays null when the JSON has no eventId.
        return eventId;
    }

    //活动id
    public String eventId;
    //全球精选品牌图标
    public BaseIcon overseaIcon;

    public CornerTag cornerTag;

    public List<Poster> posters;
    public CardBg cardBg;
    public List<ProductInfo> productInfos;

    public PromotionArea promotionArea;

    public String totalAmount;

    public HotSaleInfo hotSaleInfo;

    /**
     * A line of content plus a list of avatar strings.
     */
    public static class HotSaleInfo extends MineBexBaseModel{
        public String content;
        public List<String> avatars;
    }

    /**
     * One product image entry, with price and borderText kept as strings; ProductInfo reuses this
     * shape for its poster.
     */
    public static class Poster extends MineBexBaseModel{
        public String iid;
        public String image;
        public String border;
        public String price;

        public String borderText;
    }

    public static class CornerTag extends BaseIcon{

        /**
         * The only constructor is protected and reads a Parcel, so code outside this package and
         * its subclasses cannot call new on it directly.
         */
        protected CornerTag(Parcel in) {
            super(in);
        }

    }

    /**
     * Card background built on BaseIcon, adding a plain subtitle string and a main title that is
     * itself a BaseIcon.
     */
    public static class CardBg extends BaseIcon{
        public String subTitle;
        public BaseIcon mainTitle;

        protected CardBg(Parcel in) {
            super(in);
        }
    }

    /**
     * One product card. Its times are longs, unlike the brand's string gmtBegin and gmtEnd, so the
     * two must be converted before they can be compared.
     */
    public static class ProductInfo extends MineBexBaseModel{
        public Poster poster;
        public HBLeafTextModel priceLabel;
        public HBLeafTextModel originPriceLabel; // 原价文字
        public HBLeafTextModel earnPriceLabel; // 赚NN文字
        public List<HBLeafTextModel> tagList;
        public HBLeafTextModel discountLabel;
        public HBLeafTextModel titleLabel;
        public HBLeafTextModel btn;
        public long gmtBegin;
        public long gmtEnd;
        public TakePrice takePrice;
    }

    /**
     * An action button with its own target; fillColors is a list, so one button can carry several
     * fill colors.
     */
    public static class Button extends MineBexBaseModel{
        public String icon;
        public String target;
        public String title;
        public String borderColor;
        public List<String> fillColors;
    }
    /**
     * brandTag数据类型 如神券
     */
    public static class BrandTag extends MineBexBaseModel{
        public String content;
        public String textColor;
        public String backgroundColor;
        public String borderColor;
    }
    /**
     * Differs from BrandTag by adding an icon and a list of background colors; brandTagNewList
     * holds HBLeafTextModel items, not this type.
     */
    public static class BrandTagNew extends MineBexBaseModel{
        public String icon;
        public String content;
        public String textColor;
        public List<String> backgroundColor;
        public String borderColor;
    }

    public static class PromotionArea extends MineBexBaseModel{
        @SerializedName("icon")
        public String icon;

        @SerializedName("text")
        public String text;

        @SerializedName("target")
        public String target;

        @SerializedName("promotions")
        public List<Object> promotions;
    }

    public BrandModle(){
        // Sets the normal row type explicitly, which matches the field's default of 0.
        viewType = VIEW_TYPE_NORMAL;
    }

    public static class HotTag extends MineBexBaseModel{
        public String tagUrl;
        public int width;
        public int height;
        public String type;
    }
}
