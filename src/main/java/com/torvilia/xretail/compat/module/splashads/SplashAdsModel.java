/*
 * Serializable, Gson-mapped description of one splash ad, passed between activities inside an
 * intent extra. Each field reads the JSON key named in its SerializedName, and bg uses its own
 * field name. isValidity accepts an ad only if it has an image and the current epoch second lies
 * within begin and end, both inclusive.
 */
package com.torvilia.xretail.compat.module.splashads;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.utils.TimeUtils;

import java.io.Serializable;

public class SplashAdsModel extends MineBexBaseModel implements Serializable {
    @Expose
    public String bg;
    @Expose
    @SerializedName("gdesc")
    public String gdesc;
    @Expose
    @SerializedName("begin")
    public int mBegin;
    @Expose
    @SerializedName("buying_info")
    public String mBuyingInfo;
    @Expose
    @SerializedName("desc")
    public String mDesc;
    @Expose
    @SerializedName("e_name")
    public String mEname;
    @Expose
    @SerializedName("end")
    public int mEnd;
    @Expose
    @SerializedName("height")
    public int mHeight;
    @Expose
    @SerializedName("img")
    public String mImg;
    @Expose
    @SerializedName("item_track_data")
    public String mItemTrackData;
    @Expose
    @SerializedName("login")
    public int mLogin;
    /**
     * Starts at Integer.MAX_VALUE; a max_show_time value in the JSON replaces it.
     */
    @SerializedName("max_show_time")
    @Expose
    public int mMaxShowTime = Integer.MAX_VALUE;
    @Expose
    @SerializedName("page_track_data")
    public String mPageTrackData;
    @Expose
    @SerializedName("priority")
    public int mPriority;
    @Expose
    @SerializedName("rid")
    public int mRid;
    @Expose
    @SerializedName("sid")
    public int mSid;
    @Expose
    @SerializedName("target")
    public String mTarget;
    /**
     * Read from the setTimeClose key. SplashAdsActivity shows the page for this many seconds, or
     * for 3 seconds when the value is 0 or less.
     */
    @Expose
    @SerializedName("setTimeClose")
    public int mTimeClose;
    @Expose
    @SerializedName("title")
    public String mTitle;
    @Expose
    @SerializedName("ver")
    public String mVer;
    @Expose
    @SerializedName("width")
    public int mWidth;

    /**
     * With begin 1000 and end 2000, the ad is valid at second 2000 and invalid at 2001. An empty
     * or null mImg always fails.
     */
    public boolean isValidity() {
        if (TextUtils.isEmpty(mImg)) {
            return false;
        }
        long time = TimeUtils.currentTimeMillis() / 1000;
        if (time < ((long) mBegin) || time > ((long) mEnd)) {
            return false;
        }
        return true;
    }
}
