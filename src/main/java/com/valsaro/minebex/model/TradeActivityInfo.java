/*
 * Order promotion model, with a description and a jump URL, that Gson fills and Android can
 * parcel. CREATOR rebuilds it through the Parcel constructor, which reads the two strings in the
 * order writeToParcel writes them.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promotion applied to the order.
 */
public class TradeActivityInfo extends MineBexBaseModel implements Parcelable {
    @Expose
    @SerializedName("desc")
    public String mDesc;
    @Expose
    @SerializedName("jump_url")
    public String mJumpUrl;

    public TradeActivityInfo() {
    }

    /**
     * Both values are strings, so a swapped read order would pass silently and put the URL into
     * mDesc; it must stay desc first, then jump URL.
     */
    protected TradeActivityInfo(Parcel in) {
        mDesc = in.readString();
        mJumpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values survive the trip, because writeString and readString both carry null.
        dest.writeString(mDesc);
        dest.writeString(mJumpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TradeActivityInfo> CREATOR = new Creator<TradeActivityInfo>() {
        @Override
        public TradeActivityInfo createFromParcel(Parcel in) {
            return new TradeActivityInfo(in);
        }

        @Override
        public TradeActivityInfo[] newArray(int size) {
            return new TradeActivityInfo[size];
        }
    };
}
