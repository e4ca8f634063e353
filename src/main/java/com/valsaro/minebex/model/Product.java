/*
 * Order product row read by Gson and passed between components as a Parcelable. writeToParcel puts
 * the five fields into the Parcel in a fixed order, and the Parcel constructor, called from
 * CREATOR, reads them back in that same order.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product row of an order: amounts in cents.
 */
public class Product extends MineBexBaseModel implements Parcelable {
    @Expose
    @SerializedName("iid")
    public String mIId;
    @Expose
    @SerializedName("num")
    public int mNum;
    @Expose
    @SerializedName("subtotal")
    public int mSubTotal;
    @Expose
    @SerializedName("commission_fee")
    public int mCommissionFee;
    @Expose
    @SerializedName("event_type")
    public String mEventType;

    public Product() {
    }

    /**
     * Order here must match writeToParcel: iid, num, subtotal, commission fee, event type.
     */
    protected Product(Parcel in) {
        mIId = in.readString();
        mNum = in.readInt();
        mSubTotal = in.readInt();
        mCommissionFee = in.readInt();
        mEventType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order matched with the constructor; the three ints share a type, so if num and
        // subtotal were swapped on one side only, a row of 2 items at 5000 would come back as 5000
        // items at 2 without any error.
        dest.writeString(mIId);
        dest.writeInt(mNum);
        dest.writeInt(mSubTotal);
        dest.writeInt(mCommissionFee);
        dest.writeString(mEventType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
