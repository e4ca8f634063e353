/*
 * Gson model of search result data: one page of matching addresses, the page number and whether
 * more pages exist.
 */
package com.valsaro.minebex.address.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 搜索地址返回
 */
public class SearchAddressModel extends MineBexBaseModel {

    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("addresses")
    public List<Address> mSearchAddressList;
    @SerializedName("page")
    public int page;

}
