/*
 * Holds one update descriptor whose fields Gson fills from the server's JSON, mapping snake_case
 * keys through SerializedName. It passes between the service and the dialog as a Parcelable.
 * writeToParcel stores the whole object as one JSON string, and CREATOR parses that string back
 * with JsonUtils.
 */
package com.valsaro.minebex.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.utils.JsonUtils;

public class UpdateInfo extends MineBexBaseModel implements Parcelable {

    @Expose
    public String version;
    @Expose
    @SerializedName("update_log")
    public String updateLog;
    @Expose
    public int code;
    @Expose
    public String file;
    @Expose
    @SerializedName("download_url")
    public String downloadUrl;
    @Expose
    @SerializedName("update_title")
    public String updateTitle;

    /**
     * 自更新版本中专用,是否显示toast
     */
    @Expose
    public boolean showToast;

    /**
     * 显示在更新前app中的图片
     */
    @Expose
    @SerializedName("bg_img")
    public String bgImg;

    @Expose
    @SerializedName("cancel_desc")
    public String cancelDesc;

    @Expose
    @SerializedName("confirm_desc")
    public String confirmDesc;

    //仅在 自用版 使用
    public boolean mSelfUse;

    /**
     * Reads back the single string that writeToParcel wrote, so the two must stay in step.
     */
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }

        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return JsonUtils.fromJson(source.readString(), UpdateInfo.class);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJsonString());
    }
}
