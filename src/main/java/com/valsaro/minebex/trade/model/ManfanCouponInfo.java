/*
 * Holds the JSON-mapped details of a coupon: a title with icon, a description, a background image,
 * an integer denomination with its display text, and a target with its text. It can be passed
 * between Android components as a Parcelable. writeToParcel flattens the eight fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.valsaro.minebex.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ManfanCouponInfo extends MineBexBaseModel implements Parcelable {

    @SerializedName("target")
    public String target;

    @SerializedName("target_text")
    public String targetText;

    @SerializedName("title")
    public String title;

    @SerializedName("title_icon")
    public String titleIcon;

    @SerializedName("desc")
    public String desc;

    @SerializedName("bac_img")
    public String bacImg;

    @SerializedName("denomination")
    public int denomination;

    @SerializedName("denomination_text")
    public String denominationText;

    /**
     * Reads must follow writeToParcel exactly, field for field and type for type. A new field has
     * to go in at the same position in both methods, or every later value is read from the wrong
     * slot.
     */
    protected ManfanCouponInfo(Parcel in) {

        bacImg = in.readString();
        denomination = in.readInt();
        denominationText = in.readString();
        titleIcon = in.readString();
        title = in.readString();
        desc = in.readString();
        targetText = in.readString();
        target = in.readString();
    }

    public static final Creator<ManfanCouponInfo> CREATOR = new Creator<ManfanCouponInfo>() {
        @Override
        public ManfanCouponInfo createFromParcel(Parcel in) {
            return new ManfanCouponInfo(in);
        }

        @Override
        public ManfanCouponInfo[] newArray(int size) {
            return new ManfanCouponInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(bacImg);
        dest.writeInt(denomination);
        dest.writeString(denominationText);
        dest.writeString(titleIcon);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(targetText);
        dest.writeString(target);
    }
}
