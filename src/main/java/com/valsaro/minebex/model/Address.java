/*
 * Parcelable, cloneable delivery address that Gson fills from the API names in @SerializedName. A
 * Parcel stores no field names, so the protected constructor must read values in the same order
 * writeToParcel writes them. A field added to one must be added at the same place in the other.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery address of the user; the region ids are those of the region picker.
 */
public class Address extends MineBexBaseModel implements Parcelable, Cloneable {
    @Expose
    @SerializedName("id")
    public int mId;
    @Expose
    @SerializedName("name")
    public String mName;
    @Expose
    @SerializedName("phone")
    public String mPhone;
    @Expose
    @SerializedName("province")
    public String mProvince;
    @Expose
    @SerializedName("city")
    public String mCity;
    @Expose
    @SerializedName("area")
    public String mArea;
    @Expose
    @SerializedName("province_id")
    public int mProvinceId;
    @Expose
    @SerializedName("city_id")
    public int mCityId;
    @Expose
    @SerializedName("area_id")
    public int mAreaId;
    @Expose
    @SerializedName("detail")
    public String mDetail;
    @Expose
    @SerializedName("zip")
    public String mZip;
    @Expose
    @SerializedName("is_default")
    public int mIsDefault;
    @Expose
    @SerializedName("shipping_type")
    public int mShippingType;
    @Expose
    @SerializedName("card_status")
    public int mCardStatus;
    @Expose
    @SerializedName("authorized")
    public int mAuthorized;
    @Expose
    @SerializedName("card_number")
    public String mCardNumber;
    @Expose
    @SerializedName("card_id")
    public int mCardId;
    /**
     * mIsSelect and isCurrentSelected carry no Gson annotations; they travel only through the
     * parcel, each as one byte.
     */
    public boolean mIsSelect;
    public boolean isCurrentSelected;

    public Address() {
    }

    /**
     * Reads in the exact order of writeToParcel, with the two selection flags last; any mismatch
     * shifts every later value.
     */
    protected Address(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mPhone = in.readString();
        mProvince = in.readString();
        mCity = in.readString();
        mArea = in.readString();
        mProvinceId = in.readInt();
        mCityId = in.readInt();
        mAreaId = in.readInt();
        mDetail = in.readString();
        mZip = in.readString();
        mIsDefault = in.readInt();
        mShippingType = in.readInt();
        mCardStatus = in.readInt();
        mAuthorized = in.readInt();
        mCardNumber = in.readString();
        mCardId = in.readInt();
        // Any byte other than 0 reads back as true, matching the 1 or 0 written below.
        mIsSelect = in.readByte() != 0;
        isCurrentSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mPhone);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mArea);
        dest.writeInt(mProvinceId);
        dest.writeInt(mCityId);
        dest.writeInt(mAreaId);
        dest.writeString(mDetail);
        dest.writeString(mZip);
        dest.writeInt(mIsDefault);
        dest.writeInt(mShippingType);
        dest.writeInt(mCardStatus);
        dest.writeInt(mAuthorized);
        dest.writeString(mCardNumber);
        dest.writeInt(mCardId);
        dest.writeByte((byte) (mIsSelect ? 1 : 0));
        dest.writeByte((byte) (isCurrentSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcel uses this to rebuild an Address, and newArray to build typed arrays.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /** Province, city and area, joined without separators. */
    public String getRegion() {
        // Null parts are skipped: province "P", city null and area "A" give "PA". If all three are
        // null the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (mProvince != null) {
            sb.append(mProvince);
        }
        if (mCity != null) {
            sb.append(mCity);
        }
        if (mArea != null) {
            sb.append(mArea);
        }
        return sb.toString();
    }

    @Override
    public Object clone() {
        try {
            // Returns the result of super.clone. A CloneNotSupportedException is rethrown
            // unchecked as an AssertionError, so callers need no catch.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
