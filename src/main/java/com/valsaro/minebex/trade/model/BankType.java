/*
 * Holds one bank's code and name, filled from JSON by Gson and passed between screens as a
 * Parcelable.
 */
package com.valsaro.minebex.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A bank of the tenpay bank list: its bank_type code (sent when paying by that bank) and its name.
 */
public class BankType extends MineBexBaseModel implements Parcelable {

    @Expose
    @SerializedName("bank_type")
    public String mBankType;

    @Expose
    @SerializedName("desc")
    public String mDesc;

    public BankType() {
    }

    protected BankType(Parcel in) {
        // Reads in the order writeToParcel writes: code first, then name; changing the order on
        // one side only swaps the two fields.
        mBankType = in.readString();
        mDesc = in.readString();
    }

    public static final Creator<BankType> CREATOR = new Creator<BankType>() {
        @Override
        public BankType createFromParcel(Parcel in) {
            return new BankType(in);
        }

        @Override
        public BankType[] newArray(int size) {
            return new BankType[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBankType);
        dest.writeString(mDesc);
    }
}
