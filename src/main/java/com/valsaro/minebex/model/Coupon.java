/*
 * Parcelable coupon that Gson fills from the API names in @SerializedName and that screens pass on
 * through a Parcel. The protected constructor reads the fifteen values in exactly the order
 * writeToParcel writes them, with the two lists last. The description strings travel as a string
 * list, and the products the coupon cannot be used for as a typed list rebuilt with
 * CouponProductInfo.CREATOR.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A coupon of the user: its value and threshold in cents, validity, where it applies and why it cannot be used.
 */
public class Coupon extends MineBexBaseModel implements Parcelable {
    @Expose
    @SerializedName("serial_number")
    public String serial_number;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("denominations")
    public int denominations;
    @Expose
    @SerializedName("condition")
    public int condition;
    @Expose
    @SerializedName("start_time")
    public long start_time;
    @Expose
    @SerializedName("end_time")
    public long end_time;
    @Expose
    @SerializedName("title")
    public String couponTitle;
    @Expose
    @SerializedName("use_type")
    public String useType;
    @Expose
    @SerializedName("event_id")
    public int eventId;
    @Expose
    @SerializedName("c2c_target_url")
    public String mC2cTargetUrl;
    @Expose
    @SerializedName("tip")
    public String tip;
    @Expose
    @SerializedName("notice")
    public String notice;
    @Expose
    @SerializedName("coupon_category")
    public String couponCategory;
    @Expose
    @SerializedName("customized_desc")
    public List<String> customizedDesc;
    @Expose
    @SerializedName("unavailable_items")
    public List<CouponProductInfo> unavailableItems;

    public Coupon() {
    }

    /**
     * A Parcel holds no names, so any field added, removed or moved here must change the same way
     * in writeToParcel. Otherwise every later value is read from the wrong place.
     */
    protected Coupon(Parcel in) {
        serial_number = in.readString();
        status = in.readInt();
        denominations = in.readInt();
        condition = in.readInt();
        // The times are read as longs because they were written as longs; reading them as ints
        // would shift everything after them.
        start_time = in.readLong();
        end_time = in.readLong();
        couponTitle = in.readString();
        useType = in.readString();
        eventId = in.readInt();
        mC2cTargetUrl = in.readString();
        tip = in.readString();
        notice = in.readString();
        couponCategory = in.readString();
        // Pairs with writeStringList: a null list is written as -1 and comes back as null.
        customizedDesc = in.createStringArrayList();
        // Each CouponProductInfo is rebuilt by its own CREATOR, so a change to that class's parcel
        // order also changes what is read here.
        unavailableItems = in.createTypedArrayList(CouponProductInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serial_number);
        dest.writeInt(status);
        dest.writeInt(denominations);
        dest.writeInt(condition);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeString(couponTitle);
        dest.writeString(useType);
        dest.writeInt(eventId);
        dest.writeString(mC2cTargetUrl);
        dest.writeString(tip);
        dest.writeString(notice);
        dest.writeString(couponCategory);
        dest.writeStringList(customizedDesc);
        dest.writeTypedList(unavailableItems);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
