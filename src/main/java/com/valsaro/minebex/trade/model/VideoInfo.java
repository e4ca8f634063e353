/*
 * Holds the button title and the target page of the video offer; Gson fills it from its JSON keys,
 * and it travels between screens as a Parcelable.
 */
package com.valsaro.minebex.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The video offer of the pay success page: the button title and the page it opens.
 */
public class VideoInfo extends MineBexBaseModel implements Parcelable {

    @SerializedName("video_btn_title")
    public String mVideoBtnTitle;

    @SerializedName("video_detail_url")
    public String mVideoDetailUrl;

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        // Title first, then url: the same order that writeToParcel uses, which both sides must
        // keep.
        mVideoBtnTitle = in.readString();
        mVideoDetailUrl = in.readString();
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            // Android calls this to rebuild the offer from a parcel.
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVideoBtnTitle);
        dest.writeString(mVideoDetailUrl);
    }
}
