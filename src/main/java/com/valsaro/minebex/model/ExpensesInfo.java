/*
 * Fee-line model of the order that Android can pass between components as a Parcelable. Nothing is
 * written or read, so writeToParcel and the Parcel constructor must gain any new fields together
 * and in the same order.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One fee line of the order being confirmed.
 */
public class ExpensesInfo extends MineBexBaseModel implements Parcelable {

    public ExpensesInfo() {
    }

    protected ExpensesInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ExpensesInfo> CREATOR = new Creator<ExpensesInfo>() {
        @Override
        public ExpensesInfo createFromParcel(Parcel in) {
            return new ExpensesInfo(in);
        }

        @Override
        public ExpensesInfo[] newArray(int size) {
            return new ExpensesInfo[size];
        }
    };
}
