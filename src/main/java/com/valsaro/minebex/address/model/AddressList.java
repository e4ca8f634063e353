/*
 * Gson model for one page of addresses: the total count, the page number, the page size and the
 * address list. It exposes that list through ListModel so generic list code can read it.
 */
package com.valsaro.minebex.address.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.frame.model.ListModel;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class AddressList extends MineBexBaseModel implements ListModel<Address> {

    @Expose
    @SerializedName("count")
    public int mCount;
    @Expose
    @SerializedName("addresses")
    public List<Address> mAddress;
    @Expose
    @SerializedName("page")
    public int mPage;
    @Expose
    @SerializedName("page_size")
    public int mPageSize;

    @Override
    public List<Address> getList() {
        // Returns null, not an empty list, when the response has no "addresses" key.
        return mAddress;
    }
}
