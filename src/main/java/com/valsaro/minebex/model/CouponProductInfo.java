/*
 * Parcelable title and image of a product that a coupon cannot be used for. Coupon parcels its
 * list of these through this class's CREATOR.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product a coupon does not apply to.
 */
public class CouponProductInfo extends MineBexBaseModel implements Parcelable {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("img")
    public String img;

    public CouponProductInfo() {
    }

    protected CouponProductInfo(Parcel in) {
        // Title is read before img, the order writeToParcel uses. Changing only one side would
        // swap the title and image of every product listed in a Coupon's unavailableItems.
        title = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<CouponProductInfo> CREATOR = new Creator<CouponProductInfo>() {
        @Override
        public CouponProductInfo createFromParcel(Parcel in) {
            return new CouponProductInfo(in);
        }

        @Override
        public CouponProductInfo[] newArray(int size) {
            return new CouponProductInfo[size];
        }
    };
}
