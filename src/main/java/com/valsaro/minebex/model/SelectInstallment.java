/*
 * Makes the chosen instalment plan Parcelable; it declares no fields, so writing puts nothing into
 * the Parcel and reading returns a new empty instance.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chosen instalment plan.
 */
public class SelectInstallment extends MineBexBaseModel implements Parcelable {

    public SelectInstallment() {
    }

    protected SelectInstallment(Parcel in) {
    }

    /**
     * Nothing is written, so the inherited mNeZha does not survive a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectInstallment> CREATOR = new Creator<SelectInstallment>() {
        @Override
        public SelectInstallment createFromParcel(Parcel in) {
            return new SelectInstallment(in);
        }

        @Override
        public SelectInstallment[] newArray(int size) {
            return new SelectInstallment[size];
        }
    };
}
