/*
 * Gson model for one exchange history record as the row holder shows it. It carries brand icon and
 * name, purchase order id, status text, product images, product count, create time, price texts
 * and the target opened on click. All of these are strings shown as given, except the image list.
 */
package com.torvilia.xretail.exchange.history.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ExchangeHistoryData extends MineBexBaseModel {

    @SerializedName("brandIcon")
    public String brandIcon;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("feePriceText")
    public String feePriceText;
    /**
     * Product images, each loaded into its own view. When this is null the row shows none.
     */
    @SerializedName("imgs")
    public List<String> imgs;
    @SerializedName("purchaseOrderId")
    public String purchaseOrderId;
    @SerializedName("status")
    public String status;
    /**
     * Passed to UrlRouter.openWithoutParams when the row is clicked.
     */
    @SerializedName("target")
    public String target;
    @SerializedName("totalPriceText")
    public String totalPriceText;
    @SerializedName("totalProduct")
    public String totalProduct;

}
