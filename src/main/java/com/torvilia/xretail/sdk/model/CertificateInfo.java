/*
 * Holds one certificate record (id, name, number, front and back image references) mapped from
 * JSON keys. It becomes Parcelable by writing the whole object as one JSON string and rebuilding
 * the object from that string. writeToParcel and CREATOR.createFromParcel must stay symmetric: one
 * writeString of toJsonString, then one readString parsed by JsonUtils.fromJson.
 */
package com.torvilia.xretail.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.SecurityUtils;

/**
 * 证件信息
 */
public class CertificateInfo extends MineBexBaseModel implements Parcelable {

    @Expose
    @SerializedName("cid")
    public int mCid;

    @Expose
    @SerializedName("name")
    public String mName;

    @Expose
    @SerializedName("number")
    public String mNumber;

    @Expose
    @SerializedName("front_img")
    public String mFrontImg;

    @Expose
    @SerializedName("back_img")
    public String mBackImg;

    public static final Creator<CertificateInfo> CREATOR = new Creator<CertificateInfo>() {
        @Override
        public CertificateInfo createFromParcel(Parcel source) {
            // Reads the single string written by writeToParcel; any extra write added there must
            // be read here in the same order.
            String string = source.readString();
            return JsonUtils.fromJson(string, CertificateInfo.class);
        }

        @Override
        public CertificateInfo[] newArray(int size) {
            return new CertificateInfo[size];
        }
    };

    /**
     * Returns mNumber passed through SecurityUtils.decrypt, never the raw field.
     */
    public String getNumber() {
        return SecurityUtils.decrypt(mNumber);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toJsonString());
    }
}
