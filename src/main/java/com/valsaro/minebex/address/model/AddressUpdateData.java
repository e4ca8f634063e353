/*
 * Gson model of an address update response, adding card, authorization and shipping fields from
 * the JSON to CommonData.
 */
package com.valsaro.minebex.address.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.CommonData;

public class AddressUpdateData extends CommonData {
    @Expose
    @SerializedName("card_status")
    public int mCardStatus;
    @Expose
    @SerializedName("authorized")
    public int mAuthorized;
    @Expose
    @SerializedName("shipping_type")
    public int mShippingType;
    @Expose
    @SerializedName("card_number")
    public String mCardNumber;
}
