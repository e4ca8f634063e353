/*
 * Gson-mapped payload of the expense payment page: product item, buttons, comparison blocks, price
 * and status fields. The price and status fields stay private and reach the UI only through two
 * derived objects. Each object is built on first request and cached, so every later call returns
 * the same instance and edits made to it persist.
 */
package com.valsaro.minebex.expensepay.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventFactory;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ExpPayData extends MineBexBaseModel {
    @SerializedName("item")
    public ExpPayProductItem mExpPayProductItem;
    @SerializedName("confirmText")
    public String confirmText;

    @SerializedName("ruleTarget")
    public String ruleTarget;

    @SerializedName("buttons")
    public List<ButtonData> mButtonList;

    @SerializedName("oiid")
    public String oiid;

    /**
     * Also copied into ExpPayCalData, where it is the base that competitor prices are subtracted
     * from.
     */
    @SerializedName("price")
    public int price;

    @SerializedName("compareItem")
    public ExpPayCompareData mExpPayCompareItem;

    @SerializedName("compareOrder")
    public ExpPayCompareData mExpPayCompareOrder;

    @SerializedName("estimatePrice")
    private String estimatePrice;

    @SerializedName("estimatePriceText")
    private String estimatePriceText;

    @SerializedName("statusText")
    private String statusText;

    @SerializedName("statusDesc")
    private String statusDesc;

    @SerializedName("outUrl")
    private String outUrl;

    @SerializedName("outerHistoryId")
    private String outerHistoryId;

    @SerializedName("estimateCalculateText")
    private String estimateCalculateText;

    @SerializedName("writePrice")
    private float writePrice;

    @SerializedName("notice")
    private String notice;

    @SerializedName("outTarget")
    private String outTarget;

    @SerializedName("bizId")
    public String bizId;


    /**
     * Built lazily from statusText and statusDesc by getExpPayStatusData.
     */
    private ExpPayStatusData mExpPayStatusData;

    private ExpPayCalData mExpPayCalData;

    /**
     * The first call fixes the values; later changes to statusText or statusDesc are not picked
     * up.
     */
    public ExpPayStatusData getExpPayStatusData() {
        if (mExpPayStatusData == null) {
            mExpPayStatusData = new ExpPayStatusData(statusText, statusDesc);
        }
        return mExpPayStatusData;
    }

    /**
     * Snapshots the nine fields once. The module then edits the returned object, not these private
     * fields, so callers must keep going through this getter to see those edits.
     */
    public ExpPayCalData getExpPayCalData() {
        if (mExpPayCalData == null) {
            mExpPayCalData = new ExpPayCalData(outUrl, estimatePriceText, estimatePrice, writePrice, outerHistoryId, estimateCalculateText, notice,outTarget,price);
        }
        return mExpPayCalData;
    }

    /**
     * One button from the buttons list; btnType and title come straight from JSON.
     */
    public static class ButtonData extends MineBexBaseModel {

        public String title;

        public int btnType;

        public JsonObject action;

        /**
         * Builds a new ClickEvent from the raw action JSON on every call; nothing is cached.
         */
        public ClickEvent getClickEvent() {
            return ClickEventFactory.create(action);
        }
    }
}
