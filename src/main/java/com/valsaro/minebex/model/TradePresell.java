/*
 * Makes the order's presale terms Parcelable; no fields are declared, so the write is empty and
 * the read takes nothing; both must change together when fields are added.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The presale terms of the order.
 */
public class TradePresell extends MineBexBaseModel implements Parcelable {

    public TradePresell() {
    }

    protected TradePresell(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances.
     */
    public static final Creator<TradePresell> CREATOR = new Creator<TradePresell>() {
        @Override
        public TradePresell createFromParcel(Parcel in) {
            return new TradePresell(in);
        }

        @Override
        public TradePresell[] newArray(int size) {
            return new TradePresell[size];
        }
    };
}
