package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The shipping address an order was placed with: receiver, phone and the address as the user's
 * address book has it (ori_address, which the edit page takes).
 */
public class OrderAddress extends MineBexBaseModel {

    @SerializedName("receiver_name")
    public String mName;

    @SerializedName("receiver_phone")
    public String mPhone;

    @SerializedName("ori_address")
    public Address mOriAddress;

    public Address getOriAddress() {
        return mOriAddress;
    }

    /**
     * Region and street in one line; empty when the order has no address.
     */
    public String getAddress() {
        if (mOriAddress == null) {
            return "";
        }
        String detail = mOriAddress.mDetail != null ? mOriAddress.mDetail : "";
        return mOriAddress.getRegion() + detail;
    }
}
