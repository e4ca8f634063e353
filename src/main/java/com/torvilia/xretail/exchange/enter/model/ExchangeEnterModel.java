/*
 * Holds the response for the exchange entry list: a success flag, a message, and a Data block with
 * the page's ExchangeEnterData items, its page number and whether more pages follow.
 */
package com.torvilia.xretail.exchange.enter.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 可申请的采购单model（换货入口）
 */
public class ExchangeEnterModel extends MineBexBaseModel {

    @SerializedName("data")
    public Data mData;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;

    public static class Data extends MineBexBaseModel {
        @SerializedName("items")
        public List<ExchangeEnterData> mExchangeBrandList;
        @SerializedName("page")
        public int page;
        @SerializedName("hasMore")
        public boolean hasMore;
    }
}
