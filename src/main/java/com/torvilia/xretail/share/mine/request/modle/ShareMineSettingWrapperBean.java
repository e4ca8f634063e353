/*
 * Gson model of the settings reply: an envelope with code, message and success wraps a DataBean
 * that groups one bean per setting. Switch-style settings carry a title, tip and integer
 * selectedStatus, the QR image setting carries an icon instead, and the two picture settings and
 * the price-ratio setting each hold a list of selectable options. Two different nested classes are
 * named SettingsBean, so code must qualify PriceRatioSettingBean.SettingsBean to reach the price
 * variant.
 */
package com.torvilia.xretail.share.mine.request.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ShareMineSettingWrapperBean extends MineBexBaseModel {

    /**
     * Keys missing from the JSON leave primitives at their defaults, for example code 0 and
     * success false.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean extends MineBexBaseModel {

        @SerializedName("payOnlineSetting")
        public SwitcherSettingBean payOnlineSetting;
        @SerializedName("sharePriceSetting")
        public SwitcherSettingBean sharePriceSetting;
        @SerializedName("forwardMarkSetting")
        public SwitcherSettingBean forwardMarkSetting;
        @SerializedName("shareQRCodeSetting")
        public SwitcherSettingBean shareQRCodeSetting;
        @SerializedName("updateQRCodeSetting")
        public ImageSettingBean updateQRCodeSetting;
        @SerializedName("batchPicSetting")
        public SettingTypeBean batchSettings;
        @SerializedName("singlePicSetting")
        public SettingTypeBean singleSettings;
        @SerializedName("priceRatioSetting")
        public PriceRatioSettingBean priceSetting;

        public static class ImageSettingBean extends MineBexBaseModel {
            @SerializedName("title")
            public String title;
            @SerializedName("tip")
            public String tip;
            @SerializedName("icon")
            public String icon;
        }

        public static class SwitcherSettingBean extends MineBexBaseModel {
            @SerializedName("title")
            public String title;
            @SerializedName("tip")
            public String tip;
            /**
             * Kept as an int here, whereas the price options use a boolean for the same key.
             */
            @SerializedName("selectedStatus")
            public int selectedStatus;
        }
        
        public static class SettingTypeBean extends MineBexBaseModel {
            @SerializedName("title")
            public String title;
            @SerializedName("tip")
            public String tip;
            @SerializedName("settings")
            public List<SettingsBean> settings;
        }

        /**
         * Option of a picture setting, identified by templateName.
         */
        public static class SettingsBean extends MineBexBaseModel {
            @SerializedName("selectedStatus")
            public int selectedStatus;
            @SerializedName("templateName")
            public String templateName;
            @SerializedName("desc")
            public String desc;
        }

        public static class PriceRatioSettingBean extends MineBexBaseModel {
            @SerializedName("title")
            public String title;
            @SerializedName("tip")
            public String tip;
            @SerializedName("settings")
            public List<SettingsBean> settings;

            public static class SettingsBean extends MineBexBaseModel {
                @SerializedName("tip")
                public String tip;
                /**
                 * Boolean here, unlike the int selectedStatus elsewhere, so Gson expects JSON true
                 * or false, not a number.
                 */
                @SerializedName("selectedStatus")
                public boolean selectedStatus;
                @SerializedName("desc")
                public String desc;
                /**
                 * Gson needs an integral JSON number here; a fractional value fails parsing.
                 */
                @SerializedName("transmitPrice")
                public int transmitPrice;
                @SerializedName("custom")
                public boolean custom;
                @SerializedName("input")
                public boolean input;
                @SerializedName("priceId")
                public String priceId;
                @SerializedName("enable")
                public boolean enable;
            }
        }

    }
}
