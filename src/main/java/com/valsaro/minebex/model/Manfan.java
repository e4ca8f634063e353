/*
 * Spend-and-save discount model, parcelable so it can move between components. CREATOR rebuilds it
 * through the Parcel constructor. Any field added later has to be written and read in matching
 * order.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A spend-and-save discount of the order.
 */
public class Manfan extends MineBexBaseModel implements Parcelable {

    public Manfan() {
    }

    protected Manfan(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this exact public static field when turning a Parcel back into a Manfan.
     */
    public static final Creator<Manfan> CREATOR = new Creator<Manfan>() {
        @Override
        public Manfan createFromParcel(Parcel in) {
            return new Manfan(in);
        }

        @Override
        public Manfan[] newArray(int size) {
            return new Manfan[size];
        }
    };
}
