package com.torvilia.xretail.exchange.submit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The refund configuration of the submit form (refundConfig of the edit data): the service type,
 * the reason and the product states to choose from. Each choice shows its desc and sends its status.
 */
public class ExchangeSubmitData {
    @SerializedName("serviceText")
    public ProductStatus serviceText;
    @SerializedName("reason")
    public ProductStatus reason;
    @SerializedName("productStatus")
    public List<ProductStatus> productStatus;

    public static class ProductStatus {
        @SerializedName("desc")
        public String desc;
        @SerializedName("status")
        public String status;
    }
}
