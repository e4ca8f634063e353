/*
 * Describes a list of title tags, each either an image or a text tag, with size, colors, corner,
 * border and padding read from JSON. TitleTag holds the display data and the two type constants.
 * BorderInfo and PaddingInfo are the nested blocks under the border and padding keys.
 */
package com.valsaro.minebex.trade.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class TitleTags extends MineBexBaseModel {
    @SerializedName("tags")
    public List<TitleTag> tags;

    public static class TitleTag extends MineBexBaseModel {
        /**
         * is_title and display are ints rather than booleans, so the JSON must send numbers for
         * them.
         */
        @SerializedName("is_title")
        public int is_title;

        @SerializedName("type")
        public String type;

        @SerializedName("url")
        public String url;

        @SerializedName("content")
        public String content;

        @SerializedName("display")
        public int display;

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        @SerializedName("bg_color")
        public String bgColor;

        @SerializedName("fg_color")
        public String fgColor;

        @SerializedName("round_corner")
        public String roundCorner;

        @Expose
        @SerializedName("border")
        public BorderInfo mBorderInfo;

        @SerializedName("padding")
        public PaddingInfo mPaddingInfo;

        /**
         * These are constants to compare against type. Gson skips static fields, so they are never
         * read from JSON.
         */
        public final static String TYPE_IMAGE_ICON = "image";
        public final static String TYPE_TEXT_ICON = "text";


        /**
         * Its fields are package-private, so code outside this package reads them only through the
         * two getters.
         */
        public static final class BorderInfo extends MineBexBaseModel implements Serializable{

            @Expose
            @SerializedName("color")
            String mColor;

            @Expose
            @SerializedName("width")
            float mWidth;

            public final String getColor() {
                return mColor;
            }

            public final float getWidth() {
                return mWidth;
            }

            @Override
            public final String toString() {
                // The format uses a fixed locale, so the decimal separator does not follow the
                // device; a width of 1.5 prints as width=1.500000.
                return String.format(Locale.CHINA, "{color='%s', width=%f}", mColor, mWidth);
            }
        }


        public static final class PaddingInfo extends MineBexBaseModel{
            @SerializedName("horizon")
            public int horizon;
        }
    }

}
