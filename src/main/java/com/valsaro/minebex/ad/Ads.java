/*
 * Holds one ad as Gson reads it from the ads API, with each field filled from the JSON key in its
 * @SerializedName, and lets it move between screens as a Parcelable. The Parcel constructor reads
 * the fields in exactly the order that writeToParcel writes them, ints and strings alike. Adding,
 * removing or moving a field in one without the other shifts every later value.
 */
package com.valsaro.minebex.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * An ad of one of the app's own slots: image, target URL and the slot (rid) and schedule (sid) it belongs to. begin and end are seconds.
 */
public class Ads extends MineBexBaseModel implements Parcelable {
    @Expose
    @SerializedName("rid")
    public int rid;
    @Expose
    @SerializedName("sid")
    public int sid;
    @Expose
    @SerializedName("img")
    public String img;
    @Expose
    @SerializedName("target")
    public String target;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("width")
    public int width;
    @Expose
    @SerializedName("height")
    public int height;
    @Expose
    @SerializedName("begin")
    public int begin;
    @Expose
    @SerializedName("end")
    public int end;
    @Expose
    @SerializedName("login")
    public int login;
    @Expose
    @SerializedName("flag")
    public String flag;
    @Expose
    @SerializedName("e_name")
    public String e_name;
    @Expose
    @SerializedName("item_track_data")
    public String item_track_data;
    @Expose
    @SerializedName("page_track_data")
    public String page_track_data;
    /**
     * The JSON key category_title fills the field mCategoryTitle, so renaming the field does not
     * change the key that is read.
     */
    @Expose
    @SerializedName("category_title")
    public String mCategoryTitle;

    /**
     * No-argument constructor, used by Gson and for building an ad in code.
     */
    public Ads() {
    }

    /**
     * A string written as null is read back as null.
     */
    protected Ads(Parcel in) {
        rid = in.readInt();
        sid = in.readInt();
        img = in.readString();
        target = in.readString();
        title = in.readString();
        desc = in.readString();
        width = in.readInt();
        height = in.readInt();
        begin = in.readInt();
        end = in.readInt();
        login = in.readInt();
        flag = in.readString();
        e_name = in.readString();
        item_track_data = in.readString();
        page_track_data = in.readString();
        mCategoryTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rid);
        dest.writeInt(sid);
        dest.writeString(img);
        dest.writeString(target);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(begin);
        dest.writeInt(end);
        dest.writeInt(login);
        dest.writeString(flag);
        dest.writeString(e_name);
        dest.writeString(item_track_data);
        dest.writeString(page_track_data);
        dest.writeString(mCategoryTitle);
    }

    @Override
    public int describeContents() {
        // 0, because the ad holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild ads, and arrays of ads, from a
     * Parcel, for example when a list of ads is put in an Intent extra.
     */
    public static final Creator<Ads> CREATOR = new Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel in) {
            return new Ads(in);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };
}
