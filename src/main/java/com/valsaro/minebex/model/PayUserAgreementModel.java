/*
 * Pay-page agreement line whose title Gson fills from the JSON key title. As a Parcelable it
 * carries that one string between components, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user agreement line of the pay page (HTML with a link).
 */
public class PayUserAgreementModel extends MineBexBaseModel implements Parcelable {
    @Expose
    @SerializedName("title")
    public String title;

    public PayUserAgreementModel() {
    }

    /**
     * A Parcel has no keys and is read back in sequence, so reads must match writeToParcel in
     * count and order.
     */
    protected PayUserAgreementModel(Parcel in) {
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so a missing title stays null
        // after the round trip.
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayUserAgreementModel> CREATOR = new Creator<PayUserAgreementModel>() {
        @Override
        public PayUserAgreementModel createFromParcel(Parcel in) {
            return new PayUserAgreementModel(in);
        }

        @Override
        public PayUserAgreementModel[] newArray(int size) {
            return new PayUserAgreementModel[size];
        }
    };
}
