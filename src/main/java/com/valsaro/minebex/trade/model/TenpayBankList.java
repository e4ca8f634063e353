/*
 * Carries two lists of bank types, debit and credit, read from JSON. Instead of writing fields one
 * by one, writeToParcel stores the whole object as the JSON string from toJsonString. CREATOR
 * parses that string back with JsonUtils.fromJson, so both lists travel together.
 */
package com.valsaro.minebex.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.List;

public class TenpayBankList extends MineBexBaseModel implements Parcelable {

    @Expose
    @SerializedName("tenpay_debits")
    public List<BankType> mTenpayDebits;

    @Expose
    @SerializedName("tenpay_credits")
    public List<BankType> mTenpayCredits;

    public static final Creator<TenpayBankList> CREATOR = new Creator<TenpayBankList>() {
        @Override
        public TenpayBankList createFromParcel(Parcel in) {
            // Reads exactly one string, matching the single writeString call.
            return JsonUtils.fromJson(in.readString(), TenpayBankList.class);
        }

        @Override
        public TenpayBankList[] newArray(int size) {
            return new TenpayBankList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJsonString());
    }
}
