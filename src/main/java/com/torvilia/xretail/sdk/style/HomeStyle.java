/*
 * Gson model of the home-page styling block, nested under "headConf" in Style. Each top-level
 * field maps a JSON key to a nested style class, and colors and image addresses stay raw strings.
 * A missing key leaves its field null, so readers must null-check, as the getters in
 * HomeStyleManager do.
 */
package com.torvilia.xretail.sdk.style;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class HomeStyle extends MineBexBaseModel {

    /**
     * Java field names differ from the JSON keys, so only the SerializedName value has to match
     * the server payload.
     */
    @SerializedName(value = "navigationBar")
    public NavigationBarStyle mNavigationBarStyle;

    @SerializedName(value = "categoryTabBar")
    public CategoryTabBarStyle mCategoryTabBarStyle;

    /**
     * The "carousel" key fills BannerStyle.
     */
    @SerializedName(value = "carousel")
    public BannerStyle mBannerStyle;

    @SerializedName(value = "iconsBar")
    public IconsStyle mIconStyle;

    @SerializedName(value = "hotProduct")
    public HotProductStyle hotProductStyle;

    /**
     * The "pullBg" key holds start and end color strings.
     */
    @SerializedName(value = "pullBg")
    public PullBg mPullBg;

    /**
     * HomeStyleManager parses these colors with Color.parseColor and falls back to white.
     */
    @SerializedName(value = "statusBar")
    public StatusBarStyle mStatusBarStyle;

    @SerializedName(value = "marketing")
    public MarketingStyle mMarketingStyle;

    /**
     * Its color string is not checked here; HomeStyleManager.isColor can test it before use.
     */
    public static class MarketingStyle extends MineBexBaseModel {
        @SerializedName(value = "backgroundColor")
        public String mBackgroundColor;
    }

    /**
     * Groups a background image with nested "desc" and "product" style blocks.
     */
    public static class HotProductStyle extends MineBexBaseModel {

        @SerializedName(value = "backgroundImageURL")
        public String backgroundImageURL;

        @SerializedName(value = "desc")
        public DescriptionStyle descriptionStyle;

        @SerializedName(value = "product")
        public ProductStyle productStyle;

        /**
         * All four values are color strings as received, with no format check on parsing.
         */
        public static class ProductStyle extends MineBexBaseModel {

            @SerializedName(value = "priceColor")
            public String priceColor;

            @SerializedName(value = "priceBgColor")
            public String priceBgColor;

            @SerializedName(value = "cornerMarkBgColor")
            public String cornerMarkBgColor;

            @SerializedName(value = "cornerMarkTextColor")
            public String cornerMarkTextColor;
        }

        public static class DescriptionStyle extends MineBexBaseModel {

            @SerializedName(value = "textColor")
            public String textColor;

            @SerializedName(value = "buttonBgColor")
            public String buttonBgColor;

            @SerializedName(value = "buttonTextColor")
            public String buttonTextColor;
        }
    }

    /**
     * HomeStyleManager treats empty strings in this class the same as missing ones.
     */
    public static class StatusBarStyle extends MineBexBaseModel {
        @SerializedName(value = "backgroundImageURL")
        public String mBackgroundImageURL;
        @SerializedName(value = "startColor")
        public String mStartColor;
        @SerializedName(value = "endColor")
        public String mEndColor;
    }

    /**
     * Nine raw strings for the navigation bar's icons, background, badge and search box, filled by
     * key from "navigationBar".
     */
    public static class NavigationBarStyle extends MineBexBaseModel {
        @SerializedName(value = "searchIcon")
        public String mSearchIcon;
        @SerializedName(value = "messageIcon")
        public String mMessageIcon;
        @SerializedName(value = "categoryIcon")
        public String mCategoryIcon;
        @SerializedName(value = "logoIcon")
        public String mLogoIcon;
        @SerializedName(value = "backgroundImageURL")
        public String mBackgroundImageURL;
        @SerializedName(value = "badgeTextColor")
        public String mBadgeTextColor;
        @SerializedName(value = "badgeBackgroundColor")
        public String mBadgeBackgroundColor;
        @SerializedName(value = "placeholderColor")
        public String mPlaceholderColor;
        @SerializedName(value = "searchBackgroundColor")
        public String mSearchBackgroundColor;
    }

    /**
     * Selected and normal text colors are separate keys, so either can be missing on its own.
     */
    public static class CategoryTabBarStyle extends MineBexBaseModel {
        @SerializedName(value = "backgroundImageURL")
        public String mBackgroundImageURL;
        @SerializedName(value = "textSelectedColor")
        public String mTextSelectedColor;
        @SerializedName(value = "normalTextColor")
        public String mNormalTextColor;
        @SerializedName(value = "indicatorColor")
        public String mIndicatorColor;
    }

    /**
     * Used through HomeStyleManager.getPullBgStyle; both values may be null.
     */
    public static class PullBg extends MineBexBaseModel {
        @SerializedName(value = "startColor")
        public String mStartColor;
        @SerializedName(value = "endColor")
        public String mEndColor;
    }

    public static class IconsStyle extends MineBexBaseModel {
        @SerializedName(value = "backgroundImageURL")
        public String mBackgroundImageURL;
        @SerializedName(value = "textColor")
        public String mTextColor;
    }

    /**
     * Holds only a background image string for the "carousel" block.
     */
    public static class BannerStyle extends MineBexBaseModel {
        @SerializedName(value = "backgroundImageURL")
        public String mBackgroundImageURL;
    }
}
