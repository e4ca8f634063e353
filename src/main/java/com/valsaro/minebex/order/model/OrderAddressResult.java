package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.CommonData;

/**
 * Answer of the order address request.
 */
public class OrderAddressResult extends CommonData {

    @SerializedName("address")
    public OrderAddress mOrderAddress;
}
