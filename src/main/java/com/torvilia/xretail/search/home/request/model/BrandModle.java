/*
 * Holds one brand entry of a search result as a field bag: brand names and images, tags, buttons,
 * posters, a promotion area, begin and end times kept as strings, and counts. Nested types model
 * the tag, button, poster, corner, card background and promotion sub-objects. analyseId answers
 * the MineBexBaseModel base with eventId.
 */
package com.torvilia.xretail.search.home.request.model;

import android.os.Parcel;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class BrandModle extends MineBexBaseModel {
    public String adMessage;
    public String brandIcon;
    public String brandImage;
    public BaseIcon brandMengIcon;
    public String brandName;
    public HotTag brandTagIcon;
    public List<BrandTag> brandTagList;
    public List<Button> buttonList;
    public CardBg cardBg;
    public CornerTag cornerTag;
    /**
     * Like the other primitives here, count stays 0 and expanded stays false when the payload
     * leaves them out.
     */
    public int count;
    public String eventId;
    public boolean expanded;
    public String gmtBegin;
    public String gmtEnd;
    public String message;
    public BaseIcon overseaIcon;
    public List<Poster> posters;
    public String preNotice;
    public PromotionArea promotionArea;
    public String showType;
    public String target;
    public String topImageUrl;
    public String totalAmount;
    public String unit;

    @Override // com.valsaro.minebex.model.MineBexBaseModel
    public String analyseId() {
        return this.eventId;
    }

    public static class BrandTag extends MineBexBaseModel {
        public String backgroundColor;
        public List<String> bgColors;
        public String borderColor;
        public String content;
        public String textColor;
    }

    public static class HotTag extends MineBexBaseModel {
        public int height;
        public String tagUrl;
        public String type;
        public int width;
    }

    public static class Poster extends MineBexBaseModel {
        public String border;
        public String iid;
        public String image;
        public String price;
    }

    /**
     * Adds no fields of its own; the protected constructor only passes the Parcel to BaseIcon and
     * can be reached from this package or from subclasses.
     */
    public static class CornerTag extends BaseIcon {
        protected CornerTag(Parcel in) {
            super(in);
        }
    }

    /**
     * A BaseIcon that also carries a mainTitle, itself a BaseIcon, and a plain subTitle string,
     * all restored through BaseIcon's Parcel constructor.
     */
    public static class CardBg extends BaseIcon {
        public BaseIcon mainTitle;
        public String subTitle;

        protected CardBg(Parcel in) {
            super(in);
        }
    }

    public static class Button extends MineBexBaseModel {
        public String borderColor;
        public List<String> fillColors;
        public String icon;
        public String target;
        public String title;
    }

    public static class PromotionArea extends MineBexBaseModel {
        @SerializedName("icon")
        public String icon;
        /**
         * Typed as List<Object>, so with Gson each element becomes a generic map, list, string,
         * number or boolean rather than a typed model.
         */
        @SerializedName("promotions")
        public List<Object> promotions;
        @SerializedName("target")
        public String target;
        @SerializedName("text")
        public String text;
    }
}
