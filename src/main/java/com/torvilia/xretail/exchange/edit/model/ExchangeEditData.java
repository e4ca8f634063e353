/*
 * Holds the exchange edit payload that Gson fills from JSON: the selectable item rows, button, fee
 * and total texts, rule text, brand info, a tip block and a nested submit configuration. Each
 * field is tied to its JSON key by SerializedName, so a Java field can be renamed freely but
 * changing an annotation value breaks parsing.
 */
package com.torvilia.xretail.exchange.edit.model;

import com.torvilia.xretail.exchange.model.BrandInfo;
import com.torvilia.xretail.exchange.submit.model.ExchangeSubmitData;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ExchangeEditData extends MineBexBaseModel {
    @SerializedName("items")
    public List<Item> items;
    @SerializedName("btnText")
    public String btnText;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("feePrice")
    public int feePrice;
    @SerializedName("feePriceText")
    public String feePriceText;
    @SerializedName("totalPrice")
    public int totalPrice;
    @SerializedName("totalPriceText")
    public String totalPriceText;
    @SerializedName("unqualifiedText")
    public String unqualifiedText;
    @SerializedName("exchangeRule")
    public String exchangeRule;
    /**
     * Read from the JSON key refundConfig, not from a key matching the field name.
     */
    @SerializedName("refundConfig")
    public ExchangeSubmitData mExchangeSubmitData;
    @SerializedName("brandInfo")
    public BrandInfo brandInfo;
    @SerializedName("exchangeTip")
    public ExchangeTip exchangeTip;
    @SerializedName("disableText")
    public String disableText;

    /**
     * One product row; price arrives as a string while takeCost is a long.
     */
    public static class Item extends MineBexBaseModel {
        @SerializedName("productId")
        public long productId;
        @SerializedName("productImg")
        public String productImg;
        @SerializedName("productTitle")
        public String productTitle;
        @SerializedName("skuText")
        public String skuText;
        @SerializedName("takeCost")
        public long takeCost;
        @SerializedName("enable")
        public boolean enable;
        @SerializedName("selected")
        public boolean selected;
        @SerializedName("num")
        public int num;
        @SerializedName("remindNum")
        public int remindNum;
        @SerializedName("totalNum")
        public int totalNum;
        @SerializedName("price")
        public String price;
        @SerializedName("disableText")
        public String disableText;
    }

    /**
     * Unlike the other classes here it does not extend MineBexBaseModel, and it carries its own
     * exchangeRule apart from the top-level one.
     */
    public static final class ExchangeTip{
        @SerializedName("remindText")
        public String remindText;
        @SerializedName("remindPrice")
        public String remindPrice;
        @SerializedName("exchangeRule")
        public String exchangeRule;
    }
}
