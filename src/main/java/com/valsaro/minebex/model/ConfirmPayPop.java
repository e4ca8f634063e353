/*
 * Parcelable with no fields of its own, so it crosses a Parcel as an empty record.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A confirmation pop-up the pay flow shows before paying.
 */
public class ConfirmPayPop extends MineBexBaseModel implements Parcelable {

    public ConfirmPayPop() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; a new field must be added to
     * both in the same order.
     */
    protected ConfirmPayPop(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfirmPayPop> CREATOR = new Creator<ConfirmPayPop>() {
        @Override
        public ConfirmPayPop createFromParcel(Parcel in) {
            return new ConfirmPayPop(in);
        }

        @Override
        public ConfirmPayPop[] newArray(int size) {
            return new ConfirmPayPop[size];
        }
    };
}
