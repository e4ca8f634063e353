package com.valsaro.minebex.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters of a direct payment (buy now, group buy): the direct pay type (-1 when none is
 * chosen) and the group code.
 */
public class PayAdditionalParams implements Parcelable {

    public int payDirectType = -1;

    public String groupCode;

    public PayAdditionalParams() {
    }

    protected PayAdditionalParams(Parcel in) {
        payDirectType = in.readInt();
        groupCode = in.readString();
    }

    public static final Creator<PayAdditionalParams> CREATOR = new Creator<PayAdditionalParams>() {
        @Override
        public PayAdditionalParams createFromParcel(Parcel in) {
            return new PayAdditionalParams(in);
        }

        @Override
        public PayAdditionalParams[] newArray(int size) {
            return new PayAdditionalParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payDirectType);
        dest.writeString(groupCode);
    }
}
