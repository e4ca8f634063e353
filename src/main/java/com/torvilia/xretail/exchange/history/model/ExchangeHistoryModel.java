/*
 * Gson envelope for the exchange history response. success and message report the outcome. data
 * holds one page of records, its page number and whether more pages follow.
 */
package com.torvilia.xretail.exchange.history.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 换货记录实体
 */
public class ExchangeHistoryModel extends MineBexBaseModel {

    @SerializedName("data")
    public ExchangeHistoryModel.Data mData;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;

    public static class Data extends MineBexBaseModel {
        @SerializedName("hasMore")
        public boolean hasMore;
        /**
         * Maps the JSON key items to the records of this page.
         */
        @SerializedName("items")
        public List<ExchangeHistoryData> mExchangeHistoryList;
        @SerializedName("page")
        public int page;
    }

}
