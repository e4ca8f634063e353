/*
 * One product line in a shipment detail, filled by Gson from the keys named in each
 * @SerializedName. Prices, quantity and subtotal arrive as strings and are kept as sent. Only the
 * discount is numeric.
 */
package com.valsaro.minebex.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class NewShipmentOrderItem extends MineBexBaseModel {
    @Expose
    @SerializedName("img")
    public String mImg;
    @Expose
    @SerializedName("title")
    public String mTitle;
    @Expose
    @SerializedName("skuId")
    public String mSkuId;
    @Expose
    @SerializedName("skuProperties")
    public String mSkuProperties;
    /**
     * Kept as text, so any formatting in the response survives and no number parsing happens here.
     */
    @Expose
    @SerializedName("price")
    public String mPrice;
    @Expose
    @SerializedName("originPrice")
    public String mOriginPrice;
    /**
     * An int that stays 0 when the discount key is missing.
     */
    @Expose
    @SerializedName("discount")
    public int mDiscount;
    @Expose
    @SerializedName("num")
    public String mNum;
    @Expose
    @SerializedName("subtotal")
    public String mSubtotal;
    @Expose
    @SerializedName("aftersaleStatus")
    public String mAftersaleStatus;
    /**
     * Uses the same oiid key as Logistic.oiid, so the two can be matched.
     */
    @Expose
    @SerializedName("oiid")
    public String mOiid;
    @Expose
    @SerializedName("iid")
    public String mIid;
}
