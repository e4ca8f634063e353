/*
 * Carries the charged phone number between screens as a Parcelable, and to and from JSON through
 * Gson.
 */
package com.valsaro.minebex.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Extra data of a trade of a special kind, sent as additional_info_for_trade: the phone number a
 * phone charge goes to.
 */
public class AdditionalInfo extends MineBexBaseModel implements Parcelable {

    @Expose
    @SerializedName("phone_charged")
    public String phone_charged;

    public AdditionalInfo() {
    }

    /**
     * Reads the one string that writeToParcel writes; if fields are added, both must keep the same
     * order.
     */
    protected AdditionalInfo(Parcel in) {
        phone_charged = in.readString();
    }

    /**
     * The Parcelable CREATOR that Android uses to rebuild the object, and arrays of it, from a
     * Parcel.
     */
    public static final Creator<AdditionalInfo> CREATOR = new Creator<AdditionalInfo>() {
        @Override
        public AdditionalInfo createFromParcel(Parcel in) {
            return new AdditionalInfo(in);
        }

        @Override
        public AdditionalInfo[] newArray(int size) {
            return new AdditionalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone_charged);
    }
}
