/*
 * Models the data block of the share-setting reply as Gson fills it. It has a picture-setting part
 * with a title, sample text, a target and a list of selectable entries, a price-setting part with
 * int prices and descriptive texts, and a target string.
 */
package com.torvilia.xretail.share.setting.request.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ShareSettingMainDataBean extends MineBexBaseModel {
    @SerializedName("picSetting")
    public PicSettingBean picSetting;
    @SerializedName("priceSetting")
    public PriceSettingBean priceSetting;
    @SerializedName("target")
    public String target;

    public static class PriceSettingBean extends MineBexBaseModel {
        /**
         * Prices are ints, so a JSON key that is absent leaves 0 rather than null.
         */
        @SerializedName("advicePrice")
        public int advicePrice;
        @SerializedName("advicePriceDesc")
        public String advicePriceDesc;
        @SerializedName("cmsPrice")
        public int cmsPrice;
        @SerializedName("defaultAddPrice")
        public int defaultAddPrice;
        @SerializedName("raisePriceDesc")
        public String raisePriceDesc;
        @SerializedName("sharePriceDesc")
        public String sharePriceDesc;
        @SerializedName("title")
        public String title;
    }

    public static class PicSettingBean extends MineBexBaseModel {
        @SerializedName("sampleDesc")
        public String sampleDesc;
        @SerializedName("sampleTarget")
        public String sampleTarget;
        @SerializedName("settings")
        public List<SettingsBean> settings;
        @SerializedName("title")
        public String title;

        public static class SettingsBean extends MineBexBaseModel {
            @SerializedName("desc")
            public String desc;
            /**
             * Kept as an int, so the server's status value arrives without conversion.
             */
            @SerializedName("selectedStatus")
            public int selectedStatus;
            /**
             * Filled from the JSON key type, not templateName; the annotation, not the field name,
             * decides the key.
             */
            @SerializedName("type")
            public String templateName;
        }
    }
}
