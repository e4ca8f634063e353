/*
 * Gson envelope for an address search response, wrapping the page data under "data" with a success
 * flag and message.
 */
package com.valsaro.minebex.address.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SearchAddressResult extends MineBexBaseModel {

    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public SearchAddressModel mSearchAddressModel;
}
