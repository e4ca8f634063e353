/*
 * Gson-mapped captain data (a bind flag, a phone string and a coupon image) that can be sent
 * through an Android Parcel. writeToParcel writes the boolean as one byte and then the two
 * strings, and the Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package com.valsaro.minebex.vipinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 团长相关的信息Model
 */
public class CaptainInfoModel extends MineBexBaseModel implements Parcelable {
    public static final String TAG = "CaptainInfoModel";

    @SerializedName("can_bind_captain")
    public boolean mCanBindCaptain;

    @SerializedName("tel")
    public String mTel;

    @SerializedName("coupon_img")
    public String mCouponImg;

    protected CaptainInfoModel(Parcel in) {
        // writeToParcel writes only 1 or 0, but any non-zero byte reads back as true.
        mCanBindCaptain = in.readByte() != 0;
        mTel = in.readString();
        mCouponImg = in.readString();
    }

    public static final Creator<CaptainInfoModel> CREATOR = new Creator<CaptainInfoModel>() {
        @Override
        public CaptainInfoModel createFromParcel(Parcel in) {
            return new CaptainInfoModel(in);
        }

        @Override
        public CaptainInfoModel[] newArray(int size) {
            return new CaptainInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mCanBindCaptain ? 1 : 0));
        dest.writeString(mTel);
        dest.writeString(mCouponImg);
    }
}
