/*
 * A parcelable server model of an icon's url and pixel size. Parcel reading and writing go field
 * by field in one fixed order.
 */
package com.torvilia.xretail.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * An icon picture sent by the server: its url and its size in pixels, which give its aspect ratio.
 */
public class BaseIcon extends MineBexBaseModel implements Parcelable {
    @SerializedName("url")
    public String url;

    /**
     * Width and height stay 0 when the answer leaves them out, so a ratio built from them needs a
     * zero check.
     */
    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    public BaseIcon() {
    }

    /**
     * Must read url, width, height in exactly the order writeToParcel writes them; changing one
     * side alone misreads every later field.
     */
    protected BaseIcon(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild icons and icon arrays from a parcel.
     */
    public static final Creator<BaseIcon> CREATOR = new Creator<BaseIcon>() {
        @Override
        public BaseIcon createFromParcel(Parcel in) {
            return new BaseIcon(in);
        }

        @Override
        public BaseIcon[] newArray(int size) {
            return new BaseIcon[size];
        }
    };
}
