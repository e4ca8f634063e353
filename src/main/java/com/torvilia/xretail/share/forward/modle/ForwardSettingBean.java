/*
 * JSON model for a forward-settings screen: a title area, a button area, a brand info block, a
 * list of content cards and a store forward flag. Each card in contentArea names its kind in type
 * and can hold three payloads, and getItem returns the one that type selects as the shared base
 * with title and enabled. The price payload holds a default retail price item, price settings that
 * group price items, a price range and extra price info. PriceItem turns a price string into a
 * double according to its unit. ForwardSettingBrandInfo turns a template name into an int viewType
 * through setViewType.
 */
package com.torvilia.xretail.share.forward.modle;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 *  转发设置
 */

public class ForwardSettingBean extends MineBexBaseModel {


    /**
     * 用来保存选择的内容，包括所有类型的选择内容
     */
    public static abstract class ForwardSettingBaseItem extends MineBexBaseModel {

        public String key;
        public String type;

    }

    /**
     * Adds selectedStatus to the inherited key/type pair; RadioItem, PriceSubItem and PriceItem
     * build on it, while PriceSetting extends the plain base.
     */
    public static abstract class ForwardSelectedSettingBaseItem extends ForwardSettingBaseItem {
        public int selectedStatus;

    }

    //第1部分：信息部分
    //顶部--------------------------------------------------> START
    public static abstract class ForwardSettingBaseContent extends MineBexBaseModel {
        public String title;
        /**
         * Gson creates the concrete subclasses through their implicit no-arg constructors, which
         * run this initializer, so a payload without enabled leaves it true.
         */
        public boolean enabled =true;
    }

    // 每个卡片的内容，有三种类型
    public static class ForwardSettingContent extends MineBexBaseModel {
        /**
         * These are the type values getItem matches, and each one equals the JSON key of the
         * payload field it selects.
         */
        public static final String TYPE_TEMPLATE_SETTING = "imageSetting";  //模板设置
        public static final String TYPE_PRICE_SETTING = "priceSetting";     //转发设置
        public static final String TYPE_SHARE_SETTING = "shareSetting";     //分享设置

        /**
         * Only steers getItem; Gson fills all three payload fields independently, so a card may
         * hold payloads that its type does not name.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("imageSetting")
        public ForwardSettingRadioItemContent mForwardContentTemplateSetting;
        @SerializedName("priceSetting")
        public ForwardSettingEditItemContent mForwardContentPriceSetting;
        @SerializedName("shareSetting")
        public ForwardSettingRadioItemContent mForwardSettingShareContent;

        /**
         * 第1部分：信息部分
         * 返回具体的类型
         */
        public ForwardSettingBaseContent getItem() {
            // Resolves the card to its common base; for example, type "priceSetting" returns
            // mForwardContentPriceSetting, so callers can read title and enabled without knowing
            // the card kind.
            ForwardSettingBaseContent it = null;
            // A type matching none of the three constants leaves it null, so null is returned; a
            // null type throws NullPointerException on the switch, so type must be set first.
            switch (type) {
                case TYPE_TEMPLATE_SETTING:
                    it = mForwardContentTemplateSetting;
                    break;
                case TYPE_PRICE_SETTING:
                    it = mForwardContentPriceSetting;
                    break;
                case TYPE_SHARE_SETTING:
                    it = mForwardSettingShareContent;
                    break;
            }
            return it;
        }
    }

    /**
     * setting中每个item的内容
     */
    public static class RadioItem extends ForwardSelectedSettingBaseItem {
        public String title;
        public String value;

    }

    /**
     * Used for both the imageSetting and shareSetting payloads, which differ only in the JSON key
     * they come from.
     */
    public static class ForwardSettingRadioItemContent extends ForwardSettingBaseContent {
        public List<RadioItem> items;//设置的内容
        public String sampleTarget;//样图例子的跳转
    }
    //顶部--------------------------------------------------< END

    //底部--------------------------------------------------> START

    public static class PriceSubItem extends ForwardSelectedSettingBaseItem {

        /**
         * One static instance shared by every holder of EMPTY_INSTANCE, so any field written on it
         * is seen by all of them.
         */
        public static final PriceSubItem EMPTY_INSTANCE = new PriceSubItem();
        public int layoutType;              //显示条数
        public String text;                 //商品的展示名称
        /**
         * Stays "0" when the JSON omits value.
         */
        public String value = "0";            //模块的最终值
        public int inputShow;               //0:"我要转发"  需要显示,1:"批发价"不需要显示
        public String unit;                 //模块的单位
        public String tips;                 //需要显示的提示信息
        public int minPrice;                //最小值设置
        public int maxPrice;                //最大值设置
        public String jumpTarget;           //是否需要显示'/骗码'
        public String jumpText;
    }

    /**
     * Repeats the PriceSubItem fields and adds subItems, rangeCopy and two conversions from text
     * to a number.
     */
    public static class PriceItem extends ForwardSelectedSettingBaseItem {
        public static final PriceItem EMPTY_INSTANCE = new PriceItem();
        public int layoutType;              //显示条数
        public String text;                 //商品的展示名称
        /**
         * Stays "0" when the JSON omits value, so getCalcuValue() then parses 0 instead of failing
         * on null.
         */
        public String value = "0";            //模块的最终值
        public int inputShow;               //0:"我要转发"  需要显示,1:"批发价"不需要显示
        public String unit;                 //模块的单位
        public String tips;                 //需要显示的提示信息
        public int minPrice;                //最小值设置
        public int maxPrice;                //最大值设置
        public String jumpTarget;           //是否需要显示'/骗码'
        public String jumpText;
        public List<PriceSubItem> subItems; //是否要显示多个item
        public ForwardSettingEditItemContent.PriceRange rangeCopy;

        /**
         * Parses the text passed in, not the stored value. Null or empty text becomes "0", and one
         * trailing dot is cut, so "12." parses as 12.0. Both units return the number unscaled, so
         * "1250" with unit 元 gives 1250.0, and any other unit gives 0. unit must be non-null, and
         * text Double.valueOf cannot read throws NumberFormatException.
         */
        public double getCalcuValue(String value) {
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            if (value.endsWith(".")) {
                value = value.substring(0, value.length() - 1);
            }
            double result = 0;
            if (unit.equals("元")) {
                result = Double.valueOf(value);
            } else if (unit.equals("%")) {
                result = Double.valueOf(value);
            }
            return result;
        }

        /**
         * Reads the stored value: for unit 元 it divides by 100, so "1250" gives 12.5, while for %
         * "15" gives 15.0, and other units give 0. Empty or non-numeric value throws
         * NumberFormatException, and unit must be non-null.
         */
        public double getCalcuValue() {
            double result = 0;
            if (unit.equals("元")) {
                result = Double.valueOf(value) / 100.0;
            } else if (unit.equals("%")) {
                result = Double.valueOf(value);
            }
            return result;
        }
    }

    public static class PriceSetting extends ForwardSettingBaseItem {
        /**
         * Shared static instance; writes to it are seen by every user of EMPTY_INSTANCE.
         */
        public static final PriceSetting EMPTY_INSTANCE = new PriceSetting();
        public List<PriceItem> items;
        public String title;
    }

    public static class ExtraInfo extends MineBexBaseModel {
        public String saleAdvice;                  //指导售价：参考市场均价,建议零售价
        public int saleAdviceThreshold;            //指导售价的阈值：偏离该阈值后，指导售价显示悬停提示文本
        public int thirdPrice;                     //第三方（京东）市场参考均价
        public String thirdPriceInfo;              //第三方（京东）参考均价描述
        public String storePriceInfo;              //门店最低零售价描述
    }

    /**
     * Payload of a priceSetting card: a default retail price item, a list of price settings, a
     * price range read from the JSON key forwardPrice and extra price info.
     */
    public static class ForwardSettingEditItemContent extends ForwardSettingBaseContent {

        public static class PriceRange extends MineBexBaseModel {
            /**
             * Shared static instance; writes to it are seen by every user of EMPTY_INSTANCE.
             */
            public static final PriceRange EMPTY_INSTANCE = new PriceRange();
            public int magnify;                         //价格放大的倍数, 将value转为 value *1.0/magnifyUnit
            /**
             * The JSON keys minPrice and maxPrice land in minRetailPrice and maxRetailPrice.
             */
            @SerializedName("minPrice")
            public int minRetailPrice;                  //我要转发最小零售价格
            @SerializedName("maxPrice")
            public int maxRetailPrice;                  //我要转发最大零售价格
            public int minWholeSalePrice;               //市场均价= 平台最小批发价指导线
            public int maxWholeSalePrice;               //商品原价 = 平台最大批发价上限
            public String priceType;                    //支持的类型 0:元, 1: %
            public int delta;                        //用来记录是否提示过我要建议售价范围
        }

        @SerializedName("defaultRetailPrice")
        public PriceItem defaultRetailPrice;
        @SerializedName("settings")
        public List<PriceSetting> mSettings;
        @SerializedName("forwardPrice")
        public PriceRange priceRange;
        @SerializedName("extraInfo")
        public ExtraInfo mExtraInfo;

    }

    //底部--------------------------------------------------< END
    /**
     * 第2部分：图片部分
     */

    public static class ForwardSettingPriceInfo extends MineBexBaseModel {
        public String cmsPrefix;
        public int maxPrice;
        public int minPrice;
        public int price;
    }

    /**
     * Also inherits title and enabled, so it can be handled as ForwardSettingBaseContent; viewType
     * holds one of the codes below, set by setViewType.
     */
    public static class ForwardSettingBrandInfo extends ForwardSettingBaseContent {

        /**
         * Int codes that setViewType writes to viewType; TYPE_POSTER and TYPE_POSTER_NEW are
         * separate codes that share one label.
         */
        public static final int TYPE_LINK = 0; //链接
        public static final int TYPE_POSTER = 1; //单张
        public static final int TYPE_POSTER_NEW = 2; //单张
        public static final int TYPE_ALL_TEMP = 3; //全部
        public static final int TYPE_ONE_NEW_TEMP = 4;
        public static final int TYPE_FOUR_NEW_TEMP = 5;
        public static final int TYPE_MINI_PROGRAM = 6;  //小程序
        public static final int TYPE_SINGLE_LINK = 7; //单品链接


        //url地址标签
        @SerializedName("text")
        public String text; //实际链接
        @SerializedName("logo")
        public String logo; //品牌标签
        @SerializedName("topThreeImages")
        public List<String> topThreeImages; //三张头图，单个item才有

        public String miniProgramTitle; //小程序标题
        public ForwardSettingMiniProgram miniProgramHead; //小程序头
        public ForwardSettingMiniProgram miniProgramTail; //小程序链接

        public String brandImg; //品牌标签圆形图片
        public String brandName; //品牌名称
        public String brandSubText; //品牌说明

        @SerializedName("prices")
        public List<String> prices; //价格组装
        @SerializedName("wholeSalePrices")
        public List<String> wholeSalePrices; //价格组装
        public ForwardSettingPriceInfo originPrice;   //市场均价
        public ForwardSettingPriceInfo priceInfo;    //商品价格
        public List<String> imgs; //图片，多个item才有
        public boolean isSelf;//是否为自己

        public String nick; //下方文字
        public String avatar;   //头像
        public int viewType;    //类型
        public int showQrCode;   //二维码显示
        public int showPrice;   //价格显示
        public String ptDiscount;
        @SerializedName("minPrice")
        public int minPrice;    //指导价格
        public String prop;
        public ForwardSettingEditItemContent.PriceRange priceRange;
        public int delta;   //是否记录提示过该价格区间
        public String priceSettingType;
        public String priceItemSettingType;

        /**
         * Maps a template name to a viewType code, overwriting any viewType Gson filled from the
         * JSON. Names that come in pairs, such as xr_share_puzzle_four and
         * xr_share_puzzle_four_new, share one code. A null type throws NullPointerException on the
         * switch.
         */
        public void setViewType(String type) {
            switch (type) {
                case "link":
                    viewType = TYPE_LINK;
                    break;
                case "poster":
                    viewType = TYPE_POSTER;
                    break;
                case "poster_new":
                    viewType = TYPE_POSTER_NEW;
                    break;
                case "xr_share_puzzle_one":
                case "xr_share_puzzle_one_new":
                    viewType = TYPE_ONE_NEW_TEMP;
                    break;
                case "xr_share_puzzle_four":
                case "xr_share_puzzle_four_new":
                    viewType = TYPE_FOUR_NEW_TEMP;
                    break;
                case "xr_share_product_all":
                    viewType = TYPE_ALL_TEMP;
                    break;
                case "xr_share_product_miniprogram":
                case "miniprogram":
                    viewType = TYPE_MINI_PROGRAM;
                    break;
                case "xr_share_product_share_link":
                    viewType = TYPE_SINGLE_LINK;
                    break;
                // Any unlisted name, such as "xr_share_custom", gets the same code as the
                // one-puzzle names, so viewType is always set after a call.
                default:
                    viewType = TYPE_ONE_NEW_TEMP;
                    break;
            }
        }

    }

    public static class ForwardSettingMiniProgram extends MineBexBaseModel {
        public BaseIcon icon; //小程序逻辑值
        public String text;  //值
    }

    public static class ForwardSettingButton extends MineBexBaseModel {
        /**
         * JSON storeSelected, text and tips fill storeCheck, title and tips.
         */
        @SerializedName("storeSelected")
        public boolean storeCheck; //记录按钮是否被选中
        @SerializedName("text")
        public String title; //正常情况文案
        @SerializedName("tips")
        public String tips; //正常情况文案的提示
        @SerializedName("storeStatus")
        public BaseIcon storeStatus;
        @SerializedName("storeInfo")
        public String storeInfo;
    }

    public static class ForwardSettingTitle extends MineBexBaseModel {

        /**
         * Settings flags kept as ints, apart from enabled, read straight from the JSON under the
         * field names.
         */
        public static class DefaultSetting extends MineBexBaseModel {
            public int sharePrice; //是否显示转发价格
            public int qrCode; //是否显示二维码
            public int magnify; //商品状态放大
            public int shareQRCode; //是否分享二维码
            public boolean enabled; //成本价乘以倍数价格，关闭时不可选中
            public int payOnline;   //线上支付开关
        }

        /**
         * The JSON key text fills title.
         */
        @SerializedName("text")
        public String title; //小文案
        public String settingText; //跳转文案
        public String target; //跳转地址
        public DefaultSetting defaultSetting;
    }


    /**
     * The root JSON keys titleArea, buttonArea, brandInfo and contentArea differ from these field
     * names, so renaming a key needs the annotation changed, not the field.
     */
    @SerializedName("titleArea")
    public ForwardSettingTitle forwardTitle;
    @SerializedName("buttonArea")
    public ForwardSettingButton forwardButton;
    @SerializedName("brandInfo")
    public ForwardSettingBrandInfo forwardBrandInfo;

    /**
     * Each card is resolved to its payload through getItem.
     */
    @SerializedName("contentArea")
    public List<ForwardSettingContent> contentArea;

    @SerializedName("storeForward")
    public int storeForward; //0:关闭,1:打开

}
